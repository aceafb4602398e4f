/*
 * Drives the user tab of the main screen under Robolectric against a stub server started once for
 * the class. Logged out, the tab hides the account section and offers login. A login through
 * LoginActivity stores the user's ids and names in shared preferences and a session cookie in the
 * persistent cookie store, after which the tab fills in the account from the server. Tests check
 * results through those preferences and cookie names as well as the views. The package-visible
 * helpers are meant to be called in order: startMain, then openTab, with logIn before them
 * wherever a test needs a session.
 */
package com.melledex.qizon;

import static com.melledex.qizon.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.dawan.mobileshop.util.SharePreferenceUtil;
import com.melledex.qizon.framelayout.UserFragment;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.tool.PersistentCookieStore;
import java.util.List;
import java.util.stream.Collectors;
import org.apache.http.cookie.Cookie;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.StubServer;

/** The "me" tab (UserFragment): login offered when logged out, login through LoginActivity, the account summary, logout. */
@RunWith(AppTestRunner.class)
public class UserTabTest {
  /**
   * Runs once for the class, so every test talks to the same running stub server; only the
   * expired-session test resets it.
   */
  @BeforeClass
  public static void server() {
    StubServer.start();
  }

  /** Main1Activity started (as the splash starts it, or with the given intent), permissions granted. */
  static ActivityController<Main1Activity> startMain(Intent intent) throws Exception {
    // Permissions are granted first because setup() runs onCreate; a null intent lets Robolectric
    // build a default one.
    StartAppTest.grantManifestPermissions();
    return Robolectric.buildActivity(Main1Activity.class, intent).setup();
  }

  /** Taps a bottom tab of the main screen; returns the view of the tab's fragment. */
  static View openTab(Main1Activity main, int tabId, Class<? extends Fragment> tab) {
    // After the click, the loop returns only a fragment of the requested class that is also
    // visible, so a hidden instance left in the manager is skipped.
    main.findViewById(tabId).performClick();
    for (Fragment f : main.getSupportFragmentManager().getFragments()) {
      if (tab.isInstance(f) && f.isVisible()) return f.getView();
    }
    // Reached when no visible fragment of that class exists after the click, for example with a
    // wrong tab id.
    throw new AssertionError(tab.getSimpleName() + " not shown");
  }

  /** Logs in through the app's LoginActivity with the seed password; returns the (finished) screen. */
  static LoginActivity logIn(Intent intent, String tel, String pwd) {
    // setup() runs create, start and resume, so the fields exist before text is typed into them.
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    ((EditText) login.findViewById(R.id.et_tel)).setText(tel);
    ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
    // The count is taken before the click so the wait below counts only a toast shown in answer to
    // this login.
    int toasts = ShadowToast.shownToastCount();
    login.findViewById(R.id.btn_login).performClick();
    // Returns on either outcome: a finishing screen means success, and a new toast means a refusal
    // such as a wrong password. The caller checks which one it expected.
    Await.until("the login answer", () -> login.isFinishing() || ShadowToast.shownToastCount() > toasts);
    return login;
  }

