/*
 * Robolectric tests for the home tab's category pages (food, furnishing, marriage, family) and the
 * help campaign, run against StubServer, which is reset before each test. Each page is a ListView
 * whose last header holds the page's top part: banners, entry buttons, sign-up forms or campaign
 * panels. Below that header come rows of posts. Helpers read the post titles from the adapter, tap
 * rows or banner pages, and return the id extra of the LiaoDetailActivity each tap starts.
 * Sign-ups, joins and helps are checked through the toasts shown and the records the server
 * stored, read with last, record and table.
 */
package com.melledex.qizon;

import static com.melledex.qizon.CityInfoTest.fromHome;
import static com.melledex.qizon.Screens.addPost;
import static com.melledex.qizon.Screens.call;
import static com.melledex.qizon.Screens.last;
import static com.melledex.qizon.Screens.nextStarted;
import static com.melledex.qizon.Screens.open;
import static com.melledex.qizon.Screens.own;
import static com.melledex.qizon.Screens.record;
import static com.melledex.qizon.Screens.set;
import static com.melledex.qizon.Screens.smsCode;
import static com.melledex.qizon.Screens.table;
import static com.melledex.qizon.Screens.text;
import static com.melledex.qizon.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import com.dawan.mobileshop.util.UrlUtil;
import com.google.gson.JsonObject;
import com.melledex.qizon.bean.BannerBean;
import com.melledex.qizon.bean.SylbaListBean;
import com.melledex.qizon.bean.ZhuliRankBean;
import com.melledex.qizon.cityinfo.TongCitySearchListActivity;
import com.melledex.qizon.foodshare.EatListActivity;
import com.melledex.qizon.foodshare.FoodExchangeListActivity;
import com.melledex.qizon.foodshare.FoodShareListActivity;
import com.melledex.qizon.jiajuinfo.DiscountActListActivity;
import com.melledex.qizon.jiajuinfo.HotActListActivity;
import com.melledex.qizon.jiajuinfo.JiaJuinfoListActivity;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.marriage.AlbumListActivity;
import com.melledex.qizon.marriage.HunQingListActivity;
import com.melledex.qizon.marriage.LoveStoryListActivity;
import com.melledex.qizon.marriage.MarriageActivity;
import com.melledex.qizon.marriage.NewActListActivity;
import com.melledex.qizon.marriage.WeddingListActivity;
import com.melledex.qizon.marriage.XiaoLiListActivity;
import com.melledex.qizon.marriage.ZuanjieListActivity;
import com.melledex.qizon.qinzifamily.QinziActivity;
import com.melledex.qizon.sylba.LiaoDetailActivity;
import com.melledex.qizon.sylba.PostLiaoBaMessageActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import server.StubServer;

/** The home tab's category pages (food, furnishing, marriage, family) and the help campaign. */
@RunWith(AppTestRunner.class)
public class HomePagesTest {
  /**
   * Starts the server once for every test in the class.
   */
  @BeforeClass
  public static void server() {
    StubServer.start();
  }

  /**
   * Restores the seeded data before each test, so posts, sign-ups and campaign records added by
   * one test don't show up in another.
   */
  @Before
  public void freshData() {
    StubServer.reset();
  }

  /**
   * Every page in this class keeps its rows in a list with the same id.
   */
  private static ListView list(Activity a) {
    return a.findViewById(R.id.aty_prd_list);
  }

  /** The screen's top part: the view added as the list's last header. */
  private static View header(Activity a) {
    // The top part is the last header, so it sits at index headerCount - 1; getView builds it
    // through the list's own adapter.
    ListView lv = list(a);
    return lv.getAdapter().getView(lv.getHeaderViewsCount() - 1, null, lv);
  }

  /**
   * Each adapter item is either a banner bean or a list bean, and both expose the title through
   * getLname.
   */
  private static List<String> titles(Activity a) {
    List<String> out = new ArrayList<>();
    ListAdapter rows = own(a);
    // Before the page has an adapter, own returns null and the result stays empty, so polling can
    // start right away.
    for (int i = 0; rows != null && i < rows.getCount(); i++) {
      Object r = rows.getItem(i);
      out.add(r instanceof BannerBean.Banner ? ((BannerBean.Banner) r).getLname() : ((SylbaListBean.SylbaoListResult) r).getLname());
    }
    return out;
  }

