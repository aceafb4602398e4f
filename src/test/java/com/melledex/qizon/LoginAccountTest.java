/*
 * Drives the login and account screens under Robolectric against a StubServer that is started once
 * for the class and reset, together with the app's static cookie store, around every test. Each
 * test builds an activity, types and taps through the Screens helpers, and waits with Await.until
 * or tapAndAwait for the server's answer, which shows up as a toast or as text. Screens started by
 * a tap are picked up with open or nextStarted, so a test follows the chain of activities one step
 * at a time. Checks cover the screen, shared preferences and the server's records. The coin-mall
 * tests share the gifts field, which must be set before the no-argument giftRows() is used.
 */
package com.melledex.qizon;

import static com.melledex.qizon.CityInfoTest.fromHome;
import static com.melledex.qizon.Screens.awaitLoaded;
import static com.melledex.qizon.Screens.field;
import static com.melledex.qizon.Screens.idleFor;
import static com.melledex.qizon.Screens.nextStarted;
import static com.melledex.qizon.Screens.open;
import static com.melledex.qizon.Screens.own;
import static com.melledex.qizon.Screens.pick;
import static com.melledex.qizon.Screens.record;
import static com.melledex.qizon.Screens.records;
import static com.melledex.qizon.Screens.set;
import static com.melledex.qizon.Screens.smsCode;
import static com.melledex.qizon.Screens.tapAndAwait;
import static com.melledex.qizon.Screens.text;
import static com.melledex.qizon.Screens.type;
import static com.melledex.qizon.UserCentreTest.fromTab;
import static com.melledex.qizon.UserCentreTest.row;
import static com.melledex.qizon.UserCentreTest.userTab;
import static com.melledex.qizon.UserTabTest.logIn;
import static com.melledex.qizon.UserTabTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import com.dawan.mobileshop.util.SharePreferenceUtil;
import com.dawan.mobileshop.util.UrlUtil;
import com.melledex.qizon.activity.login.PswUpdateSuccessActivity;
import com.melledex.qizon.bean.QzbiMessageBean;
import com.melledex.qizon.login.ChangePwdActivity;
import com.melledex.qizon.login.CoinDetailActivity;
import com.melledex.qizon.login.CoinMessActivity;
import com.melledex.qizon.login.CoinRecordActivity;
import com.melledex.qizon.login.DtmLoginActivity;
import com.melledex.qizon.login.FindPwdActivity;
import com.melledex.qizon.login.FindPwdNextActivity;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.login.ProtectActivity;
import com.melledex.qizon.login.Web2Activity;
import com.melledex.qizon.login.WebActivity;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import server.StubServer;

/** Login and account: SMS login, password reset and change, account protection, the coin gift mall, web pages. */
@RunWith(AppTestRunner.class)
public class LoginAccountTest {
  /**
   * The stub server is started once and serves every test in the class; fresh() only resets its
   * data.
   */
  @BeforeClass
  public static void server() {
    StubServer.start();
  }

  @Before
  @After
  public void fresh() {
    StubServer.reset();
    UrlUtil.cookieStore = null; // a static of the app process: each test is a fresh start
  }

