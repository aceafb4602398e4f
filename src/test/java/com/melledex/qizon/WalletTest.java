/*
 * Exercises the wallet screens reached from the user tab against the stub server. The server is
 * reset before and after each test, so the seeded balance and records start the same. wallet()
 * logs in, opens the wallet and waits for the server's balance, and most tests continue from
 * there; the last two build their screens directly from a plain intent. The recharge tests reach
 * the payment screen, whose outcome is set by a static switch, and then check the server's stored
 * order and user records. The statement tests add records on the server to check paging.
 */
package com.melledex.qizon;

import static com.melledex.qizon.CategoryListTest.pullUp;
import static com.melledex.qizon.Screens.awaitToast;
import static com.melledex.qizon.Screens.call;
import static com.melledex.qizon.Screens.find;
import static com.melledex.qizon.Screens.nextStarted;
import static com.melledex.qizon.Screens.open;
import static com.melledex.qizon.Screens.own;
import static com.melledex.qizon.Screens.records;
import static com.melledex.qizon.Screens.set;
import static com.melledex.qizon.Screens.text;
import static com.melledex.qizon.Screens.type;
import static com.melledex.qizon.UserCentreTest.awaitText;
import static com.melledex.qizon.UserCentreTest.fromTab;
import static com.melledex.qizon.UserCentreTest.row;
import static com.melledex.qizon.UserCentreTest.userTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.ListView;
import com.alipay.PayDemoActivity;
import com.dawan.mobileshop.util.UrlUtil;
import com.google.gson.JsonObject;
import com.melledex.qizon.caifu.AccountListActivity;
import com.melledex.qizon.caifu.CaifuManageActivity;
import com.melledex.qizon.caifu.FufeiActivity;
import com.melledex.qizon.caifu.MessTopActivity;
import com.melledex.qizon.caifu.PayMessActivity;
import com.melledex.qizon.caifu.RechargeActivity;
import com.melledex.qizon.caifu.YueManageActivity;
import com.melledex.qizon.message.H5DetailActivity;
import com.melledex.qizon.message.MessageManageActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import server.StubServer;

/** The wallet (财富管理) from the user tab: balance, recharge (the payment stand-in answers unpaid), statement, breakdown, price page. */
@RunWith(AppTestRunner.class)
public class WalletTest {
  /**
   * Starts the stub server once for the class; the per-test reset below restores its data.
   */
  @BeforeClass
  public static void server() {
    StubServer.start();
  }

  /**
   * Running before each test makes the seed fresh whatever ran earlier; running after keeps this
   * class's changes from reaching later tests.
   */
  @Before
  @After
  public void freshData() {
    // Restores the seed, including the 120.00 balance that wallet() waits for and the statement
    // lines one test adds.
    StubServer.reset();
    PayDemoActivity.setPaidForTest(false); // a static of the app process: no test, here or after, starts paid
  }

  /**
   * Logs in as 13800000000 through the user tab and opens the wallet entry. It returns only once
   * the server's balance shows, so callers can click at once.
   */
  private static CaifuManageActivity wallet() throws Exception {
    CaifuManageActivity w = fromTab(userTab("13800000000"), R.id.linear_caifu, CaifuManageActivity.class);
    awaitText(w, R.id.tv_yue, "余额：120.00元");
    return w;
  }