  /**
   * Logs in with the seed password and waits for the screen to finish, not for the first toast: a late answer
   * to the previous test's screen may show one, as the reset has ended that test's session.
   */
  static void logIn(String tel) {
    // Uses the password the other tests log in with, so only the phone number chooses the seeded
    // user.
    LoginActivity login = logIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), tel, "123456");
    // The overload above may return on a stray toast, so this waits again, this time only for the
    // screen to finish.
    Await.until("the login", login::isFinishing);
  }

  /**
   * An unset or cleared key reads as an empty string in these tests' assertions.
   */
  private static String pref(String key) {
    return SharePreferenceUtil.getSharedStringData(RuntimeEnvironment.getApplication(), key);
  }

  /**
   * A new store is built on the application context on each call; only the names are compared,
   * since cookie values come from the server.
   */
  private static List<String> cookieNames() {
    return new PersistentCookieStore(RuntimeEnvironment.getApplication()).getCookies().stream()
        .map(Cookie::getName).collect(Collectors.toList());
  }

  @Test
  public void loggedOutTheTabOffersLogin() throws Exception {
    // With no login done, the account section is gone and the name field carries the login prompt.
    View tab = openTab(startMain(null).get(), R.id.tab_user, UserFragment.class);
    assertEquals(View.GONE, tab.findViewById(R.id.linear).getVisibility());
    TextView name = tab.findViewById(R.id.tv_myname);
    assertTrue(name.isShown());
    assertEquals("点击登录", name.getText().toString());

    // Logged out, a click on the name shows the expired-account toast and starts LoginActivity,
    // whose intent nextStarted returns.
    name.performClick();
    assertTrue(ShadowToast.showedToast("帐号过期，请登录"));
    assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
  }

  @Test
  public void loggingInShowsTheUsersNameAndCountsFromTheServer() throws Exception {
    ActivityController<Main1Activity> main = startMain(null);
    View tab = openTab(main.get(), R.id.tab_user, UserFragment.class);
    tab.findViewById(R.id.tv_myname).performClick();
    // The login screen is built from the very intent the tab started.
    LoginActivity login = logIn(nextStarted(), "13800000000", "123456");
    assertTrue(login.isFinishing());
    assertEquals("10001", pref("uid"));
    assertEquals("1", pref("ID"));
    assertEquals("张明", pref("name"));
    assertEquals("小明", pref("nicheng"));
    // A cookie named as the stub's session constant shows that the session was stored.
    assertTrue(cookieNames().contains(StubServer.SESSION_COOKIE));

    main.pause().resume(); // back on the tab: it asks User/info with the session
    TextView name = tab.findViewById(R.id.tv_myname);
    // The server's answer arrives asynchronously, so the name is polled; the fields checked after
    // it are filled by the same answer.
    Await.until("the user's name", () -> "小明".equals(name.getText().toString()));
    assertEquals(View.VISIBLE, tab.findViewById(R.id.linear).getVisibility());
    assertEquals("2023-03-15", ((TextView) tab.findViewById(R.id.tv_registtime)).getText().toString());
    // Three amounts are joined with fixed spacing in one view, so the whole string is compared.
    assertEquals("账户余额:120.00      推广余额:10      刷新点:5",
        ((TextView) tab.findViewById(R.id.tv_money)).getText().toString());
    assertEquals("(已审核:3)", ((TextView) tab.findViewById(R.id.tv_messagemanage2)).getText().toString());
    assertEquals("(已收:2  已投:1)", ((TextView) tab.findViewById(R.id.jianliText2)).getText().toString());
    assertEquals("(80)", ((TextView) tab.findViewById(R.id.tv_sorcejilv2)).getText().toString());
  }

  @Test
  public void wrongPasswordKeepsTheLoginScreenAndNoSession() {
    LoginActivity login = logIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class),
        "13800000000", "654321");
    assertTrue(ShadowToast.showedToast("密码错误"));
    assertFalse(login.isFinishing());
    // An empty uid and no cookies show that a refused login stores nothing.
    assertEquals("", pref("uid"));
    assertTrue(cookieNames().isEmpty());
  }

  @Test
  public void anExpiredSessionAsksToLogInAgain() throws Exception {
    // The client keeps this login's cookie and preferences while the server below drops the
    // session.
    logIn("13800000001");
    StubServer.reset(); // the server forgets its sessions
    // Opening the tab sends the session the server no longer knows; the refusal arrives later,
    // hence the wait.
    openTab(startMain(null).get(), R.id.tab_user, UserFragment.class);
    Await.until("the refusal", () -> ShadowToast.showedToast("帐号过期，请登录"));
    assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
  }

  @Test
  public void logoutClearsTheSessionAndRestartsTheMainScreen() throws Exception {
    logIn("13800000001");
    View tab = openTab(startMain(null).get(), R.id.tab_user, UserFragment.class);
    TextView name = tab.findViewById(R.id.tv_myname);
    // The name arriving proves the session works before logout is tried.
    Await.until("the user's name", () -> "小红".equals(name.getText().toString()));

    tab.findViewById(R.id.btn_outlogin).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals("确定退出吗？", ((TextView) dialog.findViewById(R.id.tv_title1)).getText().toString());
    dialog.findViewById(R.id.tv_left).performClick(); // 取消: nothing changes
    // An unchanged uid and no started screen confirm that cancelling changed nothing.
    assertEquals("10002", pref("uid"));
    assertNull(nextStarted());

    tab.findViewById(R.id.btn_outlogin).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick(); // 确定
    assertTrue(cookieNames().isEmpty());
    // The key is the assertion message, so a failure names the preference that was left behind.
    for (String key : new String[] {"uid", "ID", "name", "nicheng"}) assertEquals(key, "", pref(key));
    Intent restart = nextStarted();
    assertEquals(Main1Activity.class.getName(), restart.getComponent().getClassName());
    // The flags are compared as an exact value, so any extra flag fails.
    assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());

    // Starting from the restart intent checks that the new main screen shows the logged-out tab
    // and starts no login on its own.
    View again = openTab(startMain(restart).get(), R.id.tab_user, UserFragment.class);
    assertEquals(View.GONE, again.findViewById(R.id.linear).getVisibility());
    assertEquals("点击登录", ((TextView) again.findViewById(R.id.tv_myname)).getText().toString());
    assertNull(nextStarted());
  }
}