  @Test
  public void smsCodeLoginCountsDownRefusesAWrongCodeAndLogsIn() throws Exception {
    // The ten-digit number is refused on the screen itself, so the toast is checked at once
    // without waiting for the server.
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    login.findViewById(R.id.tv_dtmlogin).performClick();
    DtmLoginActivity dtm = open(DtmLoginActivity.class);
    type(dtm, R.id.et_tel, "1380013800");
    dtm.findViewById(R.id.tv_getcode).performClick();
    assertTrue(ShadowToast.showedToast("请输入正确的手机号"));

    type(dtm, R.id.et_tel, "13800138000");
    tapAndAwait(dtm.findViewById(R.id.tv_getcode), "动态码已发送！");
    // The count is read only once the label shows a value starting with 5, so the parse below gets
    // a settled number.
    Await.until("the countdown", () -> text(dtm, R.id.tv_getcode).startsWith("还剩（5"));
    // Dropping every non-digit turns a label such as "还剩（57S）" into 57; one idle second later the
    // label must then read "还剩（56S）".
    int left = Integer.parseInt(text(dtm, R.id.tv_getcode).replaceAll("\\D", ""));
    idleFor(1000);
    assertEquals("还剩（" + (left - 1) + "S）", text(dtm, R.id.tv_getcode));
    // Idling a full minute outlasts whatever is left of the count, so the button must be back to
    // its resend text.
    idleFor(60000);
    assertEquals("重新发送", text(dtm, R.id.tv_getcode));

    String code = smsCode("13800138000");
    // Makes a code that surely differs from the real one by changing only its sixth character: 9
    // becomes 0 and any other digit becomes 9, so 123456 is sent as 123459. This relies on the
    // code having at least six characters.
    type(dtm, R.id.et_code, code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : '9'));
    tapAndAwait(dtm.findViewById(R.id.btn_submit), "验证码错误");
    assertFalse(dtm.isFinishing());
    type(dtm, R.id.et_code, code);
    tapAndAwait(dtm.findViewById(R.id.btn_submit), "登录成功");
    assertTrue(dtm.isFinishing());
    // A successful SMS login closes both this screen and the LoginActivity that opened it, and
    // stores the user's uid and nickname in shared preferences.
    assertTrue(login.isFinishing());
    assertEquals("10003", SharePreferenceUtil.getSharedStringData(dtm, "uid"));
    assertEquals("王小明", SharePreferenceUtil.getSharedStringData(dtm, "nicheng"));
  }

  @Test
  public void aResetPasswordIsTheOnlyOneThatLogsInAfterwards() throws Exception {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    login.findViewById(R.id.tv_findpwd).performClick();
    FindPwdActivity find = open(FindPwdActivity.class);
    type(find, R.id.et_tel, "13800138000");
    tapAndAwait(find.findViewById(R.id.tv_getcode), "验证码已发送，请注意查收");
    type(find, R.id.et_code, smsCode("13800138000"));
    find.findViewById(R.id.btn_submit).performClick();
    // Step one finishes its screen once the code is accepted; waiting for that makes sure
    // FindPwdNextActivity has been started before open picks it up.
    Await.until("step 2", find::isFinishing);

    FindPwdNextActivity next = open(FindPwdNextActivity.class);
    type(next, R.id.et_pwd, "abc12345");
    type(next, R.id.et_repwd, "abc12346");
    next.findViewById(R.id.btn_submit).performClick();
    // The mismatch is caught on the screen before any request, so no wait is needed.
    assertTrue(ShadowToast.showedToast("两次输入的密码不一致"));
    type(next, R.id.et_repwd, "abc12345");
    tapAndAwait(next.findViewById(R.id.btn_submit), "密码重置成功，请用新密码登录");
    assertTrue(next.isFinishing());

    Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
    // The same intent serves both attempts: the previous password "123456" is now refused and only
    // the new one logs in.
    assertFalse(logIn(intent, "13800138000", "123456").isFinishing());
    assertTrue(ShadowToast.showedToast("密码错误"));
    assertTrue(logIn(intent, "13800138000", "abc12345").isFinishing());
  }

  @Test
  public void changingThePasswordNeedsTheOldOneAndThenOpensLogin() throws Exception {
    ChangePwdActivity change = fromTab(userTab("13800138000"), R.id.linear_resetpwd, ChangePwdActivity.class);
    type(change, R.id.et_yuanpwd, "654321");
    type(change, R.id.et_newpwd, "abc12345");
    type(change, R.id.et_surenewpwd, "abc1234");
    change.findViewById(R.id.btn_submit).performClick();
    assertTrue(ShadowToast.showedToast("两次输入的密码不一致请重新输入"));
    // After a mismatch the screen clears the confirmation field, so it must be typed again before
    // the next submit.
    assertEquals("", text(change, R.id.et_surenewpwd));
    type(change, R.id.et_surenewpwd, "abc12345");
    tapAndAwait(change.findViewById(R.id.btn_submit), "原密码错误");

    type(change, R.id.et_yuanpwd, "123456");
    tapAndAwait(change.findViewById(R.id.btn_submit), "密码修改成功，请重新登录");
    // A successful change logs the user out by emptying the stored uid, closes the screen and
    // starts LoginActivity, where the new password then works.
    assertEquals("", SharePreferenceUtil.getSharedStringData(change, "uid"));
    assertTrue(change.isFinishing());
    assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    assertTrue(logIn(new Intent(change, LoginActivity.class), "13800138000", "abc12345").isFinishing());
  }

  @Test
  public void accountProtectionShowsTheBoundPhone() {
    logIn("13800138000");
    ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
    change.findViewById(R.id.tv_toprotect).performClick();
    // The bound phone is shown with its middle four digits masked.
    assertEquals("138****8000", text(open(ProtectActivity.class), R.id.tv_bindtel));
  }

  /**
   * The mall's product list, set by openCoinMall or by a test that builds the mall itself;
   * giftRows() without an argument reads it.
   */
  private ListView gifts;

  private List<?> giftRows() {
    return giftRows(gifts);
  }

  /**
   * Gathers every item of the adapter that own returns for the list, in index order, so tests can
   * compare names and row counts.
   */
  private static List<?> giftRows(ListView list) {
    return java.util.stream.IntStream.range(0, own(list).getCount()).mapToObj(own(list)::getItem)
        .collect(java.util.stream.Collectors.toList());
  }

  /**
   * Works only on rows of the coin mall and of the exchange record, whose items are
   * QzbiMessageBean.CommonData; any other item type fails the cast.
   */
  private static String name(Object gift) {
    return ((QzbiMessageBean.CommonData) gift).getName();
  }

  /** The home tab's 启众币 tile opens the coin mall; waits for its list. */
  private CoinMessActivity openCoinMall(int rows) throws Exception {
    // Reaches the mall through the home tab's tile and returns only once exactly the expected
    // number of gifts is listed.
    CoinMessActivity mall = open(CoinMessActivity.class, fromHome(R.id.lt_home11));
    gifts = mall.findViewById(R.id.aty_prd_list);
    Await.until(rows + " gifts", () -> giftRows().size() == rows);
    return mall;
  }

  /** 18 more gifts of 家居 (纸巾1..18), so the mall has 23: a page of 20 and one of 3. */
  private static void addTissues() throws Exception {
    // Each pass copies the fifth seed gift (index 4) by calling its deepCopy through reflection
    // and gives the copy an id of 100 + i (101 to 118), an exchange count of 1 and the name 纸巾i.
    // Appending at the end leaves index 4 pointing at the same seed gift on every pass.
    for (int i = 1; i <= 18; i++) {
      Object tissue = records("goldGoods").get(4);
      Object gift = tissue.getClass().getMethod("deepCopy").invoke(tissue);
      set(gift, "id", String.valueOf(100 + i));
      set(gift, "exchange", "1");
      set(gift, "name", "纸巾" + i);
      records("goldGoods").add(gift);
    }
  }

  @Test
  public void theCoinMallFiltersSortsAndPages() throws Exception {
    addTissues();
    // 5 seed gifts plus 18 copies make 23, of which the first page shows 20.
    CoinMessActivity mall = openCoinMall(20);

    pick(mall, R.id.rt_all, "家居");
    assertEquals("家居", text(mall, R.id.tv_allfenlei));
    // The category is filtered on the server, so the test waits until the reloaded list has 抽纸 in
    // its third row.
    Await.until("the gifts of 家居", () -> "抽纸".equals(name(giftRows().get(2))));
    pick(mall, R.id.rt_order, "销量");
    assertEquals("销量", text(mall, R.id.tv_order));
    Await.until("the best sellers of 家居", () -> "抽纸".equals(name(giftRows().get(0)))
        && "折叠雨伞".equals(name(giftRows().get(1))) && "保温杯".equals(name(giftRows().get(2))));
    // The category holds more than one page: 20 rows show here and the next page adds one more, as
    // the wait below checks.
    assertEquals(20, giftRows().size());

    mall.findViewById(R.id.xlistview_footer_content).performClick(); // 查看更多
    Await.until("page 2", () -> giftRows().size() == 21);
    // Choosing another order reloads from page 1, so the list drops back to 20 rows.
    pick(mall, R.id.rt_order, "最新"); // page 1 again
    Await.until("the newest of 家居", () -> giftRows().size() == 20 && "折叠雨伞".equals(name(giftRows().get(0))));
  }

  @Test
  public void backFromAGiftOfPage2TheMallShowsEachGiftOnce() throws Exception {
    addTissues();
    // A controller is kept so the test can drive the mall's lifecycle by hand later on.
    ActivityController<CoinMessActivity> c =
        Robolectric.buildActivity(CoinMessActivity.class, fromHome(R.id.lt_home11)).setup();
    gifts = c.get().findViewById(R.id.aty_prd_list);
    Await.until("page 1", () -> giftRows().size() == 20);
    c.get().findViewById(R.id.xlistview_footer_content).performClick(); // 查看更多
    // Page 2 adds the remaining 3 gifts to page 1's 20.
    Await.until("page 2", () -> giftRows().size() == 23);

    gifts.performItemClick(null, 21, 21);
    open(CoinDetailActivity.class);
    // Pausing, stopping, restarting and resuming replays the return from the detail screen, which
    // makes the mall load its list again. The assertion then requires every gift name to appear
    // only once, with the list of names as the failure message.
    c.pause().stop().restart().resume(); // back from the gift: the mall loads again
    awaitLoaded();
    List<String> names = giftRows().stream().map(LoginAccountTest::name).collect(java.util.stream.Collectors.toList());
    assertEquals(names.toString(), names.size(), names.stream().distinct().count());
  }

  @Test
  public void exchangingAGiftTakesCoinsAndShowsInMyExchanges() throws Exception {
    logIn("13800138000"); // 200 coins
    CoinMessActivity mall = openCoinMall(5);
    // The 兑换记录 button must be showing before it is tapped at the end of the test.
    Await.until("兑换记录", () -> mall.findViewById(R.id.common_right).isShown());

    gifts.performItemClick(null, 5, 5); // 抽纸 (row 0 is the list's header)
    CoinDetailActivity tissue = open(CoinDetailActivity.class);
    Await.until("the gift", () -> text(tissue, R.id.tv_lost).equals("剩余数量：112"));
    assertEquals("抽纸", text(tissue, R.id.tv_title));
    assertEquals("￥12", text(tissue, R.id.tv_price));
    assertEquals("30", text(tissue, R.id.tv_qzbi));
    assertEquals("截止日期：2024-01-15 到2024-12-31", text(tissue, R.id.tv_time));
    // The server takes the gift's 30 coins from the 200, leaving 170, and records the exchange on
    // gift 5.
    tapAndAwait(tissue.findViewById(R.id.tv_exchange), "兑换成功，消耗30启众币");
    assertEquals("170", field(record("users", "uid", "10003"), "integration"));
    assertEquals("89", field(record("goldGoods", "id", "5"), "exchange"));

    gifts.performItemClick(null, 1, 1); // 保温杯, 500 coins
    CoinDetailActivity cup = open(CoinDetailActivity.class);
    Await.until("the gift", () -> text(cup, R.id.tv_lost).equals("剩余数量：38"));
    // At 500 coins against a balance of 170 the server refuses, and no login screen is started
    // because the user is logged in.
    tapAndAwait(cup.findViewById(R.id.tv_exchange), "启众币不足，当前余额170");
    assertNull(nextStarted()); // logged in: no login screen

    gifts.performItemClick(null, 2, 2); // 折叠雨伞: none left, no request
    CoinDetailActivity umbrella = open(CoinDetailActivity.class);
    Await.until("the gift", () -> text(umbrella, R.id.tv_lost).equals("剩余数量：0"));
    umbrella.findViewById(R.id.tv_exchange).performClick();
    // With nothing left the screen refuses on its own, so the toast is checked at once.
    assertTrue(ShadowToast.showedToast("商品已兑换光"));

    mall.findViewById(R.id.common_right).performClick();
    CoinRecordActivity record = open(CoinRecordActivity.class);
    ListView mine = record.findViewById(R.id.aty_prd_list);
    // Exactly one exchange is listed, the tissue gift, still marked as not collected.
    Await.until("my exchange", () -> giftRows(mine).size() == 1);
    assertEquals("抽纸", name(giftRows(mine).get(0)));
    assertEquals("[未领取]", ((TextView) row(mine, 0).findViewById(R.id.tv_state)).getText().toString());
  }

  @Test
  public void aBannerWithALinkOpensItsWebPage() throws Exception {
    Main1Activity main = startMain(null).get();
    ViewPager banners = main.findViewById(R.id.viewpager_lunbo);
    Await.until("the banners", () -> banners.getChildCount() > 0);
    // Jumps to the second banner without animation, then taps the pager's children in turn and
    // keeps the first intent that starts WebActivity. Taps that start another screen or nothing at
    // all are passed over; if none starts WebActivity, web stays null.
    banners.setCurrentItem(1, false);
    Intent web = null;
    for (int i = 0; i < banners.getChildCount() && web == null; i++) {
      banners.getChildAt(i).performClick();
      Intent started = nextStarted();
      if (started != null && WebActivity.class.getName().equals(started.getComponent().getClassName())) web = started;
    }
    WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
    assertEquals("松原城市网上线啦", text(page, R.id.common_title));
    // The page's title comes from the banner, and the shadow WebView reports the URL it was last
    // asked to load.
    assertEquals("http://www.cityportal.example/pages/about.html",
        shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
  }

  @Test
  public void closingTheStartUpAdsPageGoesOnToTheMainScreen() {
    // Starts the ads page the way start-up does, with its title and URL as the "name" and "url"
    // extras.
    Intent ad = new Intent(RuntimeEnvironment.getApplication(), Web2Activity.class)
        .putExtra("name", "春季促销").putExtra("url", "http://www.cityportal.example/pages/spring.html");
    Web2Activity page = Robolectric.buildActivity(Web2Activity.class, ad).setup().get();
    page.findViewById(R.id.common_back).performClick();
    Intent main = nextStarted();
    assertEquals(Main1Activity.class.getName(), main.getComponent().getClassName());
    // Main1Activity is started with CLEAR_TASK and NEW_TASK, so it opens as the root of a fresh
    // task while the ads page finishes.
    assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, main.getFlags());
    assertTrue(page.isFinishing());
  }

  @Test
  public void thePasswordUpdatedPageClosesByEitherButton() {
    // A fresh activity is built for each button, since the first tap finishes its page.
    for (int button : new int[] {R.id.btn_confirm, R.id.rl_finish}) {
      PswUpdateSuccessActivity page = Robolectric.buildActivity(PswUpdateSuccessActivity.class).setup().get();
      page.findViewById(button).performClick();
      assertTrue(page.isFinishing());
    }
  }
}