  private static void awaitTitles(Activity a, String... expected) {
    // Titles must match in count and order, so the check also fixes the sort order the server
    // returns.
    Await.until(String.join(",", expected), () -> titles(a).equals(java.util.Arrays.asList(expected)));
  }

  /** Taps row i of the screen's list: the post opens in LiaoDetailActivity; returns its id. */
  private static String tapRow(Activity a, int i) {
    ListView lv = list(a);
    // Row i sits after the list's header views, so its position is i plus the header count.
    lv.performItemClick(null, i + lv.getHeaderViewsCount(), i);
    Intent detail = nextStarted();
    assertEquals(LiaoDetailActivity.class.getName(), detail.getComponent().getClassName());
    return detail.getStringExtra("id");
  }

  /** Taps the picture of the pager's banner page titled lname; returns the id of the post it opens. */
  private static String tapBanner(ViewPager pager, String lname) {
    View page = null;
    // Only pages the pager has created as children are searched; if several match, the last one
    // wins.
    for (int i = 0; i < pager.getChildCount(); i++) {
      if (lname.equals(text(pager.getChildAt(i), R.id.tv_lunbotext))) page = pager.getChildAt(i);
    }
    // Fails with the title as the message when no created page shows it.
    assertNotNull(lname, page);
    page.findViewById(R.id.iv_lunbo).performClick();
    Intent detail = nextStarted();
    assertEquals(LiaoDetailActivity.class.getName(), detail.getComponent().getClassName());
    return detail.getStringExtra("id");
  }

  // ---- food ----

  @Test
  public void theFoodPageShowsBannersAndPostsAndLeadsToGuidesTalkAndSearch() throws Exception {
    // The food page is opened through the home tab's lt_home10 entry.
    FoodShareListActivity food = open(FoodShareListActivity.class, fromHome(R.id.lt_home10));
    awaitTitles(food, "查干湖全鱼宴探店", "老街烧烤推荐", "家常锅包肉做法");
    ViewPager banners = header(food).findViewById(R.id.viewpager_food);
    // The pager's adapter is set after the banners load, so the wait first checks it exists, then
    // that it holds two pages.
    Await.until("the banners", () -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2);
    assertEquals("102", tapBanner(banners, "老街烧烤推荐"));
    // Position 2 is the first post row, since the extras it starts carry the first title's id and
    // title.
    list(food).performItemClick(null, 2, 0);
    Intent post = nextStarted();
    assertEquals("101", post.getStringExtra("id"));
    assertEquals("查干湖全鱼宴探店", post.getStringExtra("title"));

    View top = header(food);
    // tv_left opens the guides list, telling it which list to show with the "eat" type extra.
    top.findViewById(R.id.tv_left).performClick();
    Intent guides = nextStarted();
    assertEquals("eat", guides.getStringExtra("type"));
    EatListActivity eat = open(EatListActivity.class, guides);
    awaitTitles(eat, "松原必吃十家小馆", "冬季吃鱼攻略");
    assertEquals("104", tapRow(eat, 0));
    ListView guideList = list(eat);
    // The footer is the adapter's last position, after every row.
    View footer = guideList.getAdapter().getView(guideList.getAdapter().getCount() - 1, null, guideList);
    // Page 2 has no rows, so the hint goes to loading and then back to 查看更多 with no row added,
    // leaving two titles.
    footer.findViewById(R.id.xlistview_footer_content).performClick(); // page 2 is past the last page: nothing appended
    assertEquals("正在加载...", text(footer, R.id.xlistview_footer_hint_textview));
    Await.until("page 2", () -> text(footer, R.id.xlistview_footer_hint_textview).equals("查看更多"));
    assertEquals(2, titles(eat).size());

    // tv_right opens the food exchange list, which holds one post.
    top.findViewById(R.id.tv_right).performClick();
    FoodExchangeListActivity talk = open(FoodExchangeListActivity.class, nextStarted());
    awaitTitles(talk, "大家最爱的早餐店");

    // The search entry passes the typed keyword as "key" and the food class "99" as "cls" to the
    // shared city search screen.
    type(top, R.id.pic_search, "烧烤");
    top.findViewById(R.id.linear_search).performClick();
    Intent search = nextStarted();
    assertEquals(TongCitySearchListActivity.class.getName(), search.getComponent().getClassName());
    assertEquals("烧烤", search.getStringExtra("key"));
    assertEquals("99", search.getStringExtra("cls"));
    TongCitySearchListActivity found = open(TongCitySearchListActivity.class, search);
    // The search screen's title reports how many results the search found.
    Await.until("the search", () -> text(found.getWindow().getDecorView(), R.id.common_title).matches("共有\\d+条搜索记录"));
  }

