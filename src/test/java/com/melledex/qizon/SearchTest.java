/*
 * Drives the category keyword search and the home search screens against a stub server whose data
 * is reset before each test, so records one test adds never reach the next. Each test opens a
 * screen from an intent and waits for its list or grid adapter to fill. It then clicks a row, icon
 * or area filter, checks the intent that click started and opens the next screen from that same
 * intent. Some tests copy a seeded record with deepCopy, change its ids and add it to a table
 * before any screen is opened, so the new record is there when the screens load.
 */
package com.melledex.qizon;

import static com.melledex.qizon.CategoryListTest.fromInfoTab;
import static com.melledex.qizon.CityInfoTest.tapRow;
import static com.melledex.qizon.HouseTest.ids;
import static com.melledex.qizon.Screens.call;
import static com.melledex.qizon.Screens.nextStarted;
import static com.melledex.qizon.Screens.open;
import static com.melledex.qizon.Screens.own;
import static com.melledex.qizon.Screens.pick;
import static com.melledex.qizon.Screens.record;
import static com.melledex.qizon.Screens.records;
import static com.melledex.qizon.Screens.set;
import static com.melledex.qizon.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import com.melledex.qizon.bean.SearchListBean;
import com.melledex.qizon.bean.ShMessageBean;
import com.melledex.qizon.cityinfo.HomeSearch3Activity;
import com.melledex.qizon.message.MessSearch2Activity;
import com.melledex.qizon.message.MessSearch3Activity;
import com.melledex.qizon.message.MessSearchActivity;
import com.melledex.qizon.message.MessageDetailActivity;
import com.melledex.qizon.message.NormalMessActivity;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import server.StubServer;

/** Keyword search inside a category (MessSearchActivity) and the home search's category and jump results (MessSearch2/3). */
@RunWith(AppTestRunner.class)
public class SearchTest {
  /**
   * The server is started once for the class, before any test runs and before fresh() resets it.
   */
  @BeforeClass
  public static void server() {
    StubServer.start();
  }

  /**
   * Resetting before each test keeps changes such as post 12's bidding flag or the added posts 98
   * and 99 from reaching other tests.
   */
  @Before
  public void fresh() {
    StubServer.reset();
  }

  /** The 淘货 list's search icon: the keyword search of class1 101. */
  private static MessSearchActivity searchOfTaohuo() throws Exception {
    // Opens the 淘货 list as the info tab would, with class1 101. It then clicks its search icon and
    // checks that the started intent carries that class1 before opening the search screen from it.
    NormalMessActivity list = open(NormalMessActivity.class, fromInfoTab("101"));
    list.findViewById(R.id.icon_search).performClick();
    Intent toSearch = nextStarted();
    assertEquals("101", toSearch.getStringExtra("class1"));
    return open(MessSearchActivity.class, toSearch);
  }

  /**
   * Types the key into the search field and clicks the search text; an empty key goes through the
   * same path and must produce the prompt toast.
   */
  private static void search(MessSearchActivity s, String key) {
    ((EditText) s.findViewById(R.id.et_search)).setText(key);
    s.findViewById(R.id.tv_search).performClick();
  }

