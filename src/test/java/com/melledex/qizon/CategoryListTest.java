/*
 * Drives the info tab's category screens under Robolectric against a stub server. Most tests edit
 * the server's records first, through record, records, call and set. A test reaches its screen in
 * one of two ways: by tapping a tile of the info tab grid (fromInfoTab), or by building the intent
 * directly. It then polls with Await.until until the list or detail has loaded, and only after
 * that asserts the rows it shows. The server is started once for the class and reset after every
 * test. The static helpers rows, awaitRows, pullUp and tapSheet are also used by CityInfoTest;
 * pullUp calls the screen's own load-more listener instead of simulating a scroll gesture.
 */
package com.melledex.qizon;

import static com.melledex.qizon.Screens.awaitLoaded;
import static com.melledex.qizon.Screens.call;
import static com.melledex.qizon.Screens.field;
import static com.melledex.qizon.Screens.focus;
import static com.melledex.qizon.Screens.open;
import static com.melledex.qizon.Screens.own;
import static com.melledex.qizon.Screens.pick;
import static com.melledex.qizon.Screens.record;
import static com.melledex.qizon.Screens.records;
import static com.melledex.qizon.Screens.set;
import static com.melledex.qizon.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.dawan.mobileshop.ui.XListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.melledex.qizon.framelayout.LifeInfo2Fragment;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.message.MessageDetailActivity;
import com.melledex.qizon.message.NormalMess2Activity;
import com.melledex.qizon.message.OfferClassListActivity;
import com.melledex.qizon.message.OtherRenZhengMoreActivity;
import com.melledex.qizon.message.RenZhengDetailActivity;
import com.melledex.qizon.message.NormalMess3Activity;
import com.melledex.qizon.lifeinfo.LifeServiceActivity;
import android.support.v7.widget.RecyclerView;
import com.melledex.qizon.message.NormalMessActivity;
import com.melledex.qizon.message.PhoneMessActivity;
import com.melledex.qizon.message.ZhaoPinOrPhoneDetail2Activity;
import com.melledex.qizon.message.ZhaoPinOrPhoneDetail3Activity;
import com.melledex.qizon.message.ZhaoPinOrPhoneDetail4Activity;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.StubServer;

/**
 * The category lists opened from the info tab (淘货, 号码): paging, filters, keyword search, the sub-category tiles,
 * and the post, business and number details they open (call, chat check, share).
 */
@RunWith(AppTestRunner.class)
public class CategoryListTest {
  @BeforeClass
  public static void server() {
    // Runs once before any test of the class, so every test talks to the same running server.
    StubServer.start();
  }

  @After
  public void reset() {
    // JUnit runs @After after every test, failing ones included, so each test gets a reset server.
    StubServer.reset();
  }

  /** Taps the info tab's category `id` and returns the intent it starts. */
  static Intent fromInfoTab(String id) throws Exception {
    org.robolectric.android.controller.ActivityController<Main1Activity> c = UserTabTest.startMain(null);
    Main1Activity main = c.get();
    // The grid is filled asynchronously, so the next line waits for an adapter and at least one
    // laid-out tile before it looks up positions.
    GridView grid = UserTabTest.openTab(main, R.id.tab_info, LifeInfo2Fragment.class).findViewById(R.id.gv_life);
    Await.until("the category grid", () -> grid.getAdapter() != null && grid.getChildCount() > 0);
    // Matches on the bean's ID rather than the label shown, scanning every adapter position.
    for (int p = 0; p < grid.getAdapter().getCount(); p++) {
      if (id.equals(((com.melledex.qizon.bean.LifeInfoBean.ResultBean) grid.getAdapter().getItem(p)).getID())) {
        // Passes the child at the same index as the adapter position, so the wanted tile has to be
        // among the laid-out children at that index.
        grid.performItemClick(grid.getChildAt(p), p, p);
        c.pause().stop().destroy(); // ends the home tab's notice ticker
        // Read after destroy: the shadow keeps the intent that the tap started.
        return shadowOf(main).getNextStartedActivity();
      }
    }
    // Reached only when no tile carries that ID.
    throw new AssertionError("no category " + id);
  }

