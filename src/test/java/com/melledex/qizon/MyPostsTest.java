/*
 * Tests the 信息管理 screens of the user tab: listing a user's posts, row actions such as hide,
 * delete, resend, edit, restore and share, the paid top, refresh and bid screens, and the resume
 * refresh and purchase screen. The stub server is started once and reset before each test; a test
 * that needs other data edits the seed records through set, call and records before opening the
 * list. openMine logs in through the user tab and waits for rows. row(a, id) finds a post by ID
 * and builds its row view from the adapter, so taps reach that post's buttons. Payment screens are
 * checked through the server's records and balance(), and backTo hands a finished screen's result
 * to the list so it reloads.
 */
package com.melledex.qizon;

import static com.melledex.qizon.CategoryListTest.recyclerRow;
import static com.melledex.qizon.Screens.awaitLoaded;
import static com.melledex.qizon.Screens.awaitToast;
import static com.melledex.qizon.Screens.call;
import static com.melledex.qizon.Screens.field;
import static com.melledex.qizon.Screens.find;
import static com.melledex.qizon.Screens.nextStarted;
import static com.melledex.qizon.Screens.open;
import static com.melledex.qizon.Screens.own;
import static com.melledex.qizon.Screens.record;
import static com.melledex.qizon.Screens.records;
import static com.melledex.qizon.Screens.set;
import static com.melledex.qizon.Screens.str;
import static com.melledex.qizon.Screens.text;
import static com.melledex.qizon.UserCentreTest.fromTab;
import static com.melledex.qizon.UserCentreTest.userTab;
import static com.melledex.qizon.UserTabTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.melledex.qizon.bean.JianLiListBean;
import com.melledex.qizon.bean.UserMessageInfoBean;
import com.melledex.qizon.caifu.RechargeActivity;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.message.ConditionActivity;
import com.melledex.qizon.message.MessJingjiaActivity;
import com.melledex.qizon.message.MessTopOrRefush2Activity;
import com.melledex.qizon.message.MessTopOrRefushActivity;
import com.melledex.qizon.message.MessageDetailActivity;
import com.melledex.qizon.message.MessageManage2Activity;
import com.melledex.qizon.message.MessageManageActivity;
import com.melledex.qizon.message.OfferRefushActivity;
import com.melledex.qizon.offer.MyOfferListActivity;
import com.melledex.qizon.message.OtherMessageActivity;
import com.weixinpay.PayWxActivity;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.StubServer;

/** "信息管理" of the user tab: my posts, hide / delete / restore / resend / edit / share, and the paid top, refresh and bid. */
@RunWith(AppTestRunner.class)
public class MyPostsTest {
  @BeforeClass
  public static void server() {
    StubServer.start();
  }

  @Before
  public void fresh() {
    StubServer.reset();
  }

  /**
   * Defaults to uid 10001, the user whose posts, balance and counts the tests check after logging
   * in with openMine's default phone.
   */
  private static String balance() {
    return balance("10001");
  }

  /** The balance the server keeps for the user. */
  private static String balance(String uid) {
    // Reads the balance from the user's nested "money" object as a string, so it compares as text
    // such as "120.00".
    return str(find("users", "uid", uid).getAsJsonObject("money"), "balance");
  }

  /**
   * Counts the server's posts of uid 10001 that have no "hidden" field, the same posts the list's
   * title counts.
   */
  private static int myCount() throws Exception {
    int n = 0;
    for (Object r : (List<?>) call(StubServer.data(), "where", "infos", "uid", "10001")) if (field(r, "hidden") == null) n++;
    return n;
  }

  /** Logged in (13800000000 unless given), the user tab's "信息管理": the list screen with its rows loaded. */
  private static MessageManageActivity openMine() throws Exception {
    return openMine("13800000000");
  }

