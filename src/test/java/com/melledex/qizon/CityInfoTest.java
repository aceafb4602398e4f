/*
 * Exercises the home tab's search, the city-wide search, local businesses, city events and life
 * services under Robolectric against the stub server. Most screens are reached through fromHome,
 * which taps a home-tab view and returns the intent that tap starts; the city search is built
 * directly with Robolectric. Row checks reuse CategoryListTest's rows, awaitRows, pullUp and
 * tapSheet, and tap and tapRow add ways to click a recycler child or a list row by the text it
 * shows. The server starts once for the class and is reset after each test. One test stops the
 * server partway through and starts it again in a finally block, so the tests after it still have
 * a server.
 */
package com.melledex.qizon;

import static com.melledex.qizon.CategoryListTest.awaitRows;
import static com.melledex.qizon.CategoryListTest.rows;
import static com.melledex.qizon.Screens.awaitLoaded;
import static com.melledex.qizon.Screens.awaitToast;
import static com.melledex.qizon.Screens.call;
import static com.melledex.qizon.Screens.focus;
import static com.melledex.qizon.Screens.open;
import static com.melledex.qizon.Screens.own;
import static com.melledex.qizon.Screens.record;
import static com.melledex.qizon.Screens.records;
import static com.melledex.qizon.Screens.set;
import static com.melledex.qizon.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import com.melledex.qizon.cityinfo.HomeSearch2Activity;
import com.melledex.qizon.cityinfo.HomeSearch3Activity;
import com.melledex.qizon.cityinfo.HomeSearchActivity;
import com.melledex.qizon.cityinfo.TongCityActListActivity;
import com.melledex.qizon.cityinfo.TongCityAddressActivity;
import com.melledex.qizon.cityinfo.TongCityDetailMessActivity;
import com.melledex.qizon.cityinfo.TongCityListActivity;
import com.melledex.qizon.framelayout.Home3Fragment;
import com.melledex.qizon.lifeinfo.LifeService2Activity;
import com.melledex.qizon.lifeinfo.LifeServiceActivity;
import com.melledex.qizon.message.NormalMess2Activity;
import com.melledex.qizon.sylba.LiaoDetailActivity;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import server.StubServer;

/**
 * The city info and life-service screens: the home search, the city search, local businesses (classes, keyword,
 * detail, call, map), city events, and the life services down to their listings.
 */
@RunWith(AppTestRunner.class)
public class CityInfoTest {
  @BeforeClass
  public static void server() {
    // Started once for every test of the class.
    StubServer.start();
  }

  @After
  public void reset() {
    // Runs after every test, failing ones included.
    StubServer.reset();
  }

  /** Taps a view of the home tab and returns the intent it starts. */
  static Intent fromHome(int viewId) throws Exception {
    ActivityController<Main1Activity> c = UserTabTest.startMain(null);
    Main1Activity main = c.get();
    // openTab returns the home tab's view, and the tapped view is looked up inside it.
    View home = UserTabTest.openTab(main, R.id.tab_home, Home3Fragment.class);
    home.findViewById(viewId).performClick();
    c.pause().stop().destroy(); // ends the home tab's notice ticker
    // The shadow keeps the started intent after the activity is destroyed.
    return shadowOf(main).getNextStartedActivity();
  }

  /** Taps the child of a laid-out recycler / group showing `name` in its view `id`. */
  static void tap(ViewGroup group, int id, String name) {
    // Recycler children appear only after layout, so the test first polls until some child shows
    // the name in view id.
    Await.until(name, () -> {
      for (int i = 0; i < group.getChildCount(); i++) if (name.equals(text(group.getChildAt(i), id))) return true;
      return false;
    });
    // The second scan finds that same child again and clicks it.
    for (int i = 0; i < group.getChildCount(); i++) {
      if (name.equals(text(group.getChildAt(i), id))) {
        group.getChildAt(i).performClick();
        return;
      }
    }
  }

  /** Taps the row of the list whose view nameId shows the name. */
  static void tapRow(ListView list, String name, int nameId) {
    // Rows are built from own(list) with a null convertView, so rows that are not laid out are
    // matched too.
    for (int i = 0; i < own(list).getCount(); i++) {
      if (name.equals(text(own(list).getView(i, null, list), nameId))) {
        // ListView item positions count header views, so the adapter index is shifted by the
        // header count before the click.
        int p = i + list.getHeaderViewsCount();
        list.performItemClick(null, p, p);
        return;
      }
    }
    // Fails when no row shows that name.
    throw new AssertionError("no row " + name);
  }

  @Test
  public void theHomeSearchListsTheCategoriesHoldingTheKeywordAndOpensTheirResults() throws Exception {
    HomeSearch2Activity search = open(HomeSearch2Activity.class, fromHome(R.id.iv_search));
    ViewGroup hot = search.findViewById(R.id.gridView);
    // The hot-word grid fills in with three entries.
    Await.until("the hot words", () -> hot.getChildCount() == 3);
    EditText box = search.findViewById(R.id.sousuo_edit);
    box.setText("转让");
    ListView suggestions = search.findViewById(R.id.listview);
    // Typing alone makes the suggestion list visible, here with 5 categories that hold 转让.
    Await.until("the suggestions", () -> suggestions.getVisibility() == View.VISIBLE && own(suggestions).getCount() == 5);

    focus(search, box);
    // Pressing Enter in the focused box starts the results screen.
    box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    open(HomeSearch3Activity.class, shadowOf(search).getNextStartedActivity(), "keyword", "转让");
  }