  /** The titles of the rows as shown (tv_title of each row view), joined by "|". */
  static String rows(ListView list) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < own(list).getCount(); i++) {
      // Each row is built fresh with a null convertView, so rows that are not laid out on screen
      // are counted and read as well.
      View row = own(list).getView(i, null, list);
      // The separator goes in before every title but the first, giving "a|b|c"; an empty list
      // yields "".
      sb.append(sb.length() == 0 ? "" : "|").append(((TextView) row.findViewById(R.id.tv_title)).getText());
    }
    return sb.toString();
  }

  static void awaitRows(ListView list, int n) {
    // Only an exact count satisfies the wait, so passing the final expected count also waits out
    // every intermediate page load.
    Await.until(n + " rows", () -> list.getAdapter() != null && own(list).getCount() == n);
  }

  /** Pulls the list up as the user does: the load-more listener the screen registered. */
  static void pullUp(Object view) throws Exception {
    // Walks the view's class and then each superclass, because the listener field may be declared
    // on a parent such as XListView or PullToRefreshBase.
    for (Class<?> c = view.getClass(); c != null; c = c.getSuperclass()) {
      for (Field f : c.getDeclaredFields()) {
        // Needed so that non-public fields can be read.
        f.setAccessible(true);
        Object l = f.get(view);
        // The first field holding either listener type wins; XListView listeners take onLoadMore.
        if (l instanceof XListView.IXListViewListener) {
          ((XListView.IXListViewListener) l).onLoadMore();
          return;
        }
        // Pull-to-refresh listeners are passed the view itself as the source of the pull.
        if (l instanceof PullToRefreshBase.OnRefreshListener2) {
          ((PullToRefreshBase.OnRefreshListener2) l).onPullUpToRefresh((PullToRefreshBase) view);
          return;
        }
      }
    }
    // Fails when no field up the hierarchy holds a load-more listener.
    throw new AssertionError("no load-more listener");
  }

  /** Taps the item `text` of the action sheet shown last. */
  static void tapSheet(String text) {
    // The action sheet is taken to be the most recent dialog, and its entries are the direct
    // children of actionsheet_items.
    ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.actionsheet_items);
    for (int i = 0; i < items.getChildCount(); i++) {
      // The whole shown text must match, for example "13900139000" for a phone entry.
      if (text.equals(((TextView) items.getChildAt(i)).getText().toString())) {
        items.getChildAt(i).performClick();
        return;
      }
    }
    throw new AssertionError("no sheet item " + text);
  }

  /** Adds n plain 淘货 posts (copies of post 11 with other ids, titles, area and older times). */
  private static void addPosts(int n) throws Exception {
    // Post 11 is the template; each copy is a deep copy, so the seed record itself stays
    // unchanged.
    Object seed = record("infos", "ID", "11");
    for (int i = 1; i <= n; i++) {
      Object o = call(seed, "deepCopy");
      set(o, "ID", String.valueOf(1000 + i));
      set(o, "Topic", "闲置物品" + i);
      set(o, "jg", "50");
      set(o, "qy", "扶余市");
      set(o, "CreateTime", String.format("2024-01-01 00:%02d:00", i));
      // Added to the server's infos collection, so the next list request sees the new posts.
      records("infos").add(o);
    }
  }

  @Test
  public void aCategoryListShowsBusinessBiddingAndPinnedRowsFirstAndPagesByPullingUp() throws Exception {
    Intent open = fromInfoTab("101");
    addPosts(45); // with the seed's 3 other plain 淘货 posts: 48 plain rows, 20 a page
    NormalMessActivity list = open(NormalMessActivity.class, open);
    assertEquals("淘货信息列表", text(list, R.id.common_title));
    ListView rows = list.findViewById(R.id.aty_prd_list);
    // First page: 23 rows, that is 20 plain rows plus 3 rows that are not plain and are listed
    // ahead of them.
    awaitRows(rows, 23);
    assertTrue(rows(rows), rows(rows).startsWith("诚信二手家电回收出售|二手冰箱便宜出|山地自行车低价转让|求购二手自行车|九成新手机出售"));

    pullUp(list.findViewById(R.id.listScroll));
    // Second page: 23 + 20 = 43.
    awaitRows(rows, 43);
    pullUp(list.findViewById(R.id.listScroll));
    // Last page: the remaining 48 − 40 = 8 plain rows, so 43 + 8 = 51; the oldest posts come last.
    awaitRows(rows, 51);
    assertTrue(rows(rows).endsWith("闲置物品2|闲置物品1"));
    pullUp(list.findViewById(R.id.listScroll)); // past the last page: the rows stay, none repeated
    // The count is checked only after loading has settled, because awaitRows(51) would pass at
    // once before the extra request finished.
    awaitLoaded();
    assertEquals(51, own(rows).getCount());
  }

  @Test
  public void theAreaPriceAndKeywordFiltersReloadTheList() throws Exception {
    NormalMessActivity list = open(NormalMessActivity.class, fromInfoTab("101"));
    ListView rows = list.findViewById(R.id.aty_prd_list);
    // The unfiltered list holds 6 rows.
    awaitRows(rows, 6);

    // pick chooses an entry from the drop-down opened by rt_2; the area label then shows the
    // choice.
    pick(list, R.id.rt_2, "前郭县");
    awaitRows(rows, 1);
    assertEquals("九成新手机出售", rows(rows));
    assertEquals("前郭县", ((TextView) list.findViewById(R.id.tv_allarea)).getText().toString());
    pick(list, R.id.rt_2, "全部地区");
    awaitRows(rows, 6);
    pick(list, R.id.rt_4, "100-500元");
    awaitRows(rows, 4);
    assertEquals("100-500元", ((TextView) list.findViewById(R.id.tv_alltype)).getText().toString());
    // Compares everything after the first '|', so the first row is left out of the check and the
    // remaining three must match in order.
    assertEquals("二手冰箱便宜出|求购二手自行车|九成新儿童自行车", rows(rows).substring(rows(rows).indexOf('|') + 1));

    // With an empty keyword the search only shows a hint toast.
    list.findViewById(R.id.tv_searchoffer).performClick();
    assertTrue(ShadowToast.showedToast("请输入搜索关键字"));
    ((EditText) list.findViewById(R.id.et_search)).setText("自行车");
    focus(list, list.findViewById(R.id.et_search));
    list.findViewById(R.id.tv_searchoffer).performClick();
    // The toast reports the match count; its 2 agrees with the two rows asserted next.
    Await.until("the search", () -> ShadowToast.showedToast("关键词“自行车”为您匹配到2条信息！"));
    assertEquals("求购二手自行车|九成新儿童自行车", rows(rows));
  }

  @Test
  public void aTileOpensItsSubCategoryList() throws Exception {
    NormalMessActivity list = open(NormalMessActivity.class, fromInfoTab("101"));
    ViewPager tiles = list.findViewById(R.id.viewpager);
    Await.until("the tiles", () -> tiles.getAdapter() != null && tiles.getChildCount() > 0);
    // The ViewPager's first page is a grid of sub-category tiles.
    GridView grid = (GridView) tiles.getChildAt(0);
    assertEquals(4, grid.getAdapter().getCount());
    // Position 0 is the 自行车 tile, which opens NormalMess3Activity titled with that name.
    grid.performItemClick(null, 0, 0);

    NormalMess3Activity sub = open(NormalMess3Activity.class, shadowOf(list).getNextStartedActivity());
    assertEquals("自行车", text(sub, R.id.common_title));
    ListView rows = sub.findViewById(R.id.aty_prd_list);
    awaitRows(rows, 3);
    assertEquals("山地自行车低价转让|求购二手自行车|九成新儿童自行车", rows(rows));
    pullUp(rows); // past the last page: the rows stay, none repeated
    awaitLoaded();
    assertEquals("山地自行车低价转让|求购二手自行车|九成新儿童自行车", rows(rows));
  }

  @Test
  public void aRowOpensThePostsDetailWhoseCallButtonDialsItsPhonesAndShareReportsBack() throws Exception {
    NormalMessActivity list = open(NormalMessActivity.class, fromInfoTab("101"));
    ListView rows = list.findViewById(R.id.aty_prd_list);
    awaitRows(rows, 6);
    rows.performItemClick(null, 1, 1); // 二手冰箱便宜出 (bidding)
    Intent i = shadowOf(list).getNextStartedActivity();
    // The row passes its record ID as a string extra.
    assertEquals("10", i.getStringExtra("id"));
    MessageDetailActivity detail = open(MessageDetailActivity.class, i);
    assertEquals("淘货信息详情", text(detail, R.id.common_title));
    TextView phone = detail.findViewById(R.id.tv_mes_phone);
    // The detail loads asynchronously, so the test waits for the phone field to fill.
    Await.until("the detail", () -> phone.getText().length() > 0);
    assertEquals("二手冰箱便宜出", ((TextView) detail.findViewById(R.id.tv_messagetopic)).getText().toString());
    assertEquals("联系人：陈先生", ((TextView) detail.findViewById(R.id.tv_mes_master)).getText().toString());
    assertEquals("区域：宁江区", ((TextView) detail.findViewById(R.id.tv_mess1)).getText().toString());
    // Opening the detail sets the server-side click count of record 10 to "1".
    assertEquals("1", field(record("infos", "ID", "10"), "click"));

    detail.findViewById(R.id.linear_call).performClick();
    // The call button offers the post's phone numbers in an action sheet; picking one starts
    // ACTION_DIAL with a tel: URI.
    tapSheet("13900139000");
    Intent dial = shadowOf(detail).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:13900139000", dial.getData().toString());

    detail.findViewById(R.id.linear_sendmsg).performClick();
    // Without a login, sending a message shows this toast and starts LoginActivity.
    assertTrue(ShadowToast.showedToast("帐号过期，请登录"));
    assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

    detail.findViewById(R.id.common_right).performClick();
    // The share dialog's first entry is tapped, and the failure toast it gives is what gets
    // checked.
    ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
    assertTrue(ShadowToast.showedToast("分享失败"));
  }

  @Test
  public void aBusinessRowOpensTheCertifiedBusinessDetail() throws Exception {
    NormalMessActivity list = open(NormalMessActivity.class, fromInfoTab("101"));
    ListView rows = list.findViewById(R.id.aty_prd_list);
    awaitRows(rows, 6);
    // Position 0 is the business row, which opens the certified business detail with ID "1".
    rows.performItemClick(null, 0, 0);
    Intent i = shadowOf(list).getNextStartedActivity();
    assertEquals("1", i.getStringExtra("id"));
    ZhaoPinOrPhoneDetail3Activity detail = open(ZhaoPinOrPhoneDetail3Activity.class, i);
    TextView master = detail.findViewById(R.id.tv_mes_master);
    Await.until("the detail", () -> master.getText().length() > 0);
    assertEquals("联系人：诚信二手家电城", master.getText().toString());
    // The business detail joins area and category into a single line.
    assertEquals("区域：宁江区   类别：淘货", ((TextView) detail.findViewById(R.id.tv_mess1)).getText().toString());

    detail.findViewById(R.id.linear_call).performClick();
    tapSheet("0438-1234567");
    assertEquals("tel:0438-1234567", shadowOf(detail).getNextStartedActivity().getData().toString());
  }

  @Test
  public void numbersAreSearchedByDigitPatternAndFilteredAndADetailShowsSimilarNumbers() throws Exception {
    // Category 116 opens the number list in PhoneMessActivity; XListView is a ListView, so
    // awaitRows works on it.
    PhoneMessActivity list = open(PhoneMessActivity.class, fromInfoTab("116"));
    assertEquals("号码信息", text(list, R.id.common_title));
    XListView rows = list.findViewById(R.id.aty_prd_list);
    awaitRows(rows, 4);

    list.findViewById(R.id.tv_searchoffer).performClick();
    assertTrue(ShadowToast.showedToast("请输入搜索关键字"));
    ((EditText) list.findViewById(R.id.number1)).setText("1");
    ((EditText) list.findViewById(R.id.number2)).setText("3");
    ((EditText) list.findViewById(R.id.number3)).setText("8");
    pick(list, R.id.rt_3, "移动");
    pick(list, R.id.rt_4, "500元以下");
    focus(list, list.findViewById(R.id.number3));
    // The digit search runs from tv_searchoffer2, not from the plain keyword button; it applies
    // together with the 移动 and 500元以下 filters picked above, leaving 2 rows.
    list.findViewById(R.id.tv_searchoffer2).performClick();
    awaitRows(rows, 2);
    assertEquals("500元以下", ((TextView) list.findViewById(R.id.tv_alltype)).getText().toString());

    rows.performItemClick(null, 1, 1);
    Intent i = shadowOf(list).getNextStartedActivity();
    assertEquals("17", i.getStringExtra("id"));
    ZhaoPinOrPhoneDetail4Activity detail = open(ZhaoPinOrPhoneDetail4Activity.class, i);
    assertEquals("号码信息详情", text(detail, R.id.common_title));
    TextView phone = detail.findViewById(R.id.tv_mes_phone);
    Await.until("the detail", () -> phone.getText().length() > 0);
    assertEquals("联系人：钱先生", ((TextView) detail.findViewById(R.id.tv_mes_master)).getText().toString());
    // The two trailing spaces are part of the text shown.
    assertEquals("联系电话：13800138000  ", phone.getText().toString());
    ListView similar = detail.findViewById(R.id.aty_prd_list2);
    // The detail lists one similar number below the main record.
    awaitRows(similar, 1);

    detail.findViewById(R.id.linear_call).performClick();
    tapSheet("13800138000");
    assertEquals("tel:13800138000", shadowOf(detail).getNextStartedActivity().getData().toString());
    detail.findViewById(R.id.linear_sendmsg).performClick();
    assertTrue(ShadowToast.showedToast("帐号过期，请登录"));
  }

  @Test
  public void theLifeServicePagesMovingShortcutListsMovingPostsWithTheirSubCategories() throws Exception {
    // Category 107 opens the life-service page rather than a post list.
    LifeServiceActivity life = open(LifeServiceActivity.class, fromInfoTab("107"));
    // The page's service recycler is filled asynchronously; the 搬家 shortcut is tapped only after
    // it has children.
    Await.until("the life services", () -> ((RecyclerView) life.findViewById(R.id.topListview)).getChildCount() > 0);
    life.findViewById(R.id.banjiaImg).performClick();
    NormalMess2Activity list = open(NormalMess2Activity.class, shadowOf(life).getNextStartedActivity());
    assertEquals("搬家信息列表", text(list, R.id.common_title));
    ListView rows = list.findViewById(R.id.aty_prd_list);
    awaitRows(rows, 1);
    assertEquals("居民搬家 长短途", rows(rows));

    list.findViewById(R.id.tv_searchoffer).performClick();
    assertTrue(ShadowToast.showedToast("请输入搜索关键字"));
    pick(list, R.id.rt_1, "公司搬家");
    // No moving posts carry the 公司搬家 sub-category, so the list empties; 居民搬家 brings the single row
    // back.
    awaitRows(rows, 0);
    pick(list, R.id.rt_1, "居民搬家");
    awaitRows(rows, 1);
    pullUp(rows); // past the last page: the row stays, not repeated
    awaitLoaded();
    assertEquals("居民搬家 长短途", rows(rows));
  }

  @Test
  public void resumesAreFilteredByJobCategoryAndEducationAndACandidateIsInvitedOnceLoggedIn() throws Exception {
    // A copy of resume 4 becomes resume 90, with first_cate and category set so that the 餐饮 → 厨师
    // filter below finds it.
    Object cook = call(record("resumes", "ID", "4"), "deepCopy");
    set(cook, "ID", "90");
    set(cook, "Yqzw", "厨师");
    set(cook, "first_cate", "1");
    set(cook, "category", "11");
    records("resumes").add(cook);
    // The resume list is reached from the home tab's button through CityInfoTest.fromHome.
    OfferClassListActivity list = open(OfferClassListActivity.class, CityInfoTest.fromHome(R.id.fenlei_btn3));
    assertEquals("求职简历列表", text(list, R.id.common_title));
    ListView rows = list.findViewById(R.id.aty_prd_list);
    // Waits for a window as well as the count, so later picks act on an attached screen.
    Await.until("the resumes", () -> list.getWindow() != null && own(rows).getCount() == 4);

    pick(list, R.id.rt_1, "餐饮");
    pick(list, 0, "厨师"); // the second level, loaded for 餐饮
    awaitRows(rows, 1);
    assertEquals("厨师", ((TextView) list.findViewById(R.id.tv_allfenlei)).getText().toString());
    pick(list, R.id.rt_6, "本科");
    // Adding the 本科 education filter leaves no rows; 大专 brings the 厨师 resume back.
    awaitRows(rows, 0);
    pick(list, R.id.rt_6, "大专");
    awaitRows(rows, 1);
    View row = own(rows).getView(0, null, rows);
    assertEquals("求职意向：厨师", ((TextView) row.findViewById(R.id.tv_offerzhiwei)).getText().toString());

    // The invite icon on the row built off-screen shows the login toast and starts LoginActivity
    // while nobody is logged in.
    row.findViewById(R.id.iv_mianshi).performClick();
    assertTrue(ShadowToast.showedToast("帐号过期，请登录"));
    assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    UserTabTest.logIn("13800000000");
    // After logIn, the same row view is tapped again and this time the invitation is sent.
    row.findViewById(R.id.iv_mianshi).performClick();
    Await.until("the invitation", () -> ShadowToast.showedToast("已发送面试邀请"));
    // The first invite record refers to the added resume by its ID, "90".
    assertEquals("90", field(record("invites", "ID", "1"), "rc_id"));
  }

  /** The row view of a recycler's adapter position, made and bound as the recycler does. */
  @SuppressWarnings("unchecked")
  static View recyclerRow(RecyclerView rv, int position) {
    RecyclerView.Adapter<RecyclerView.ViewHolder> a = rv.getAdapter();
    // Creating and binding a holder the way the recycler does yields a bound view for any
    // position, whether or not it is laid out.
    RecyclerView.ViewHolder vh = a.createViewHolder(rv, a.getItemViewType(position));
    a.bindViewHolder(vh, position);
    return vh.itemView;
  }

  /** The titles (tv_title) of a recycler's rows after its header. */
  static String recyclerRows(RecyclerView rv) {
    StringBuilder sb = new StringBuilder();
    // Starts at position 1 to skip the header; with only the header this returns "".
    for (int i = 1; i < rv.getAdapter().getItemCount(); i++) {
      sb.append(sb.length() == 0 ? "" : "|").append(((TextView) recyclerRow(rv, i).findViewById(R.id.tv_title)).getText());
    }
    return sb.toString();
  }

  /** Picks the entry `name` (tv_name) of the two-level "更多" drop-down shown last. */
  static void pickMore(String name) {
    // The two-level drop-down is the application's latest popup window, with its entries in the
    // listView inside it.
    ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
    for (int p = 0; p < items.getAdapter().getCount(); p++) {
      // Each entry is built fresh to read tv_name, and that built view is passed to the click.
      View v = items.getAdapter().getView(p, null, items);
      if (name.equals(((TextView) v.findViewById(R.id.tv_name)).getText().toString())) {
        items.performItemClick(v, p, p);
        return;
      }
    }
    throw new AssertionError("no entry " + name);
  }

  @Test
  public void aDealersPageShowsItsHeaderFiltersItsListingsAndOpensOne() {
    // as the house tab's dealer list starts it (HouseTest)
    Intent i = new Intent(RuntimeEnvironment.getApplication(), RenZhengDetailActivity.class)
        .putExtra("id", "1").putExtra("title", "安居房产").putExtra("type", "house");
    RenZhengDetailActivity dealer = open(RenZhengDetailActivity.class, i);
    // The title changes to the dealer's full name once its data has loaded.
    Await.until("the dealer", () -> "安居房产经纪有限公司".equals(text(dealer, R.id.common_title)));
    RecyclerView rv = dealer.findViewById(R.id.recyclerview);
    Await.until("the listings of its first category (出售)", () -> rv.getAdapter() != null
        && rv.getAdapter().getItemCount() > 1 && "阳光小区两室学区房".equals(recyclerRows(rv)));
    // Child 0 of the recycler is the header that holds the company phone and description.
    View header = rv.getChildAt(0);
    assertEquals("0438-6110001", ((TextView) header.findViewById(R.id.tv_companyphone)).getText().toString());
    assertEquals("门店三家，经纪人二十名", ((TextView) header.findViewById(R.id.tv_companydes)).getText().toString());
    // Snapshot of the unfiltered listings, compared against after each filter that should keep
    // them all.
    String all = recyclerRows(rv);

    pick(dealer, R.id.rt_2, "前郭县");
    // An item count of 1 means that only the header is left.
    Await.until("no listings in 前郭县", () -> rv.getAdapter().getItemCount() == 1);
    pick(dealer, R.id.rt_2, "宁江区");
    Await.until("the listings in 宁江区", () -> recyclerRows(rv).equals(all));

    dealer.findViewById(R.id.rt_4).performClick(); // 更多 → 厅室 → 四室 → 搜索
    pickMore("厅室");
    pickMore("四室");
    // The popup's search button applies the picked 更多 entries to the listing.
    shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_search).performClick();
    Await.until("no 四室 listings", () -> rv.getAdapter().getItemCount() == 1);
    dealer.findViewById(R.id.rt_4).performClick();
    pickMore("厅室");
    pickMore("两室");
    shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_search).performClick();
    Await.until("the 两室 listings", () -> recyclerRows(rv).equals(all));
    dealer.findViewById(R.id.rt_4).performClick();
    pickMore("类别");
    pickMore("别墅");
    shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_search).performClick();
    Await.until("no 别墅 listings", () -> rv.getAdapter().getItemCount() == 1);
    dealer.findViewById(R.id.rt_4).performClick();
    pickMore("类别");
    pickMore("住宅");
    shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_search).performClick();
    Await.until("the 住宅 listings", () -> recyclerRows(rv).equals(all));

    // Position 1 is the first listing after the header; its linear_mess area opens the detail.
    recyclerRow(rv, 1).findViewById(R.id.linear_mess).performClick();
    Intent detail = shadowOf(dealer).getNextStartedActivity();
    assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
    // The dealer's "house" type is passed on to the detail.
    assertEquals("house", detail.getStringExtra("type"));
  }

  @Test
  public void theOlderBusinessDetailWhichNothingStartsShowsTheBusinessFromTheManifest() {
    // Built directly, with the extras that the detail reads.
    Intent i = new Intent(RuntimeEnvironment.getApplication(), ZhaoPinOrPhoneDetail2Activity.class)
        .putExtra("id", "1").putExtra("type", "other").putExtra("title", "淘货信息详情");
    ZhaoPinOrPhoneDetail2Activity detail = open(ZhaoPinOrPhoneDetail2Activity.class, i);
    TextView master = detail.findViewById(R.id.tv_mes_master);
    Await.until("the detail", () -> master.getText().length() > 0);
    assertEquals("联系人：诚信二手家电城", master.getText().toString());
  }

  @Test
  public void theCertifiedMoreScreenWhichNothingStartsAsksForTheBusinessFromTheManifest() {
    open(OtherRenZhengMoreActivity.class, new Intent(RuntimeEnvironment.getApplication(), OtherRenZhengMoreActivity.class)
        .putExtra("id", "1"));
    awaitLoaded();
    // A business that exists gives no toast at all.
    assertEquals(null, ShadowToast.getTextOfLatestToast());
    open(OtherRenZhengMoreActivity.class, new Intent(RuntimeEnvironment.getApplication(), OtherRenZhengMoreActivity.class)
        .putExtra("id", "999"));
    // An unknown business ID gives the 商家不存在 toast.
    Await.until("the refusal", () -> ShadowToast.showedToast("商家不存在"));
  }
}