  private static MessageManageActivity openMine(String tel) throws Exception {
    MessageManageActivity a = fromTab(userTab(tel), R.id.linear_managermessage, MessageManageActivity.class);
    // Returns only once the first page of rows has loaded.
    Await.until("my posts", () -> own(a).getCount() > 0);
    return a;
  }

  /**
   * Searches the adapter's items in order by post ID and returns -1 when the post is not on the
   * current page.
   */
  private static int position(Activity a, String id) {
    for (int p = 0; p < own(a).getCount(); p++) {
      if (id.equals(((UserMessageInfoBean.MessageList) own(a).getItem(p)).getID())) return p;
    }
    return -1;
  }

  /** The row view of post `id` (bound with its buttons). */
  private static View row(Activity a, String id) {
    // Builds a new row view for that position with no view to recycle, rather than reading the one
    // on screen, so its texts and click handlers come from the adapter's own binding for that
    // post.
    return own(a).getView(position(a, id), null, a.findViewById(R.id.aty_prd_list));
  }

  private static Dialog dialog(String title) {
    // Takes the most recent dialog and fails the test unless its title text is the expected one.
    Dialog d = ShadowDialog.getLatestDialog();
    assertEquals(title, ((TextView) d.findViewById(R.id.tv_title1)).getText().toString());
    return d;
  }

  /** Picks a price option of the top/refresh screen (as a tap on its row). */
  private static void option(Activity a, int position) {
    RecyclerView rv = a.findViewById(R.id.typeRecycle);
    // Waits until the list has more than position items, so the row being tapped exists.
    Await.until("the price list", () -> rv.getAdapter().getItemCount() > position);
    recyclerRow(rv, position).findViewById(R.id.linear_item).performClick();
  }

  /** Hands the finished screen's result back to the list, which reloads. */
  private static void backTo(MessageManageActivity list, Activity done, Intent started) {
    // The screen must have finished with result code 111; delivering that result as the answer to
    // the intent that started it makes the list reload.
    assertTrue(done.isFinishing());
    assertEquals(111, shadowOf(done).getResultCode());
    shadowOf(list).receiveResult(started, 111, shadowOf(done).getResultIntent());
  }

  @Test
  public void myPostsAreListedWithTheirStateAndOpenTheirDetail() throws Exception {
    MessageManageActivity a = openMine();
    // The title counts every visible post, while the list shows at most the first 10 of them.
    assertEquals("信息管理(" + myCount() + ")", text(a, R.id.common_title));
    assertEquals(Math.min(10, myCount()), own(a).getCount());
    View house = row(a, "2");
    assertEquals("[已审核]", text(house, R.id.tv_messagestate));
    assertEquals("[房屋]", text(house, R.id.tv_messagetype));

    house.findViewById(R.id.linear_item).performClick();
    Intent detail = nextStarted();
    assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
    assertEquals("2", detail.getStringExtra("id"));
    // The detail screen receives the post's id and its kind, here "house".
    assertEquals("house", detail.getStringExtra("type"));
  }

  @Test
  public void hidingAPostTakesItOffTheList() throws Exception {
    MessageManageActivity a = openMine();
    int before = own(a).getCount();
    row(a, "7").findViewById(R.id.tv_del).performClick();
    dialog("确定隐藏此条信息吗？").findViewById(R.id.tv_right).performClick();
    awaitToast("隐藏成功");
    // The row leaves the list as soon as the server confirms, and the record is only marked hidden
    // with "1", not removed.
    assertEquals(before - 1, own(a).getCount());
    assertEquals(-1, position(a, "7"));
    assertEquals("1", field(record("infos", "ID", "7"), "hidden"));
  }