  /** The home search (as HomeSearch2Activity starts it) with its category grid loaded. */
  private static HomeSearch3Activity homeSearch(String key) {
    // Builds the intent with only the keyword extra, as HomeSearch2Activity does. It then waits
    // until the grid's adapter exists and has at least one row, so callers can read and tap rows
    // at once.
    Intent i = new Intent(RuntimeEnvironment.getApplication(), HomeSearch3Activity.class).putExtra("keyword", key);
    HomeSearch3Activity home = open(HomeSearch3Activity.class, i);
    ListView grid = home.findViewById(R.id.gridview_search);
    Await.until("the categories", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
    return home;
  }

  @Test
  public void aCategoryIsSearchedByKeywordAndArea() throws Exception {
    set(record("infos", "ID", "12"), "bidding", "5");
    MessSearchActivity s = searchOfTaohuo();
    ListView list = s.findViewById(R.id.aty_prd_list);
    search(s, "自行车");
    List<String> all = Arrays.asList("7", "9", "12"); // the seed's 淘货 posts holding the key
    // Waits for all three ids and for at least three rows, since the results arrive after the
    // click.
    Await.until("the results", () -> ids(list).containsAll(all) && own(list).getCount() >= all.size());
    assertEquals("12", ids(list).get(0)); // bidding first
    assertEquals("1", ((ShMessageBean.CommonData) own(list).getItem(0)).getIsbidding());
    assertEquals("9", ids(list).get(1)); // then the topped post
    assertEquals("1", ((ShMessageBean.CommonData) own(list).getItem(1)).getIstop());

    // After 宁江区 is picked, the set comparison requires exactly posts 9 and 12, in any order, and
    // nothing else.
    pick(s, R.id.rt_2, "宁江区");
    Set<String> here = new HashSet<>(Arrays.asList("9", "12")); // those of them in 宁江区
    Await.until("the area's results", () -> new HashSet<>(ids(list)).equals(here));

    // Row 1 is post 12 (bidding) and row 2 is post 9, so the detail intent must carry id 9 and
    // type other.
    list.performItemClick(null, 2, 2); // the topped post (the list's header takes position 0)
    Intent detail = nextStarted();
    assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
    assertEquals("9", detail.getStringExtra("id"));
    assertEquals("other", detail.getStringExtra("type"));
  }

  @Test
  public void anEmptyOrUnmatchedKeywordShowsNoRows() throws Exception {
    MessSearchActivity s = searchOfTaohuo();
    // The empty key's prompt toast is checked at once, with no wait. The unmatched key needs the
    // server's answer before 无数据 shows, and the list is then left with zero rows.
    search(s, "");
    assertTrue(ShadowToast.showedToast("请输入搜索内容"));
    search(s, "不存在的东西");
    Await.until("no rows", () -> ShadowToast.showedToast("无数据"));
    assertEquals(0, own(s.findViewById(R.id.aty_prd_list)).getCount());
  }

  @Test
  public void theHomeSearchShowsACategorysResults() throws Exception {
    HomeSearch3Activity home = homeSearch("自行车");
    // Taking the jump intent off the queue here makes the grid click's intent the next one read.
    nextStarted(); // "自行车" is also a category name: its jump screen (see below)
    ListView grid = home.findViewById(R.id.gridview_search);
    int row = -1;
    // Finds the 淘货 row by its class1 name rather than by a fixed position; if several rows match,
    // the last one wins.
    for (int p = 0; p < grid.getAdapter().getCount(); p++) {
      if ("淘货".equals(((SearchListBean.ResultBean.TypeBean) grid.getAdapter().getItem(p)).getClass1Name())) row = p;
    }
    // The count of 3 matches posts 7, 9 and 12 found by the keyword search above, and the results
    // title repeats it.
    assertEquals("3", ((SearchListBean.ResultBean.TypeBean) grid.getAdapter().getItem(row)).getCount() + "");
    grid.performItemClick(null, row, row);
    Intent toResults = nextStarted();
    assertEquals("101", toResults.getStringExtra("class1"));
    MessSearch2Activity results = open(MessSearch2Activity.class, toResults);
    assertEquals("共有3条搜索结果", text(results, R.id.common_title));
    ListView list = results.findViewById(R.id.aty_prd_list);
    Await.until("the results", () -> ids(list).containsAll(Arrays.asList("7", "9", "12")));

    // Filtering by area narrows the results to posts 9 and 12 and lowers the title's count from 3
    // to 2.
    pick(results, R.id.rt_2, "宁江区");
    Await.until("the area's results", () -> new HashSet<>(ids(list)).equals(new HashSet<>(Arrays.asList("9", "12"))));
    assertEquals("共有2条搜索结果", text(results, R.id.common_title));
  }

  @Test
  public void theHomeSearchJumpsToTheCategoryNamedByTheKeyword() throws Exception {
    open(HomeSearch3Activity.class, new Intent(RuntimeEnvironment.getApplication(), HomeSearch3Activity.class).putExtra("keyword", "家政服务"));
    // A one-element array lets the lambda keep the intent it polls for, because the jump is polled
    // for rather than read at once.
    Intent[] jump = {null};
    Await.until("the jump", () -> (jump[0] = nextStarted()) != null);
    assertEquals(MessSearch3Activity.class.getName(), jump[0].getComponent().getClassName());
    // 家政服务 names second-level category 150 under class1 107, so the jump carries both ids.
    assertEquals("107", jump[0].getStringExtra("class1"));
    assertEquals("150", jump[0].getStringExtra("class2"));
    MessSearch3Activity results = open(MessSearch3Activity.class, jump[0]);
    Await.until("the count", () -> "共有1条搜索结果".equals(text(results, R.id.common_title))); // no post's text holds the name
    Await.until("the category's post", () -> ids(results.findViewById(R.id.aty_prd_list)).contains("13"));
  }

  @Test
  public void aCategoryWithNoListLayoutOfItsOwnStillShowsItsResults() throws Exception {
    // The copy of type 150 becomes type 300 under class1 127, named 大米, so a category with that
    // name exists under 农业.
    Object type = call(record("infoTypes", "ID", "150"), "deepCopy"); // 农业 (127) and its 大米
    set(type, "ID", "300");
    set(type, "Class1", "127");
    set(type, "Class2Name", "大米");
    records("infoTypes").add(type);
    // Post 98 is filed under class1 127, class2 300 and an empty class3, with 大米 in its topic, so
    // both the jump and the 农业 row must find it.
    Object post = call(record("infos", "ID", "14"), "deepCopy");
    set(post, "ID", "98");
    set(post, "Class1", "127");
    set(post, "class2", "300");
    set(post, "class3", "");
    set(post, "Topic", "大米 新米上市");
    records("infos").add(post);
    HomeSearch3Activity home = homeSearch("大米");
    // Because 大米 now names type 300, opening the home search also starts a jump to that type's
    // results, which must list post 98.
    MessSearch3Activity jump = open(MessSearch3Activity.class, nextStarted()); // the key names 大米
    Await.until("the jump's post", () -> ids(jump.findViewById(R.id.aty_prd_list)).contains("98"));
    // Tapping the 农业 row opens the category results screen, which must find the same post.
    tapRow(home.findViewById(R.id.gridview_search), "农业", R.id.tv_name);
    MessSearch2Activity results = open(MessSearch2Activity.class, nextStarted());
    Await.until("the category's post", () -> ids(results.findViewById(R.id.aty_prd_list)).contains("98"));
  }

  @Test
  public void aLifeServicesThirdLevelCountsThePostsHoldingTheKey() throws Exception {
    Object other = call(record("infos", "ID", "14"), "deepCopy"); // a 公司搬家 post without the key
    set(other, "ID", "99");
    set(other, "class3", "165");
    set(other, "Topic", "公司搬家 整体打包");
    set(other, "Content", "写字楼搬迁");
    // Post 99 sits under third level 165, and neither its topic nor its content holds 长短途, so it
    // must add nothing to any count.
    records("infos").add(other);
    // Walks three levels: each row tap starts another HomeSearch3Activity, whose grid has to be
    // waited for before its row is tapped.
    HomeSearch3Activity home = homeSearch("长短途");
    tapRow(home.findViewById(R.id.gridview_search), "生活服务", R.id.tv_name);
    HomeSearch3Activity two = open(HomeSearch3Activity.class, nextStarted());
    ListView second = two.findViewById(R.id.gridview_search);
    Await.until("the second level", () -> second.getAdapter() != null && second.getAdapter().getCount() > 0);
    tapRow(second, "搬家", R.id.tv_name);
    HomeSearch3Activity three = open(HomeSearch3Activity.class, nextStarted());
    ListView grid = three.findViewById(R.id.gridview_search);
    Await.until("the third level", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
    // Only 居民搬家 is left, because a third level with no post holding the key gets no row in the
    // grid.
    assertEquals(1, grid.getAdapter().getCount()); // 公司搬家 has no post holding the key
    tapRow(grid, "居民搬家", R.id.tv_name);
    Intent toResults = nextStarted();
    // The number extra carries the count into the results screen, whose title then shows 共有1条搜索结果.
    assertEquals("1", toResults.getStringExtra("number"));
    MessSearch2Activity results = open(MessSearch2Activity.class, toResults);
    Await.until("the post", () -> ids(results.findViewById(R.id.aty_prd_list)).contains("14"));
    assertEquals("共有1条搜索结果", text(results, R.id.common_title));
  }
}