  @Test
  public void theCitySearchOpensTheResultsOfAllPostsHoldingTheKeyword() throws Exception {
    // Built directly rather than reached from a tab.
    HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
    search.findViewById(R.id.tv_search).performClick();
    // An empty query shows only the hint toast and starts nothing.
    assertTrue(ShadowToast.showedToast("请输入搜索内容"));
    ((EditText) search.findViewById(R.id.et_searchtext)).setText("转让");
    search.findViewById(R.id.tv_search).performClick();

    Intent i = shadowOf(search).getNextStartedActivity();
    // The city search tags its results intent with the type "mess".
    assertEquals("mess", i.getStringExtra("type"));
    AllSearchActivity all = open(AllSearchActivity.class, i);
    // The title reports the result count, 5, which agrees with the rows awaited next.
    Await.until("the results", () -> text(all, R.id.common_title).equals("共有5条搜索结果"));
    ListView rows = all.findViewById(R.id.aty_prd_list);
    awaitRows(rows, 5);
    CategoryListTest.pullUp(rows); // past the last page: the rows stay, none repeated
    awaitLoaded();
    assertEquals(5, own(rows).getCount());
  }

  @Test
  public void aPageThatFailedToLoadIsAskedForAgainOnTheNextPullUp() throws Exception {
    for (int n = 1; n <= 50; n++) { // 3 pages of 20: 旧书50 .. 旧书1, newest first
      Object post = call(record("infos", "ID", "11"), "deepCopy");
      set(post, "ID", "" + (2000 + n));
      set(post, "Topic", "旧书" + n);
      set(post, "CreateTime", String.format("2024-05-01 10:%02d:00", n));
      records("infos").add(post);
    }
    HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
    ((EditText) search.findViewById(R.id.et_searchtext)).setText("旧书");
    search.findViewById(R.id.tv_search).performClick();
    AllSearchActivity all = open(AllSearchActivity.class, shadowOf(search).getNextStartedActivity());
    ListView rows = all.findViewById(R.id.aty_prd_list);
    // Only the first page of 20 has loaded.
    awaitRows(rows, 20);
    StubServer.stop(); // the server unreachable while page 2 is asked for
    try {
      CategoryListTest.pullUp(rows);
      // The failed request reports a network error toast, and the list stays at 20 rows.
      awaitToast("网络异常，请刷新重试！");
      awaitLoaded();
    } finally {
      // In finally, so the server is running again even when an assertion above fails.
      StubServer.start();
    }
    // The next pull asks for page 2 again, not for page 3.
    CategoryListTest.pullUp(rows);
    Await.until("more rows", () -> own(rows).getCount() > 20);
    assertEquals("旧书30", text(own(rows).getView(20, null, rows), R.id.tv_title)); // page 2's first row
    // 20 + 20: page 2 is loaded once, neither skipped nor doubled.
    assertEquals(40, own(rows).getCount());
  }

  @Test
  public void localBusinessesAreListedByBigAndSmallClassAndSearchedByKeyword() throws Exception {
    TongCityListActivity list = open(TongCityListActivity.class, fromHome(R.id.lt_home4));
    ListView rows = list.findViewById(R.id.aty_prd_list);
    // The unfiltered business list holds 3 rows.
    awaitRows(rows, 3);

    // The title-bar button opens the two classification lists.
    list.findViewById(R.id.common_right).performClick();
    ListView big = list.findViewById(R.id.classify_mainlist);
    Await.until("the big classes", () -> own(big).getCount() == 3);
    tapRow(big, "餐饮美食", R.id.tv_name);
    ListView small = list.findViewById(R.id.classify_morelist);
    // Tapping a big class fills the small-class list; here 餐饮美食 has 3 small classes.
    Await.until("the small classes", () -> own(small).getCount() == 3);
    tapRow(small, "火锅", R.id.tv_name);
    // The picked small class replaces the title-bar label, read through the decor view.
    assertEquals("火锅", text(list.getWindow().getDecorView(), R.id.common_right));
    Await.until("the 火锅 list", () -> rows(rows).equals("老码头火锅"));

    list.findViewById(R.id.tv_search).performClick();
    // An empty keyword shows only this toast.
    assertTrue(ShadowToast.showedToast("搜索关键字不能为空"));
    ((EditText) list.findViewById(R.id.et_search)).setText("烧烤");
    list.findViewById(R.id.tv_search).performClick();
    Await.until("the search", () -> rows(rows).equals("江边烧烤"));
    tapRow(small, "火锅", R.id.tv_name); // a class picked after a search lists that class
    Await.until("the 火锅 list again", () -> rows(rows).equals("老码头火锅"));
  }