  @Test
  public void postingFromTheFoodPageNeedsALogin() throws Exception {
    FoodShareListActivity food = open(FoodShareListActivity.class, fromHome(R.id.lt_home10));
    // Logged out, the post button shows a toast and starts LoginActivity.
    food.findViewById(R.id.common_right).performClick();
    Await.until("the refusal", () -> ShadowToast.showedToast("您还未登录，请登录"));
    assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

    UserTabTest.logIn("13800000000");
    food.findViewById(R.id.common_right).performClick();
    Intent[] post = new Intent[1];
    // The form may start after an asynchronous check, so the wait polls nextStarted. A one-element
    // array carries the intent out of the lambda, since lambdas can only capture effectively final
    // locals.
    Await.until("the post form", () -> (post[0] = nextStarted()) != null);
    assertEquals(PostLiaoBaMessageActivity.class.getName(), post[0].getComponent().getClassName());
  }

  // ---- home furnishing ----

  @Test
  public void signingUpForDecorationIsCheckedStoredAndCounted() throws Exception {
    // The furnishing page opens through the home tab's lt_home7 entry; its header holds the
    // sign-up form.
    JiaJuinfoListActivity jia = open(JiaJuinfoListActivity.class, fromHome(R.id.lt_home7));
    View top = header(jia);
    // Two applicants are seeded, and the count text shows them once loaded.
    Await.until("the applicants", () -> text(top, R.id.tv_shenqingcount).equals("已有2位业主申请了此服务"));
    top.findViewById(R.id.tv_submit).performClick();
    // An empty name is refused first, then a name with digits, each with its own toast and no
    // request.
    assertEquals("请输入报名姓名", ShadowToast.getTextOfLatestToast());
    type(top, R.id.tv_name, "12345");
    top.findViewById(R.id.tv_submit).performClick();
    assertEquals("名字中不允许含有数字", ShadowToast.getTextOfLatestToast());

    type(top, R.id.tv_name, "刘女士");
    type(top, R.id.tv_phone, "13800000005");
    type(top, R.id.tv_qq, "12345678");
    top.findViewById(R.id.tv_submit).performClick();
    // A successful sign-up raises the shown count from 2 to 3 and clears the name field.
    Await.until("the new count", () -> text(top, R.id.tv_shenqingcount).equals("已有3位业主申请了此服务"));
    assertTrue(ShadowToast.showedToast("报名成功"));
    assertEquals("", text(top, R.id.tv_name));
    // The newest signup record keeps the name under "Name" and the QQ number under "QQ".
    JsonObject stored = last("signups");
    assertEquals("刘女士", stored.get("Name").getAsString());
    assertEquals("12345678", stored.get("QQ").getAsString());
    // The newest applicant is listed first in linear_shenqing as name and phone joined by a space.
    assertEquals("刘女士 13800000005", text(((android.view.ViewGroup) top.findViewById(R.id.linear_shenqing)).getChildAt(0), R.id.text));
  }

  @Test
  public void furnishingActivitiesAndPostsOpenTheirPosts() throws Exception {
    JiaJuinfoListActivity jia = open(JiaJuinfoListActivity.class, fromHome(R.id.lt_home7));
    awaitTitles(jia, "小户型装修经验分享", "地暖还是暖气片");
    assertEquals("107", tapRow(jia, 0));

    header(jia).findViewById(R.id.tv_left).performClick();
    Intent hotIntent = nextStarted();
    assertEquals("hot", hotIntent.getStringExtra("type"));
    HotActListActivity hot = open(HotActListActivity.class, hotIntent);
    awaitTitles(hot, "家博会周末开幕", "全屋定制体验日");
    assertEquals("110", tapRow(hot, 1));

    header(jia).findViewById(R.id.tv_right).performClick();
    DiscountActListActivity discount = open(DiscountActListActivity.class, nextStarted());
    awaitTitles(discount, "瓷砖限时八折");
    assertEquals("111", tapRow(discount, 0));
  }