  @Test
  public void severalCheckedPostsAreDeletedAtOnce() throws Exception {
    MessageManageActivity a = openMine();
    int before = own(a).getCount();
    a.findViewById(R.id.common_right).performClick(); // 选择
    row(a, "2").findViewById(R.id.cb_itemmess).performClick();
    row(a, "7").findViewById(R.id.cb_itemmess).performClick();
    a.findViewById(R.id.tv_alldelete).performClick();
    dialog("确认删除选中信息？").findViewById(R.id.tv_right).performClick();
    awaitToast("删除成功");
    // Unlike hiding, deleting removes both records from the server, and the list reloads without
    // them.
    Await.until("the list reloaded", () -> own(a).getCount() == before - 2);
    assertNull(record("infos", "ID", "2"));
    assertNull(record("infos", "ID", "7"));
  }

  @Test
  public void aPostIsResentOnceADay() throws Exception {
    MessageManageActivity a = openMine();
    row(a, "7").findViewById(R.id.tv_resend).performClick();
    awaitToast("重发成功");
    assertEquals("1", field(record("infos", "ID", "7"), "send_count"));
    // After a resend the server counts 1 send, the reloaded row's send flag turns "0" and the
    // post's creation time moves to today.
    Await.until("the list reloaded", () -> "0".equals(((UserMessageInfoBean.MessageList) own(a).getItem(position(a, "7"))).getSend_sign()));
    assertTrue(field(record("infos", "ID", "7"), "CreateTime").startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));

