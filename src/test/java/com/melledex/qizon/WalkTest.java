package com.melledex.qizon;

import static com.melledex.qizon.Screens.idleFor;
import static com.melledex.qizon.Screens.nextStarted;
import static com.melledex.qizon.Screens.open;
import static com.melledex.qizon.Screens.own;
import static com.melledex.qizon.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.melledex.qizon.framelayout.Home3Fragment;
import com.melledex.qizon.framelayout.HouseFragment;
import com.melledex.qizon.framelayout.LifeInfo2Fragment;
import com.melledex.qizon.framelayout.MallFragment;
import com.melledex.qizon.framelayout.Squaregment;
import com.melledex.qizon.framelayout.UserFragment;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.message.HouseMess2Activity;
import com.melledex.qizon.shop.ShopDetailActivity;
import com.melledex.qizon.sylba.LiaoDetailActivity;
import com.melledex.qizon.ui.PopItem;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import server.StubServer;

/**
 * The ways in from the start, by touch, on a phone of 360 x 740 dp: each control touched shows, is more than 0 px and
 * lies whole on the screen (scrolled into sight as a finger scrolls), and a touch at its centre reaches it: what the
 * control does follows.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class WalkTest {
  @BeforeClass
  public static void server() {
    StubServer.start();
  }

  /** Touches the view at its centre, as a finger does, and lets what it starts run. */
  static void touch(View v) {
    String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.toString();
    assertTrue(name + " shows", v.isShown());
    v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
    idleFor(100);
    assertTrue(name + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
    View root = v.getRootView();
    int[] at = new int[2];
    v.getLocationInWindow(at);
    Rect whole = new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    Rect seen = new Rect();
    assertTrue(name + " " + whole + " is off the screen", v.getGlobalVisibleRect(seen)
        && seen.width() == whole.width() && seen.height() == whole.height()
        && new Rect(0, 0, root.getWidth(), root.getHeight()).contains(whole));
    long t = SystemClock.uptimeMillis();
    float x = whole.exactCenterX();
    float y = whole.exactCenterY();
    root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    idleFor(500);
  }

  /**
   * Every control the screen shows (a view with a click handler) is more than 0 px and lies within its width; the
   * pages of a pager and a sideways scroll lie beside it on purpose.
   */
  static void assertControls(View v) {
    if (!v.isShown()) return;
    if (v.hasOnClickListeners()) {
      String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.toString();
      int[] at = new int[2];
      v.getLocationInWindow(at);
      assertTrue(name + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
      assertTrue(name + " is off the screen", at[0] >= 0 && at[0] + v.getWidth() <= v.getRootView().getWidth());
    }
    if (v instanceof ViewGroup && !(v instanceof ViewPager) && !(v instanceof HorizontalScrollView)) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) assertControls(((ViewGroup) v).getChildAt(i));
    }
  }

  /** The row of the list at this position, once the list shows it. */
  static View row(ListView list, int position) {
    Await.until("row " + position, () -> list.getChildCount() > position - list.getFirstVisiblePosition());
    return list.getChildAt(position - list.getFirstVisiblePosition());
  }

  static void assertStarted(Activity from, Class<? extends Activity> screen) {
    assertEquals(screen.getName(), shadowOf(from).peekNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void eachWayInFromTheStartIsReachedByTouch() throws Exception {
    StartAppTest.grantManifestPermissions();
    Splash2Activity splash = Robolectric.buildActivity(Splash2Activity.class).setup().get();
    assertControls(splash.getWindow().getDecorView());
    touch(splash.findViewById(R.id.tiaoguoBtn));
    Main1Activity main = open(Main1Activity.class, nextStarted(splash));

    // home: a category opens its list, whose area filter drops down its entries; one picked names the filter
    View home = shown(main, Home3Fragment.class);
    Await.until("the city life rows", () -> ((ViewGroup) home.findViewById(R.id.ltctylife)).getChildCount() > 0);
    assertControls(home);
    GridView grid = home.findViewById(R.id.gv_life);
    Await.until("the categories", () -> grid.getChildCount() > 0);
    touch(grid.getChildAt(0));
    HouseMess2Activity houses = open(HouseMess2Activity.class, nextStarted(main));
    View list = shown(houses, HouseFragment.class);
    Screens.awaitLoaded();
    assertControls(houses.getWindow().getDecorView());
    touch(list.findViewById(R.id.rt_2));
    PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    assertTrue(pop.isShowing());
    ListView menu = pop.getContentView().findViewById(R.id.lv_popmenu);
    touch(row(menu, 1));
    assertEquals(((PopItem) menu.getAdapter().getItem(1)).name,
        ((TextView) list.findViewById(R.id.tv_allarea)).getText().toString());

    // info: publishing asks to log in
    touch(main.findViewById(R.id.tab_info));
    assertControls(main.getWindow().getDecorView());
    touch(shown(main, LifeInfo2Fragment.class).findViewById(R.id.iv_publis));
    Await.until("the login check", () -> shadowOf(main).peekNextStartedActivity() != null);
    assertStarted(main, LoginActivity.class);
    nextStarted(main);

    // mall: a product opens its page
    touch(main.findViewById(R.id.tab_mall));
    assertControls(main.getWindow().getDecorView());
    ListView goods = shown(main, MallFragment.class).findViewById(R.id.aty_prd_list);
    Await.until("the goods", () -> own(goods) != null && own(goods).getCount() > 0);
    touch(row(goods, 1));
    assertStarted(main, ShopDetailActivity.class);
    nextStarted(main);

    // square: a post opens
    touch(main.findViewById(R.id.tab_square));
    assertControls(main.getWindow().getDecorView());
    ListView posts = shown(main, Squaregment.class).findViewById(R.id.aty_prd_list);
    Await.until("the posts", () -> own(posts) != null && own(posts).getCount() > 0);
    touch(row(posts, 1));
    assertStarted(main, LiaoDetailActivity.class);
    nextStarted(main);

    // me: log in
    touch(main.findViewById(R.id.tab_user));
    assertControls(main.getWindow().getDecorView());
    touch(shown(main, UserFragment.class).findViewById(R.id.tv_myname));
    LoginActivity login = open(LoginActivity.class, nextStarted(main));
    assertControls(login.getWindow().getDecorView());
    Screens.type(login, R.id.et_tel, "13800000000");
    Screens.type(login, R.id.et_pwd, "123456");
    touch(login.findViewById(R.id.et_tel));
    touch(login.findViewById(R.id.btn_login));
    Await.until("the login", login::isFinishing);
  }
}