  @Test
  public void furnishingPostsLoadMoreBelowTheFirstPage() throws Exception {
    // Nineteen posts plus the page's two seeded ones make 21, one more than a page. Their seconds
    // run from 10 to 28, earlier than the seeded posts.
    for (int i = 0; i < 19; i++) { // 21 posts, 20 a page
      addPost(500 + i, "装修问答" + i, "2023-01-01 08:00:" + (10 + i));
      set(record("liao", "ID", String.valueOf(500 + i)), "col", "Jia/jiaoliu");
    }
    JiaJuinfoListActivity jia = open(JiaJuinfoListActivity.class, fromHome(R.id.lt_home7));
    Await.until("page 1", () -> titles(jia).size() == 20);
    ListView lv = list(jia);
    View footer = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
    footer.findViewById(R.id.xlistview_footer_content).performClick(); // 查看更多
    // Page 2 is appended below page 1 instead of replacing it, taking the count from 20 to 21.
    Await.until("page 2 below page 1", () -> titles(jia).size() == 21);
    assertEquals("小户型装修经验分享", titles(jia).get(0));
    // Sorted newest first, the added post with the earliest second, 装修问答0 at second 10, is the one
    // pushed to page 2, at index 20.
    assertEquals("装修问答0", titles(jia).get(20));
  }

  // ---- marriage ----

  @Test
  public void signingUpForWeddingPlanningChecksTheDateAndIsStored() throws Exception {
    // The marriage page opens through the home tab's lt_home9 entry; its header holds the wedding
    // sign-up form.
    MarriageActivity marry = open(MarriageActivity.class, fromHome(R.id.lt_home9));
    View top = header(marry);
    type(top, R.id.et_marrydate, "20241001");
    type(top, R.id.et_marryname, "陈先生");
    type(top, R.id.et_marryphone, "13800000006");
    ((CheckBox) top.findViewById(R.id.checkBox4)).setChecked(true);
    ((CheckBox) top.findViewById(R.id.checkBox5)).setChecked(true);
    top.findViewById(R.id.tv_marrysave).performClick();
    // A wedding date written as bare digits is refused; the dashed form typed next is accepted.
    assertEquals("请按照格式输入婚期", ShadowToast.getTextOfLatestToast());

    type(top, R.id.et_marrydate, "2024-10-01");
    top.findViewById(R.id.tv_marrysave).performClick();
    Await.until("the answer", () -> ShadowToast.showedToast("报名成功，我们会尽快与您联系"));
    assertEquals("", text(top, R.id.et_marryname));
    JsonObject stored = last("signups");
    assertEquals("marry", stored.get("kind").getAsString());
    assertEquals("2024-10-01", stored.get("wedding_time").getAsString());
    // Each checked service box adds its number followed by a comma, so boxes 4 and 5 give "4,5,".
    assertEquals("4,5,", stored.get("mr").getAsString());
  }

  @Test
  public void theStepGuideServiceListsAndPostsOpenTheirPosts() throws Exception {
    MarriageActivity marry = open(MarriageActivity.class, fromHome(R.id.lt_home9));
    awaitTitles(marry, "婚礼跟拍怎么选");
    GridView steps = header(marry).findViewById(R.id.gridview);
    // The step grid works only after its data arrives, so the tap on item 3 is repeated inside the
    // wait until the started intent carries id 116 and title 订酒店.
    Await.until("the 订酒店 guide", () -> {
      steps.performItemClick(null, 3, 3);
      Intent guide = nextStarted();
      return "116".equals(guide.getStringExtra("id")) && "订酒店".equals(guide.getStringExtra("title"));
    });
    assertEquals("112", tapRow(marry, 0));

    // Each entry gives a header view id, the list screen it opens, and the first title that screen
    // must show.
    Object[][] entries = {
        {R.id.linear_hunsha, WeddingListActivity.class, "海景婚纱照套餐"}, {R.id.linear_hunqing, HunQingListActivity.class, "一站式婚庆策划"},
        {R.id.linear_zuanjie, ZuanjieListActivity.class, "钻戒定制节"}, {R.id.linear_hunlian, LoveStoryListActivity.class, "登记结婚流程"},
        {R.id.linear_xiaoli, XiaoLiListActivity.class, "小利探店：花嫁婚纱馆"}, {R.id.linear_album, AlbumListActivity.class, "新娘相册：冬日婚礼"},
        {R.id.iv_newactivity, NewActListActivity.class, "婚博会免费领门票"}};
    for (Object[] e : entries) {
      header(marry).findViewById((Integer) e[0]).performClick();
      @SuppressWarnings("unchecked")
      Activity services = open((Class<? extends Activity>) e[1], nextStarted());
      awaitTitles(services, (String) e[2]);
      // Each service list's first row must open a post in LiaoDetailActivity.
      tapRow(services, 0);
    }
  }