  @Test
  public void anUnpaidRechargeLeavesTheBalance() throws Exception {
    CaifuManageActivity w = wallet();
    w.findViewById(R.id.linear_rechargeaccount).performClick();
    RechargeActivity r = open(RechargeActivity.class, nextStarted());
    assertEquals("￥120.00", text(r, R.id.tv_yue));
    assertEquals("当前余额：120.00元", text(r, R.id.tv_lostmoney));
    r.findViewById(R.id.btn_chongzhi).performClick();
    // Clicking with no amount gives the enter-amount toast and does not leave the screen.
    assertTrue(org.robolectric.shadows.ShadowToast.showedToast("请输入充值金额"));

    // With 50 typed and a payment way chosen, the click creates an order and starts the payment
    // screen.
    type(r, R.id.et_rechargemoney, "50");
    r.findViewById(R.id.linear_alipay).performClick(); // 支付宝
    r.findViewById(R.id.btn_chongzhi).performClick();
    // A one-slot array lets the lambda keep the intent it found, since a lambda cannot assign a
    // local variable.
    Intent[] pay = new Intent[1];
    Await.until("the payment screen", () -> (pay[0] = nextStarted()) != null);
    assertEquals(PayDemoActivity.class.getName(), pay[0].getComponent().getClassName());
    // The amount is passed with two decimals, so 50 typed becomes 50.00; the extra keys are
    // spelled as the app reads them.
    assertEquals("50.00", pay[0].getStringExtra("oderZmoney"));
    assertEquals("账户充值", pay[0].getStringExtra("orderName"));
    Robolectric.buildActivity(PayDemoActivity.class, pay[0]).setup(); // answers unpaid
    awaitToast("支付未完成");
    assertFalse(r.isFinishing());
    // The order is found by the number the intent carries. A paid flag of 0 and an unchanged
    // balance show that an unpaid payment changes nothing on the server.
    JsonObject order = find("payOrders", "order_num", pay[0].getStringExtra("ordersNo"));
    assertEquals("0", order.get("paid").getAsString());
    assertEquals("120.00", find("users", "uid", "10001").getAsJsonObject("money").get("balance").getAsString());
  }

  @Test
  public void aPaidRechargeClosesWithItsResult() throws Exception {
    wallet().findViewById(R.id.linear_rechargeaccount).performClick();
    RechargeActivity r = open(RechargeActivity.class, nextStarted());
    type(r, R.id.et_rechargemoney, "50");
    r.findViewById(R.id.linear_alipay).performClick();
    r.findViewById(R.id.btn_chongzhi).performClick();
    Intent[] pay = new Intent[1];
    Await.until("the payment screen", () -> (pay[0] = nextStarted()) != null);
    PayDemoActivity.setPaidForTest(true); // only this test's own call
    Robolectric.buildActivity(PayDemoActivity.class, pay[0]).setup();
    // Once the payment screen reports paid, the recharge screen finishes with result code 111 and
    // flag ok.
    Await.until("the result", r::isFinishing);
    assertEquals(111, shadowOf(r).getResultCode());
    assertEquals("ok", shadowOf(r).getResultIntent().getStringExtra("flag"));
  }

  @Test
  public void theStatementListsTheMoneyLines() throws Exception {
    wallet().findViewById(R.id.linear_account).performClick();
    AccountListActivity list = open(AccountListActivity.class, nextStarted());
    ListView lv = list.findViewById(R.id.aty_prd_list);
    // The seed holds two lines; row 0 shows the amount, state and time of the newest one.
    Await.until("the lines", () -> own(lv).getCount() == 2);
    assertEquals("￥20.00", text(row(lv, 0), R.id.tv_money));
    assertEquals("付款成功", text(row(lv, 0), R.id.tv_paystate));
    assertEquals("2024-04-03 10:00:00", text(row(lv, 0), R.id.tv_time));
  }