  @Test
  public void aBusinessIsCalledAndShownOnTheMap() throws Exception {
    // The phone button starts ACTION_CALL, unlike the posts' ACTION_DIAL, so the manifest
    // permissions are granted first.
    StartAppTest.grantManifestPermissions();
    TongCityListActivity list = open(TongCityListActivity.class, fromHome(R.id.lt_home4));
    ListView rows = list.findViewById(R.id.aty_prd_list);
    awaitRows(rows, 3);
    tapRow(rows, "老码头火锅", R.id.tv_title);
    TongCityDetailMessActivity detail = open(TongCityDetailMessActivity.class, shadowOf(list).getNextStartedActivity());
    assertEquals("老码头火锅", text(detail.getWindow().getDecorView(), R.id.tv_name));
    assertEquals("人均 80", text(detail.getWindow().getDecorView(), R.id.tv_xiaofei));

    detail.findViewById(R.id.rt_phone).performClick();
    CategoryListTest.tapSheet("0438-1234567");
    Intent call = shadowOf(detail).getNextStartedActivity();
    assertEquals(Intent.ACTION_CALL, call.getAction());
    assertEquals("tel:0438-1234567", call.getData().toString());

    detail.findViewById(R.id.rt_address).performClick();
    Intent map = shadowOf(detail).getNextStartedActivity();
    // The business's latitude is passed as a string extra to the map screen.
    assertEquals("45.1411", map.getStringExtra("latitude"));
    TongCityAddressActivity address = open(TongCityAddressActivity.class, map);
    assertEquals("老码头火锅", text(address, R.id.common_title));

    // The list activity stays usable after the detail opens, so a second row can be tapped on it.
    tapRow(rows, "欢唱KTV", R.id.tv_title);
    TongCityDetailMessActivity ktv = open(TongCityDetailMessActivity.class, shadowOf(list).getNextStartedActivity());
    ktv.findViewById(R.id.rt_address).performClick();
    // A business without coordinates shows this toast instead of opening the map.
    assertTrue(ShadowToast.showedToast("后台暂无该位置坐标"));
  }

  @Test
  public void cityEventsOpenTheirForumPostOrTheirPage() throws Exception {
    TongCityActListActivity events = open(TongCityActListActivity.class, fromHome(R.id.lt_home12));
    ListView rows = events.findViewById(R.id.aty_prd_list);
    awaitRows(rows, 2);
    assertEquals("元宵灯会|查干湖冬捕节", rows(rows));
    tapRow(rows, "元宵灯会", R.id.tv_title);
    // An event linked to a forum post opens LiaoDetailActivity with that post's ID, here "3".
    Intent post = shadowOf(events).getNextStartedActivity();
    assertEquals(LiaoDetailActivity.class.getName(), post.getComponent().getClassName());
    assertEquals("3", post.getStringExtra("id"));
    tapRow(rows, "查干湖冬捕节", R.id.tv_title);
    // An event with a page link passes it in the isurl extra.
    Intent page = shadowOf(events).getNextStartedActivity();
    assertEquals("http://www.cityportal.example/events/dongbu.html", page.getStringExtra("isurl"));
  }

  @Test
  public void lifeServicesLeadDownToTheirListingsAndAreSearchedByKeyword() throws Exception {
    LifeServiceActivity life = open(LifeServiceActivity.class, fromHome(R.id.linear_serive));
    RecyclerView grid = life.findViewById(R.id.topListview);
    // Tapping a top-level service opens LifeService2Activity with its sub-services.
    tap(grid, R.id.tv_type, "家政服务");
    LifeService2Activity second = open(LifeService2Activity.class, shadowOf(life).getNextStartedActivity());
    RecyclerView thirds = second.findViewById(R.id.topListview);
    tap(thirds, R.id.tv_type, "保洁");
    Intent i = shadowOf(second).getNextStartedActivity();
    // The sub-service passes its ID as class3, and the list screen filters on it.
    assertEquals("160", i.getStringExtra("class3"));
    NormalMess2Activity list = open(NormalMess2Activity.class, i);
    assertEquals("保洁信息列表", text(list, R.id.common_title));
    ListView rows = list.findViewById(R.id.aty_prd_list);
    awaitRows(rows, 1);
    assertEquals("专业家庭保洁", rows(rows));

    // The keyword search runs on the first life-service page and opens its results as a new
    // NormalMess2Activity list.
    life.findViewById(R.id.tv_searchoffer).performClick();
    assertTrue(ShadowToast.showedToast("请输入搜索关键字"));
    ((EditText) life.findViewById(R.id.et_search)).setText("开锁");
    // The search box gets focus as it would from typing before the search button is tapped.
    focus(life, life.findViewById(R.id.et_search));
    life.findViewById(R.id.tv_searchoffer).performClick();
    NormalMess2Activity found = open(NormalMess2Activity.class, shadowOf(life).getNextStartedActivity());
    ListView hits = found.findViewById(R.id.aty_prd_list);
    awaitRows(hits, 1);
    assertEquals("24小时开锁换锁", rows(hits));
  }
}