  // ---- family ----

  @Test
  public void familyPostsBannerAndActivitiesOpenTheirPosts() throws Exception {
    // The family page opens through the home tab's lt_home8 entry.
    QinziActivity family = open(QinziActivity.class, fromHome(R.id.lt_home8));
    awaitTitles(family, "带娃去哪儿玩", "幼儿园入园准备");
    ViewPager banner = header(family).findViewById(R.id.viewpager_qinzi);
    // The pager's adapter appears only after loading, then holds a single banner.
    Await.until("the banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 1);
    assertEquals("126", tapBanner(banner, "带娃去哪儿玩"));
    list(family).performItemClick(null, 1 + list(family).getHeaderViewsCount(), 1); // the row's own ltype and lid
    Intent post = nextStarted();
    assertEquals("127", post.getStringExtra("id"));
    // The row's own lid is passed along with its id, and both are 127.
    assertEquals("127", post.getStringExtra("lid"));

    // Each entry gives a header view id, the title extra it passes, and the first post; all three
    // open HotActListActivity with different titles.
    Object[][] entries = {{R.id.linear_leyuan, "宝贝乐园", "周末亲子游"}, {R.id.linear_ketang, "亲子课堂", "亲子手工课堂"},
        {R.id.iv_newactivity, "最新活动", "亲子运动会报名"}};
    for (Object[] e : entries) {
      header(family).findViewById((Integer) e[0]).performClick();
      Intent started = nextStarted();
      assertEquals(e[1], started.getStringExtra("title"));
      HotActListActivity acts = open(HotActListActivity.class, started);
      awaitTitles(acts, (String) e[2]);
      tapRow(acts, 0);
    }
  }

  // ---- help campaign ----

  @Test
  public void joiningTheCampaignWithAnSmsCodeShowsMyNumberAndRank() throws Exception {
    // The campaign page opens through the home tab's lt_home13 entry. Its header shows the count
    // of participants, three of them seeded.
    ZhuLiActivity zhuli = open(ZhuLiActivity.class, fromHome(R.id.lt_home13));
    View top = header(zhuli);
    Await.until("the campaign", () -> text(top, R.id.tv_joincount).equals("3"));
    // tv_tojoin switches the header to the join form.
    top.findViewById(R.id.tv_tojoin).performClick();
    type(top, R.id.et_youname, "周敏");
    // A ten-digit phone is refused before any code is requested.
    type(top, R.id.et_phone, "1380000000");
    top.findViewById(R.id.tv_getcode).performClick();
    assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    type(top, R.id.et_phone, "13800000007");
    top.findViewById(R.id.tv_getcode).performClick();
    Await.until("the code", () -> ShadowToast.showedToast("验证码已发送"));
    // smsCode reads the code the server issued for that phone, the one the user would get by text
    // message.
    type(top, R.id.et_code, smsCode("13800000007"));
    // With a valid code, a name containing a digit is still refused, with the same toast as on the
    // furnishing form.
    type(top, R.id.et_youname, "张三1");
    top.findViewById(R.id.tv_help).performClick();
    assertEquals("名字中不允许含有数字", ShadowToast.getTextOfLatestToast());
    type(top, R.id.et_youname, "周敏");
    top.findViewById(R.id.tv_help).performClick();
    // After joining, the button turns into the invite button. The new participant gets number 4,
    // one past the three seeded, ranks 4th with no helps yet, and the count becomes 4.
    Await.until("the joined campaign", () -> text(top, R.id.tv_help).equals("邀请好友 帮我助力"));
    assertTrue(ShadowToast.showedToast("报名成功，您的编号是4号"));
    assertEquals("4号周敏", text(top, R.id.tv_zhuliname));
    assertEquals("4名", text(top, R.id.tv_nowpaiming));
    assertEquals("4", text(top, R.id.tv_joincount));
  }

  @Test
  public void aJoinedUserTappingTheJoinTabIsStillOfferedToInviteFriends() throws Exception {
    // this device is participant 2
    set(record("helpJoins", "jid", "2"), "unique", UrlUtil.getDeviceId(RuntimeEnvironment.getApplication()));
    // The page asks the server whether this device has joined and shows participant 2's entry.
    ZhuLiActivity zhuli = open(ZhuLiActivity.class, fromHome(R.id.lt_home13));
    View top = header(zhuli);
    Await.until("my entry", () -> text(top, R.id.tv_zhuliname).equals("2号王强"));
    // Even when already joined, the join tab shows the invite button and keeps linear2 visible.
    top.findViewById(R.id.tv_tojoin).performClick();
    assertEquals("邀请好友 帮我助力", text(top, R.id.tv_help));
    assertEquals(View.VISIBLE, top.findViewById(R.id.linear2).getVisibility());
  }

  @Test
  public void helpingAParticipantByNumberCountsOncePerPhone() throws Exception {
    ZhuLiActivity zhuli = open(ZhuLiActivity.class, fromHome(R.id.lt_home13));
    View top = header(zhuli);
    Await.until("the campaign", () -> text(top, R.id.tv_joincount).equals("3"));
    // tv_tohelp switches the header to the help form, where a participant number is required
    // before sending.
    top.findViewById(R.id.tv_tohelp).performClick();
    type(top, R.id.et_code, "1234");
    top.findViewById(R.id.tv_help).performClick();
    assertEquals("请输入要助力编号", ShadowToast.getTextOfLatestToast());

    // The same phone helps participant 2 twice: the first round succeeds and the second is refused
    // as a repeat.
    for (String answer : new String[] {"助力成功，2号王强已获得1次助力", "您已经为TA助力过了"}) {
      type(top, R.id.et_name, "2");
      type(top, R.id.et_phone, "13800000008");
      top.findViewById(R.id.tv_getcode).performClick();
      Await.until("the code", () -> ShadowToast.showedToast("验证码已发送"));
      // Clears the toasts so the next round's wait for the code toast can't match the one from the
      // round before.
      ShadowToast.reset();
      type(top, R.id.et_code, smsCode("13800000008"));
      top.findViewById(R.id.tv_help).performClick();
      Await.until(answer, () -> ShadowToast.showedToast(answer));
    }
    // Only one help record for participant 2 is stored, so the refused second attempt added
    // nothing.
    assertEquals(1, table("helpHelps").stream().filter(h -> h.get("pid").getAsString().equals("2")).count());
  }

  @Test
  public void theRankingCountdownAndEndOfTheCampaign() throws Exception {
    ZhuLiActivity zhuli = open(ZhuLiActivity.class, fromHome(R.id.lt_home13));
    View top = header(zhuli);
    // own returns null until the ranking list has an adapter, so the wait checks for null first.
    Await.until("the ranking", () -> own(zhuli) != null && own(zhuli).getCount() == 3);
    // Rows are ranked by help count: participant 1 with three helps leads, ahead of participant 3.
    ZhuliRankBean.ResultBean first = (ZhuliRankBean.ResultBean) own(zhuli).getItem(0);
    assertEquals("1号张丽", first.getName());
    assertEquals("3", first.getCount());
    assertEquals("3号刘洋", ((ZhuliRankBean.ResultBean) own(zhuli).getItem(1)).getName());
    // While the campaign runs, the countdown shows a positive number of days left.
    assertTrue(Integer.parseInt(text(top, R.id.tv_lostday)) > 0);

    set(call(StubServer.data(), "record", "helpCampaign"), "end_time", "2020-01-01 00:00:00");
    ZhuLiActivity ended = open(ZhuLiActivity.class, fromHome(R.id.lt_home13));
    View endedTop = header(ended);
    Await.until("the end", () -> text(endedTop, R.id.tv_isfinish).equals("本次活动已结束，敬请关注下一期"));
    assertEquals(View.GONE, endedTop.findViewById(R.id.linear_time).getVisibility());
  }

  @Test
  public void sharingTheCampaignOffersWeChatAndTheStandInReportsBack() throws Exception {
    ZhuLiActivity zhuli = open(ZhuLiActivity.class, fromHome(R.id.lt_home13));
    View top = header(zhuli);
    Await.until("the campaign", () -> text(top, R.id.tv_joincount).equals("3"));
    // tv_toshare opens the share board; its first item is 微信.
    top.findViewById(R.id.tv_toshare).performClick();
    ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    assertEquals("微信", board.getItems()[0].toString());
    board.clickOnItem(0);
    // Picking that item fails in the test environment, so the latest toast ends with 分享失败啦.
    assertTrue(ShadowToast.getTextOfLatestToast().endsWith("分享失败啦"));
  }
}
