/*
 * Drives the main activity under Robolectric against a stub server that is started once for the
 * class, and checks which tab fragment is visible after each tab tap, what server content the home
 * and info tabs show, and which screens their entries start. Each test builds the activity through
 * startMain, which records the controller so tearDown can end the activity before the server is
 * reset. Helpers require exactly one visible fragment, find a grid category by its ID in the
 * adapter, and wait for the grid to fill before tapping. nextStarted and assertStarted then check
 * each launched intent in turn.
 */
package com.melledex.qizon;

import static com.melledex.qizon.Screens.assertStarted;
import static com.melledex.qizon.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import com.melledex.qizon.bean.LifeInfoBean;
import com.melledex.qizon.framelayout.Home3Fragment;
import com.melledex.qizon.framelayout.LifeInfo2Fragment;
import com.melledex.qizon.framelayout.MallFragment;
import com.melledex.qizon.framelayout.Squaregment;
import com.melledex.qizon.framelayout.UserFragment;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.message.HouseMess2Activity;
import com.melledex.qizon.message.HouseMessActivity;
import com.melledex.qizon.message.MessPostMainActivity;
import com.melledex.qizon.message.ZhaoPinMess2Activity;
import com.melledex.qizon.message.ZhaoPinMessActivity;
import com.melledex.qizon.sylba.LiaoDetailActivity;
import com.melledex.qizon.sylba.SylbaListActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import server.StubServer;

/**
 * The main screen: its five tabs, the home tab's jumps to the info and mall tabs, the home tab's server content
 * and entries, and the info tab's category grid and publish button.
 */
@RunWith(AppTestRunner.class)
public class HomeTabsTest {
  /**
   * Controllers of the activities startMain built in the current test. JUnit makes a new instance
   * for each test, so the list starts empty every time and tearDown ends only that test's
   * activities.
   */
  private final List<ActivityController<?>> started = new ArrayList<>();

  @BeforeClass
  public static void server() {
    StubServer.start();
  }

  @After
  public void tearDown() {
    // ends the home tab's notice ticker
    for (ActivityController<?> c : started) c.pause().stop().destroy();
    // Runs after every recorded activity is ended, so the next test starts from the server's reset
    // data, for example with notices back after withoutNoticesTheHomeTabSaysSo clears them.
    StubServer.reset();
  }

  private Main1Activity startMain() {
    // setup() takes the activity through create, start and resume, so the first tab is attached
    // before any assertion runs.
    ActivityController<Main1Activity> c = Robolectric.buildActivity(Main1Activity.class).setup();
    started.add(c);
    return c.get();
  }

  /** The one tab fragment shown; fails unless it is of the given class. */
  private static <T extends Fragment> T shown(Main1Activity main, Class<T> cls) {
    // The fragment manager can also list tab fragments that were added earlier and are now hidden.
    // Only visible ones are collected, and the assertion below demands exactly one.
    List<Fragment> visible = new ArrayList<>();
    for (Fragment f : main.getSupportFragmentManager().getFragments()) {
      if (f.isVisible()) visible.add(f);
    }
    assertEquals("fragments shown: " + visible, 1, visible.size());
    assertTrue("shown: " + visible.get(0), cls.isInstance(visible.get(0)));
    return cls.cast(visible.get(0));
  }

  /**
   * Scans the adapter, not the laid-out children, so the position is found even for a cell that
   * has not been drawn. For ID "117" in a grid of 12 it returns that item's adapter position, and
   * it fails with the ID when no item matches.
   */
  private static int position(GridView grid, String id) {
    for (int p = 0; p < grid.getAdapter().getCount(); p++) {
      if (id.equals(((LifeInfoBean.ResultBean) grid.getAdapter().getItem(p)).getID())) return p;
    }
    throw new AssertionError("no category " + id);
  }