  @Test
  public void pullingUpTheStatementAddsTheNextLinesBelowTheFirst() throws Exception {
    for (int day = 1; day <= 23; day++) { // 25 lines: a page of 20 and 5 more
      // Each line is a deep copy of the first seeded line, so only its time differs and the
      // original stays unchanged.
      Object line = call(records("accountLines").get(0), "deepCopy");
      set(line, "time", String.format("2024-05-%02d 09:00:00", day));
      records("accountLines").add(line);
    }
    wallet().findViewById(R.id.linear_account).performClick();
    AccountListActivity list = open(AccountListActivity.class, nextStarted());
    ListView lv = list.findViewById(R.id.aty_prd_list);
    Await.until("the first page", () -> own(lv).getCount() == 20);
    // The count reaching 25 shows that the second page was appended to the first rather than
    // replacing it.
    pullUp(lv);
    Await.until("the next page", () -> own(lv).getCount() == 25);
    // Rows run newest first: day 23 is row 0 and day 4 is row 19, which ends the page of 20. Day 3
    // begins the next page, and row 24 is the oldest seeded line.
    assertEquals("2024-05-23 09:00:00", text(row(lv, 0), R.id.tv_time));
    assertEquals("2024-05-04 09:00:00", text(row(lv, 19), R.id.tv_time));
    assertEquals("2024-05-03 09:00:00", text(row(lv, 20), R.id.tv_time));
    assertEquals("2024-04-01 09:00:00", text(row(lv, 24), R.id.tv_time));
  }

  @Test
  public void theBreakdownShowsBalanceVoucherAndBoughtResumes() throws Exception {
    wallet().findViewById(R.id.linear_yuemanage).performClick();
    YueManageActivity yue = open(YueManageActivity.class, nextStarted());
    // Balance, voucher and bought count come from the seeded user, each shown with its unit
    // appended.
    assertEquals("120.00元", text(yue, R.id.tv_rechargemoney));
    assertEquals("10元", text(yue, R.id.tv_zengmoney));
    assertEquals("5份", text(yue, R.id.tv_alreaybuylost));
    // The top-message entry leads to MessageManageActivity.
    yue.findViewById(R.id.linear_topmess).performClick();
    assertEquals(MessageManageActivity.class.getName(), nextStarted().getComponent().getClassName());
  }

  @Test
  public void thePricePageIsServed() throws Exception {
    wallet().findViewById(R.id.linear_fufei).performClick();
    H5DetailActivity page = open(H5DetailActivity.class, nextStarted());
    assertEquals("付费价格信息", text(page, R.id.common_title));
    WebView web = page.findViewById(R.id.webView);
    // A Robolectric WebView shadow records the URL without loading it, so the test compares the
    // recorded URL with UrlUtil.fufeiPath.
    assertEquals(UrlUtil.fufeiPath, shadowOf(web).getLastLoadedUrl());
  }

  @Test
  public void thePriceListOpensTheJobTopPrices() {
    FufeiActivity prices = Robolectric.buildActivity(FufeiActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), FufeiActivity.class)).setup().get(); // as the manifest starts it
    assertEquals("付费价格", text(prices, R.id.common_title));
    // The job-top entry passes type 1; MessTopActivity is then opened with that same intent.
    prices.findViewById(R.id.linear_zhaopintop).performClick();
    Intent started = nextStarted();
    assertEquals("1", started.getStringExtra("type"));
    MessTopActivity top = open(MessTopActivity.class, started);
    assertEquals("招聘置顶信息", text(top, R.id.common_title));
    RecyclerView rows = top.findViewById(R.id.mylistview); // the prices are listed
    // More than one child is awaited so that row 1 exists; the adapter holds five prices, and row
    // 1 reads the three-day price.
    Await.until("the price rows", () -> rows.getChildCount() > 1);
    assertEquals(5, rows.getAdapter().getItemCount());
    assertEquals("置顶3天 86.00元", text(rows.getChildAt(1), R.id.tv_title));
  }

  @Test
  public void thePaymentScreenChecksOneWayToPay() {
    PayMessActivity pay = Robolectric.buildActivity(PayMessActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), PayMessActivity.class)).setup().get();
    RadioButton wx = pay.findViewById(R.id.rb_weixin), ali = pay.findViewById(R.id.rb_alipay);
    // Clicking either row checks its radio button and unchecks the other, so exactly one way to
    // pay stays chosen.
    pay.findViewById(R.id.linear_wxpay).performClick();
    assertTrue(wx.isChecked() && !ali.isChecked());
    pay.findViewById(R.id.linear_alipay).performClick();
    assertTrue(ali.isChecked() && !wx.isChecked());
  }
}