    row(a, "7").findViewById(R.id.tv_resend).performClick();
    // A second resend on the same day only brings up a reminder dialog and leaves the send count
    // at 1.
    Await.until("the reminder", () -> {
      TextView t = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title1);
      return t != null && t.getText().toString().startsWith("您已重发1次，剩余");
    });
    assertEquals("1", field(record("infos", "ID", "7"), "send_count"));
  }

  @Test
  public void editingOpensTheMatchingFormFilledAndSavesBack() throws Exception {
    MessageManageActivity a = openMine();
    row(a, "7").findViewById(R.id.tv_edit).performClick();
    Intent started = nextStarted();
    assertEquals(OtherMessageActivity.class.getName(), started.getComponent().getClassName());
    assertEquals("7", started.getStringExtra("otherid"));
    // The "type" extra "2" makes the list open OtherMessageActivity, filled with post 7.
    assertEquals("2", started.getStringExtra("type"));
    OtherMessageActivity form = open(OtherMessageActivity.class, started);
    Await.until("the post in the form", () -> "九成新儿童自行车".equals(text(form, R.id.et_othertitle)));
    ((TextView) form.findViewById(R.id.et_othertitle)).setText("九成新儿童自行车低价转让");
    form.findViewById(R.id.btn_othersubmit).performClick();
    Await.until("the saved post", form::isFinishing);
    assertEquals("九成新儿童自行车低价转让", field(record("infos", "ID", "7"), "Topic"));

    backTo(a, form, started);
    // The list shows the new title only after it receives the form's result and reloads.
    Await.until("the list reloaded", () -> "九成新儿童自行车低价转让".equals(text(row(a, "7"), R.id.tv_title)));
  }

  @Test
  public void aNumberPostIsToppedForTheChosenNumbers() throws Exception {
    MessageManageActivity a = openMine("13800138000");
    row(a, "17").findViewById(R.id.linear_item).performClick(); // the detail opens only under 3 numbers
    awaitToast("号码条数已达上限");
    row(a, "17").findViewById(R.id.tv_top).performClick();
    Await.until("the numbers", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    ConditionActivity numbers = open(ConditionActivity.class);
    assertEquals("选择置顶号码", text(numbers, R.id.common_title));
    ListView lv = numbers.findViewById(R.id.lv_condition);
    // The post has two numbers and both are picked, so the screen is started with a phone count of
    // 2.
    assertEquals(2, lv.getAdapter().getCount());
    lv.performItemClick(null, 0, 0);
    lv.performItemClick(null, 1, 1);
    numbers.findViewById(R.id.common_right).performClick();
    Intent started = nextStarted();
    assertEquals(2, started.getIntExtra("phonesize", 0));
    MessTopOrRefushActivity top = open(MessTopOrRefushActivity.class, started);
    RecyclerView rv = top.findViewById(R.id.typeRecycle);
    Await.until("the prices", () -> rv.getAdapter().getItemCount() == 2);
    View first = recyclerRow(rv, 0);
    assertEquals("置顶1天 共4.0元", text(first, R.id.tv_title)); // 2元 a number, 2 numbers
    assertEquals("(2.0元/个)", text(first, R.id.tv_value));
    top.findViewById(R.id.linear_yuepay).performClick();
    top.findViewById(R.id.btn_opera).performClick();
    awaitToast("置顶成功");
    assertEquals("52.50", balance("10003"));
    assertEquals("1", field(record("infos", "ID", "17"), "top_day"));
  }

  @Test
  public void toppingAPostPaysTheChosenOptionFromTheBalance() throws Exception {
    MessageManageActivity a = openMine();
    row(a, "7").findViewById(R.id.tv_top).performClick();
    Intent started = nextStarted();
    MessTopOrRefushActivity top = open(MessTopOrRefushActivity.class, started);
    assertEquals("信息置顶", text(top, R.id.common_title));
    assertEquals("九成新儿童自行车", text(top, R.id.tv_messname));
    // Waits for the seed balance of 120.00; the option picked next costs 12, leaving 108.00 and a
    // top of 3 days on the server.
    Await.until("the balance", () -> text(top, R.id.tv_lostmoney).equals("当前余额：120.00元"));
    option(top, 1); // 3天 12元
    top.findViewById(R.id.linear_yuepay).performClick();
    top.findViewById(R.id.btn_opera).performClick();
    awaitToast("置顶成功");
    assertEquals("108.00", balance());
    assertEquals("3", field(record("infos", "ID", "7"), "top_day"));

    backTo(a, top, started);
    // Once the result comes back and the list reloads, the row's top button reads 置顶中.
    Await.until("the row topped", () -> "置顶中".equals(text(row(a, "7"), R.id.tv_top)));
  }

  @Test
  public void refreshingThroughWeChatIsLeftUnpaid() throws Exception {
    MessageManageActivity a = openMine();
    row(a, "7").findViewById(R.id.tv_refush).performClick();
    MessTopOrRefushActivity refresh = open(MessTopOrRefushActivity.class);
    assertEquals("信息刷新", text(refresh, R.id.common_title));
    option(refresh, 0);
    refresh.findViewById(R.id.linear_wxpay).performClick();
    refresh.findViewById(R.id.btn_opera).performClick();
    Await.until("the WeChat screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    open(PayWxActivity.class); // the stand-in answers unpaid
    // An unpaid WeChat payment leaves the screen open and the balance at 120.00, sets no refresh
    // days, and leaves the post's payment order stored with paid "0".
    awaitToast("支付未完成");
    assertFalse(refresh.isFinishing());
    assertEquals("120.00", balance());
    assertNull(field(record("infos", "ID", "7"), "refresh_day"));
    assertEquals("0", field(((List<?>) call(StubServer.data(), "where", "payOrders", "info_id", "7")).get(0), "paid"));
  }

  @Test
  public void aJobPostIsRefreshedByHandFromTheBalance() throws Exception {
    set(record("infos", "ID", "3"), "send_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date())); // resent today
    MessageManageActivity a = openMine();
    row(a, "3").findViewById(R.id.tv_refush).performClick();
    MessTopOrRefush2Activity refresh = open(MessTopOrRefush2Activity.class);
    assertEquals("刷新服务", text(refresh, R.id.common_title));
    // The job refresh screen shows the balance with a 10元 voucher and 5 refresh points left.
    Await.until("the balance", () -> text(refresh, R.id.tv_lostmoney).equals("当前余额：120.00元   代金券10元"));
    assertEquals("当前剩余：5点", text(refresh, R.id.tv_shuaxinmoney));
    refresh.findViewById(R.id.kcBtn2).performClick(); // 手动刷新
    // Switching to 手动刷新 reloads the price options, so the wait is for them to arrive again.
    Await.until("the prices again", () -> ((RecyclerView) refresh.findViewById(R.id.typeRecycle)).getAdapter().getItemCount() == 2);
    refresh.findViewById(R.id.linear_yuepay).performClick();
    refresh.findViewById(R.id.btn_opera).performClick();
    awaitToast("刷新成功");
    assertEquals("119.00", balance()); // one refresh of 3元 / 3 times
    assertTrue(refresh.isFinishing());

    row(a, "3").findViewById(R.id.tv_refush).performClick(); // again, with the second option
    MessTopOrRefush2Activity again = open(MessTopOrRefush2Activity.class);
    again.findViewById(R.id.kcBtn2).performClick();
    awaitLoaded();
    option(again, 1); // 1天6次 5.4元(0.9元/次)
    again.findViewById(R.id.linear_yuepay).performClick();
    again.findViewById(R.id.btn_opera).performClick();
    Await.until("the second refresh", again::isFinishing);
    // The second option costs 0.9元 for one refresh, taking 119.00 down to 118.10.
    assertEquals("118.10", balance());
  }

  @Test
  public void aJobRefreshWhosePriceDoesNotDivideByItsTimesIsListedAndPaid() throws Exception {
    set(record("payPrices", "sign", "zp_refresh"), "price", "10"); // 10元 for 3 times: 3.33…元 a time
    set(record("infos", "ID", "3"), "send_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    MessageManageActivity a = openMine();
    row(a, "3").findViewById(R.id.tv_refush).performClick();
    MessTopOrRefush2Activity refresh = open(MessTopOrRefush2Activity.class);
    RecyclerView rv = refresh.findViewById(R.id.typeRecycle);
    Await.until("the prices", () -> rv.getAdapter().getItemCount() == 2);
    // The per-time price is the unrounded quotient 10 / 3 as a double, shown next to the 3 refresh
    // points the option can also be paid with.
    assertEquals("1天3次    10元(3.333333333333333元/次)    或3个刷新点", text(recyclerRow(rv, 0), R.id.tv_title));
    refresh.findViewById(R.id.linear_yuepay).performClick();
    refresh.findViewById(R.id.btn_opera).performClick(); // 开始自动刷新, 1 day
    awaitToast("自动刷新设置成功");
    // Paying the 10元 option from the balance leaves 110.00 and sets one day of automatic refresh.
    assertEquals("110.00", balance());
    assertEquals("1", field(record("infos", "ID", "3"), "refresh_day"));
  }

  @Test
  public void aToppedPostBidsForTheFirstRank() throws Exception {
    set(record("infos", "ID", "7"), "top_day", "3");
    Object rival = call(record("infos", "ID", "8"), "deepCopy"); // another post of 淘货 with a bid of 5
    set(rival, "ID", "99");
    set(rival, "Class1", "101");
    set(rival, "class2", "95");
    set(rival, "bidding", "5");
    records("infos").add(rival);
    MessageManageActivity a = openMine();
    row(a, "7").findViewById(R.id.tv_jingjia).performClick();
    MessJingjiaActivity bid = open(MessJingjiaActivity.class);
    assertEquals("信息竞价", text(bid, R.id.common_title));
    // At the starting bid of 1元 post 7 ranks second, behind the copied post bidding 5.
    Await.until("the rank of 1元", () -> "2".equals(text(bid, R.id.paixu)) && "当前余额：120.00元".equals(text(bid, R.id.tv_lostmoney)));
    // Seven taps raise the bid from 1 to 8, waiting after each for the rank to be fetched again;
    // at 8 the post outbids 5 and ranks first, and paying it leaves 120 - 8 = 112.00.
    for (int i = 2; i <= 8; i++) {
      bid.findViewById(R.id.maxImg).performClick();
      awaitLoaded(); // the rank
    }
    assertEquals("8", text(bid, R.id.number));
    assertEquals("1", text(bid, R.id.paixu));
    bid.findViewById(R.id.linear_yuepay).performClick();
    bid.findViewById(R.id.btn_opera).performClick();
    awaitToast("竞价成功");
    assertEquals("8", field(record("infos", "ID", "7"), "bidding"));
    assertEquals("112.00", balance());
  }

  @Test
  public void aHiddenPostIsRestored() throws Exception {
    set(record("infos", "ID", "2"), "hidden", "1");
    MessageManageActivity a = openMine();
    assertEquals(-1, position(a, "2"));
    a.findViewById(R.id.common_right3).performClick(); // 已隐藏
    MessageManage2Activity hidden = open(MessageManage2Activity.class);
    Await.until("my hidden posts", () -> own(hidden).getCount() == 1);
    row(hidden, "2").findViewById(R.id.tv_del).performClick();
    dialog("确定还原此条信息吗？").findViewById(R.id.tv_right).performClick();
    awaitToast("还原成功");
    // The restored post leaves the hidden list at once, and the server removes its "hidden" field.
    assertEquals(0, own(hidden).getCount());
    assertNull(field(record("infos", "ID", "2"), "hidden"));
  }

  @Test
  public void sharingMyPostOffersWeChat() throws Exception {
    MessageManageActivity a = openMine();
    row(a, "7").findViewById(R.id.tv_share).performClick();
    AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
    // The share board lists two entries with 微信 first, and picking it ends with 分享失败.
    assertEquals(2, board.getListView().getAdapter().getCount());
    assertEquals("微信", board.getListView().getAdapter().getItem(0));
    shadowOf(board).clickOnItem(0);
    awaitToast("分享失败"); // the share stand-in reaches no platform
  }

  @Test
  public void myResumeIsRefreshedFromTheBalanceAndContactsAreBoughtUnpaid() throws Exception {
    logIn("13800000000");
    MyOfferListActivity resumes = Robolectric.buildActivity(MyOfferListActivity.class).setup().get();
    Await.until("my resumes", () -> own(resumes).getCount() > 0);
    int p = 0;
    while (!"1".equals(((JianLiListBean.ResultBean) own(resumes).getItem(p)).getID())) p++;
    own(resumes).getView(p, null, resumes.findViewById(R.id.aty_prd_list)).findViewById(R.id.tv_offerrefuse).performClick();
    OfferRefushActivity refresh = open(OfferRefushActivity.class);
    assertEquals("信息刷新", text(refresh, R.id.common_title));
    Await.until("the balance", () -> text(refresh, R.id.tv_lostmoney).equals("当前余额：120.00元"));
    option(refresh, 1); // 3天 5元
    refresh.findViewById(R.id.linear_yuepay).performClick();
    refresh.findViewById(R.id.btn_opera).performClick();
    awaitToast("刷新成功");
    // The refresh screen finishes with result code 111; the 5元 option leaves 115.00, and the
    // resume's date changes from the seed value.
    assertEquals(111, shadowOf(refresh).getResultCode());
    assertEquals("115.00", balance());
    assertFalse("2024-04-02".equals(field(record("resumes", "ID", "1"), "Date"))); // refreshed: no longer the seed's date

    // The "offer" operatype turns the same screen into 简历购买.
    Intent toBuy = new Intent(RuntimeEnvironment.getApplication(), OfferRefushActivity.class).putExtra("operatype", "offer");
    OfferRefushActivity buy = open(OfferRefushActivity.class, toBuy); // as PersonDetailActivity starts it
    assertEquals("简历购买", text(buy, R.id.common_title));
    option(buy, 0); // 5份 100元
    buy.findViewById(R.id.linear_wxpay).performClick();
    buy.findViewById(R.id.btn_opera).performClick();
    Await.until("the WeChat screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    open(PayWxActivity.class);
    awaitToast("支付未完成");
    // With the WeChat payment unfinished the user keeps the seed's 5 contact purchases and the
    // balance stays at 115.00.
    assertEquals("5", field(record("users", "uid", "10001"), "talent_count")); // the seed's copies, none bought
    assertEquals("115.00", balance());
  }

  // ---- refusals ----

  @Test
  public void anExpiredSessionSendsToTheLogin() throws Exception {
    logIn("13800000000");
    // After the reset the server no longer knows the session the app holds, so the list request is
    // refused, the login screen is started and no rows are shown.
    StubServer.reset();
    MessageManageActivity a = Robolectric.buildActivity(MessageManageActivity.class).setup().get();
    awaitToast("帐号过期，请登录");
    assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    assertEquals(0, own(a).getCount());
  }

  @Test
  public void bulkActionsNeedACheckedPost() throws Exception {
    MessageManageActivity a = openMine();
    // In selection mode with nothing checked, bulk delete and bulk resend are each refused on the
    // screen, and the list keeps all its rows.
    a.findViewById(R.id.common_right).performClick();
    a.findViewById(R.id.tv_alldelete).performClick();
    assertTrue(ShadowToast.showedToast("请选择要删除的信息"));
    a.findViewById(R.id.tv_allresend).performClick();
    assertTrue(ShadowToast.showedToast("请选择要重发的信息"));
    assertEquals(Math.min(10, myCount()), own(a).getCount());
  }

  @Test
  public void unapprovedOrUntoppedPostsAreGated() throws Exception {
    set(record("infos", "ID", "7"), "state", "待审核");
    MessageManageActivity a = openMine();
    View row = row(a, "7");
    assertEquals("[待审核]", text(row, R.id.tv_messagestate));
    row.findViewById(R.id.tv_top).performClick();
    dialog("信息通过审核后才能置顶");
    row.findViewById(R.id.tv_refush).performClick();
    dialog("信息通过审核后才能刷新");
    row.findViewById(R.id.tv_resend).performClick();
    dialog("信息通过审核后才能重发");
    row.findViewById(R.id.tv_jingjia).performClick();
    dialog("信息通过审核后才能竞价");
    row(a, "2").findViewById(R.id.tv_jingjia).performClick(); // approved, not topped
    dialog("置顶信息才可以竞价");
    assertNull(nextStarted());
  }

  @Test
  public void aShortBalanceIsRefused() throws Exception {
    set(call(record("users", "uid", "10001"), "getAsJsonObject", "money"), "balance", "0.50");
    set(record("infos", "ID", "3"), "send_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    MessageManageActivity a = openMine();
    row(a, "7").findViewById(R.id.tv_top).performClick();
    MessTopOrRefushActivity top = open(MessTopOrRefushActivity.class);
    option(top, 0);
    top.findViewById(R.id.linear_yuepay).performClick();
    top.findViewById(R.id.btn_opera).performClick();
    awaitToast("余额不足，请先充值"); // the server refuses: status 100
    Intent recharge = nextStarted();
    assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
    assertEquals("0.50", recharge.getStringExtra("yue"));
    assertNull(field(record("infos", "ID", "7"), "top_day"));

    row(a, "3").findViewById(R.id.tv_refush).performClick();
    MessTopOrRefush2Activity refresh = open(MessTopOrRefush2Activity.class);
    Await.until("the balance", () -> text(refresh, R.id.tv_lostmoney).startsWith("当前余额：0.50元"));
    option(refresh, 0);
    refresh.findViewById(R.id.linear_yuepay).performClick();
    refresh.findViewById(R.id.btn_opera).performClick();
    awaitToast("当前余额不足，请先充值或者使用其他方式支付"); // the screen's own check
    assertEquals("0.50", balance());
  }
}