  private static void tapCategory(GridView grid, String id) {
    int p = position(grid, id);
    // performItemClick takes the child view, and children are numbered from the first visible
    // position. With first visible 0, position 5 uses child 5.
    grid.performItemClick(grid.getChildAt(p - grid.getFirstVisiblePosition()), p, p);
  }

  private static GridView awaitGrid(View tab) {
    GridView grid = tab.findViewById(R.id.gv_life);
    // Both conditions are needed: the adapter is set when the categories arrive, and tapCategory
    // and getChildAt read laid-out children.
    Await.until("the category grid", () -> grid.getAdapter() != null && grid.getChildCount() > 0);
    return grid;
  }

  @Test
  @SuppressWarnings("unchecked")
  public void eachTabShowsItsFragment() {
    Main1Activity main = startMain();
    // Home is the tab shown at start.
    shown(main, Home3Fragment.class);
    // Pairs of tab button ID and expected fragment class. The list ends on home, which checks that
    // going back shows Home3Fragment again.
    Object[][] tabs = {
        {R.id.tab_info, LifeInfo2Fragment.class}, {R.id.tab_mall, MallFragment.class},
        {R.id.tab_square, Squaregment.class}, {R.id.tab_user, UserFragment.class}, {R.id.tab_home, Home3Fragment.class}};
    for (Object[] t : tabs) {
      main.findViewById((Integer) t[0]).performClick();
      shown(main, (Class<? extends Fragment>) t[1]);
    }
  }

  @Test
  @SuppressWarnings("unchecked")
  public void homeEntriesSwitchToTheInfoAndMallTabs() {
    Main1Activity main = startMain();
    View home = shown(main, Home3Fragment.class).getView();
    // Each entry holds the home view to tap, the tab that must become checked, and the fragment
    // that must then be shown.
    Object[][] jumps = {
        {R.id.lt_home1, R.id.tab_info, LifeInfo2Fragment.class}, {R.id.fenlei_btn10, R.id.tab_info, LifeInfo2Fragment.class},
        {R.id.lt_home5, R.id.tab_mall, MallFragment.class}};
    for (Object[] j : jumps) {
      // Each jump leaves another tab in front, so home is brought back first. The home view taken
      // once above is reused, so its fragment's view has to survive the tab switches.
      main.findViewById(R.id.tab_home).performClick();
      home.findViewById((Integer) j[0]).performClick();
      assertTrue(((RadioButton) main.findViewById((Integer) j[1])).isChecked());
      shown(main, (Class<? extends Fragment>) j[2]);
    }
  }

  @Test
  public void homeShowsTheServersBannersNoticesAndCategoriesAndItsEntriesOpenTheirScreens() {
    Main1Activity main = startMain();
    View home = shown(main, Home3Fragment.class).getView();
    ViewPager banners = home.findViewById(R.id.viewpager_lunbo);
    TextView notice = home.findViewById(R.id.textview_auto_roll);
    Await.until("the notice", () -> notice.getText().length() > 0);
    assertEquals("签到领启众币活动开始啦", notice.getText().toString()); // the newest notice
    Await.until("the banners", () -> banners.getChildCount() > 0);
    GridView grid = awaitGrid(home);

    // The stub server supplies three banners.
    assertEquals(3, banners.getAdapter().getCount());
    // the first banner stands for forum post 1 (the banners turn by themselves: back to the first)
    banners.setCurrentItem(0, false);
    TextView caption = home.findViewById(R.id.tv_lunbotext);
    Await.until("the banner caption", () -> caption.getText().length() > 0);
    assertEquals("周末去查干湖看冬捕", caption.getText().toString());
    assertEquals(12, grid.getAdapter().getCount());
    assertEquals("房屋", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

    banners.getChildAt(0).performClick();
    assertStarted(nextStarted(main), LiaoDetailActivity.class, "id", "1", "title", "周末去查干湖看冬捕", "lid", "1");
    // The category tap and fenlei_btn7 both carry class1 117 but start different screens with
    // different extras.
    tapCategory(grid, "117");
    assertStarted(nextStarted(main), HouseMess2Activity.class, "title", "房屋信息列表", "class1", "117");
    home.findViewById(R.id.fenlei_btn7).performClick();
    assertStarted(nextStarted(main), HouseMessActivity.class, "class1", "117", "flag", "1", "type", "租房");
    home.findViewById(R.id.linear_pin).performClick();
    assertStarted(nextStarted(main), ZhaoPinMess2Activity.class, "title", "招聘信息列表", "class1", "104");
    home.findViewById(R.id.lt_home2).performClick();
    assertStarted(nextStarted(main), SylbaListActivity.class);
  }

  @Test
  public void homeCityLifeRowsAreTheNewestForumPosts() {
    LinearLayout rows = shown(startMain(), Home3Fragment.class).getView().findViewById(R.id.ltctylife);
    Await.until("the city life rows", () -> rows.getChildCount() > 0);
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < rows.getChildCount(); i += 2) { // each row is followed by its line
      titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
    }
    assertEquals(Arrays.asList("求租江北一室一厅", "周末亲子活动推荐", "新开的烧烤店打卡", "捡到一只小狗", "松原春季马拉松报名开始"), titles);
  }

  @Test
  public void withoutNoticesTheHomeTabSaysSo() {
    // Cleared before the activity starts, so the first notice load already finds no rows.
    StubServer.data().table("notices").clear();
    TextView notice = shown(startMain(), Home3Fragment.class).getView().findViewById(R.id.textview_auto_roll);
    Await.until("the notice line", () -> notice.getText().length() > 0);
    assertEquals("暂无公告", notice.getText().toString());
  }

  @Test
  public void infoTabCategoriesOpenTheirLists() {
    Main1Activity main = startMain();
    main.findViewById(R.id.tab_info).performClick();
    GridView grid = awaitGrid(shown(main, LifeInfo2Fragment.class).getView());
    assertEquals(12, grid.getAdapter().getCount());
    // The info tab's grid must label category 104 with this name, not just contain it.
    assertEquals("招聘", ((TextView) grid.getChildAt(position(grid, "104")).findViewById(R.id.tv_name)).getText().toString());

    tapCategory(grid, "117");
    assertStarted(nextStarted(main), HouseMess2Activity.class, "title", "房屋信息列表", "class1", "117");
    // On this tab, category 104 starts ZhaoPinMessActivity, while the home tab's linear_pin starts
    // ZhaoPinMess2Activity.
    tapCategory(grid, "104");
    assertStarted(nextStarted(main), ZhaoPinMessActivity.class, "title", "招聘信息列表", "class1", "104");
  }

  @Test
  public void publishingFromTheInfoTabAsksToLogInFirst() {
    Main1Activity main = startMain();
    main.findViewById(R.id.tab_info).performClick();
    View publish = shown(main, LifeInfo2Fragment.class).getView().findViewById(R.id.iv_publis);

    publish.performClick();
    // The login check does not happen synchronously with the tap, so the test waits until a start
    // is queued.
    Await.until("the login check", () -> shadowOf(main).peekNextStartedActivity() != null);
    assertTrue(ShadowToast.showedToast("您还未登录，请登录"));
    Intent toLogin = nextStarted(main);
    assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

    // The login screen is built from the very intent the publish button sent.
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
    ((EditText) login.findViewById(R.id.et_tel)).setText("13800000001");
    ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
    login.findViewById(R.id.btn_login).performClick();
    // Finishing the login screen is what marks the login as done here.
    Await.until("the login", login::isFinishing);

    // Once logged in, the same button starts the post screen.
    publish.performClick();
    Await.until("the login check", () -> shadowOf(main).peekNextStartedActivity() != null);
    assertStarted(nextStarted(main), MessPostMainActivity.class);
    // The second tap must have started only the post screen, with no further login prompt queued
    // after it.
    assertNull(nextStarted(main));
  }
}
