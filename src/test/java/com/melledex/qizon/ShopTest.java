/*
 * Exercises the shop screens against a stub server reset before each test. These are the product
 * page loaded by id, its description and reviews, the buy button's login and stock checks, the
 * order page with its address and quantity, the payment choice and my orders from the user tab.
 * Screens are either built with Robolectric's buildActivity or opened from the intent a click
 * started. Each test waits for server answers through Await.until before asserting on views,
 * toasts or the server tables read with table and find. The phone number passed to logIn picks the
 * seeded user: 13800138000 has an address and orders, while 13800000000 has no address.
 */
package com.melledex.qizon;

import static com.melledex.qizon.Screens.find;
import static com.melledex.qizon.Screens.nextStarted;
import static com.melledex.qizon.Screens.open;
import static com.melledex.qizon.Screens.own;
import static com.melledex.qizon.Screens.str;
import static com.melledex.qizon.Screens.table;
import static com.melledex.qizon.Screens.text;
import static com.melledex.qizon.UserCentreTest.awaitText;
import static com.melledex.qizon.UserCentreTest.fromTab;
import static com.melledex.qizon.UserCentreTest.row;
import static com.melledex.qizon.UserCentreTest.userTab;
import static com.melledex.qizon.UserTabTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.message.AddressMessActivity;
import com.melledex.qizon.shop.ChoosPayTypeActivity;
import com.melledex.qizon.shop.OrderDetailActivity;
import com.melledex.qizon.shop.OrderListActivity;
import com.melledex.qizon.shop.PingjiaListActivity;
import com.melledex.qizon.shop.ShopDetailActivity;
import com.melledex.qizon.shop.ShopOrderActivity;
import com.melledex.qizon.shop.ShopXiangqingActivity;
import com.weixinpay.PayWxActivity;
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

/** The shop: a product's page, its description and reviews, ordering, the delivery address, paying, my orders, the cart. */
@RunWith(AppTestRunner.class)
public class ShopTest {
  /**
   * The server is started once for the class; freshData() then resets it before each test.
   */
  @BeforeClass
  public static void server() {
    StubServer.start();
  }

  /**
   * The reset matters because ordering and saving an address write to the orders and addresses
   * tables.
   */
  @Before
  public void freshData() {
    StubServer.reset();
  }

  /** The product page as the mall list starts it ({id}), its answer arrived. */
  private static ShopDetailActivity product(String id) {
    // Builds the page with only the id extra. It waits until the title view is non-empty, which is
    // taken to mean the product answer has arrived.
    Intent i = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("id", id);
    ShopDetailActivity p = Robolectric.buildActivity(ShopDetailActivity.class, i).setup().get();
    Await.until("the product", () -> text(p.getWindow().getDecorView(), R.id.tv_title).length() > 0);
    return p;
  }

  /**
   * Reads the server's orders table, so a test can compare its size before and after submitting.
   */
  private static List<JsonObject> orders() {
    return table("orders");
  }

  /** The shown WinDia dialog (not the progress dialog). */
  private static Dialog commonDialog() {
    // Searches the shown dialogs from newest to oldest and returns the first with a tv_title1
    // view, which skips the progress dialog; it throws if none has one.
    List<Dialog> shown = ShadowDialog.getShownDialogs();
    for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).findViewById(R.id.tv_title1) != null) return shown.get(i);
    throw new AssertionError("no dialog");
  }

  @Test
  public void theProductPageShowsPriceSavingSoldStockAndItsDescription() {
    ShopDetailActivity p = product("1");
    View v = p.getWindow().getDecorView();
    assertEquals("鲜榨果汁", text(v, R.id.tv_title));
    assertEquals("￥9.9", text(v, R.id.tv_nowprice));
    assertEquals("￥19.9", text(v, R.id.tv_yuanprice));
    // The saving is the original price minus the current one, 19.9 − 9.9, shown with two decimals
    // as 10.00.
    assertEquals("￥10.00元", text(v, R.id.tv_discountmoney));
    assertEquals("35", text(v, R.id.tv_buycount));
    assertEquals("100", text(v, R.id.tv_lostcount));
    assertEquals("规格：500ml", text(v, R.id.tv_guige));
    assertEquals("用户评价(3)", text(v, R.id.tv_evaluate));

    // The description row opens ShopXiangqingActivity, whose web view must be loaded with the
    // product's HTML as data.
    v.findViewById(R.id.rt_shopdetail).performClick();
    ShopXiangqingActivity html = open(ShopXiangqingActivity.class, nextStarted());
    WebView web = html.findViewById(R.id.web_view);
    assertEquals("<p>新鲜水果现榨</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
  }

  @Test
  public void theReviewsListOrSayThereAreNone() {
    // The reviews list must reach three rows, matching 用户评价(3) on the product page.
    product("1").findViewById(R.id.rt_evaluate).performClick();
    PingjiaListActivity reviews = open(PingjiaListActivity.class, nextStarted());
    Await.until("the reviews", () -> own(reviews).getCount() == 3);
    View first = row(reviews.findViewById(R.id.aty_prd_list), 0);
    assertEquals("王小明", text(first, R.id.tv_name));
    assertEquals("有点甜", text(first, R.id.tv_content));
    assertEquals("满意", text(first, R.id.tv_level));

    product("3").findViewById(R.id.rt_evaluate).performClick(); // 清汤火锅四人餐 has none
    open(PingjiaListActivity.class, nextStarted());
    Await.until("the toast", () -> ShadowToast.showedToast("没有评价数据"));
  }

  @Test
  public void buyingNeedsALoginAndStock() {
    // Without a login, the buy button is refused with the expired-account toast and the login
    // screen is started.
    product("1").findViewById(R.id.btn_tobuy).performClick();
    Await.until("the refusal", () -> ShadowToast.showedToast("帐号过期，请登录"));
    assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

    // Once logged in, the login check passes, so product 3's refusal comes from stock alone.
    logIn("13800138000");
    product("3").findViewById(R.id.btn_tobuy).performClick(); // remain 0
    Await.until("the refusal", () -> ShadowToast.showedToast("库存不足"));
  }

  @Test
  public void orderingTwoMakesAnUnpaidOrderAndOpensThePayment() {
    logIn("13800138000");
    product("1").findViewById(R.id.btn_tobuy).performClick();
    // The order page starts only after the server answers, so its intent is polled for and kept in
    // this one-element array.
    Intent[] started = new Intent[1];
    Await.until("the order page", () -> (started[0] = nextStarted()) != null);
    Intent buy = started[0];
    assertEquals("1", buy.getStringExtra("goodsid"));
    ShopOrderActivity order = open(ShopOrderActivity.class, buy);
    View v = order.getWindow().getDecorView();
    assertEquals("确认订单", text(v, R.id.common_title));
    // The address fields are filled from the server: the person's line is waited for, and the
    // address and phone are then read at once.
    awaitText(order, R.id.tv_receiveperson, "联系人：王小明");
    assertEquals("宁江区建设街8号", text(v, R.id.tv_address));
    assertEquals("联系电话：13800138000", text(v, R.id.tv_receivephone));
    LinearLayout item = order.findViewById(R.id.linear_cart);
    Await.until("the item", () -> item.getChildCount() > 0);
    assertEquals("鲜榨果汁", text(item, R.id.tv_title));
    item.findViewById(R.id.iv_jian).performClick(); // - at 1 does nothing
    assertEquals("1", text(item, R.id.tv_number));
    // Plus raises the count to 2 and the total to 2 × 9.9 = 19.8.
    item.findViewById(R.id.iv_jia).performClick();
    assertEquals("2", text(item, R.id.tv_number));
    assertEquals("￥19.8", text(v, R.id.tv_allmoney));

    // The submitted order is read at index before, the first row added after the submit.
    int before = orders().size();
    v.findViewById(R.id.tv_submit).performClick();
    // The order page finishing marks the submit as done. The stored order then has status 0, and
    // the payment screen gets its ordid, the total and the product name.
    Await.until("the order", order::isFinishing);
    JsonObject stored = orders().get(before);
    assertEquals("10003", str(stored, "userid"));
    assertEquals("2", str(stored, "ordbuynum"));
    assertEquals("19.8", str(stored, "ordfee"));
    assertEquals("0", str(stored, "ordstatus"));
    Intent pay = nextStarted();
    assertEquals(ChoosPayTypeActivity.class.getName(), pay.getComponent().getClassName());
    assertEquals(str(stored, "ordid"), pay.getStringExtra("orderSn"));
    assertEquals("19.8", pay.getStringExtra("oderZmoney"));
    assertEquals("鲜榨果汁", pay.getStringExtra("ordName"));
  }

  @Test
  public void changingTheDeliveryAddressComesBackToTheOrder() {
    logIn("13800138000");
    Intent buy = new Intent(RuntimeEnvironment.getApplication(), ShopOrderActivity.class)
        .putExtra("title", "确认订单").putExtra("goodsid", "1");
    // Built directly with the title and goodsid extras that the product page sends.
    ShopOrderActivity order = Robolectric.buildActivity(ShopOrderActivity.class, buy).setup().get();
    awaitText(order, R.id.tv_receiveperson, "联系人：王小明");
    order.findViewById(R.id.tv_edit).performClick();
    // The edit link starts the address form for a result, so its intent is read from the
    // for-result queue and later used to hand the result back.
    Intent edit = shadowOf(order).getNextStartedActivityForResult().intent;
    assertEquals("1", edit.getStringExtra("id"));
    AddressMessActivity form = open(AddressMessActivity.class, edit);
    View f = form.getWindow().getDecorView();
    awaitText(form, R.id.et_receivearea, "宁江区");
    assertEquals("宁江区建设街8号", text(f, R.id.et_receiveaddress));

    // The area field opens a list dialog, and picking its row 1 is what makes the saved region 2.
    f.findViewById(R.id.et_receivearea).performClick();
    ListView areas = ShadowDialog.getLatestDialog().findViewById(R.id.formcustomspinner_list);
    areas.performItemClick(null, 1, 1); // 前郭县
    ((EditText) f.findViewById(R.id.et_receiveaddress)).setText("人民路1号");
    ((EditText) f.findViewById(R.id.et_receivename)).setText("");
    // Submitting checks the name first and then the phone format: the 10-digit 1380013800 is
    // refused and the 11-digit 13800138001 passes.
    f.findViewById(R.id.btn_submit).performClick();
    assertEquals("收货人姓名不能为空", ShadowToast.getTextOfLatestToast());
    ((EditText) f.findViewById(R.id.et_receivename)).setText("王小明");
    ((EditText) f.findViewById(R.id.et_receivephone)).setText("1380013800");
    f.findViewById(R.id.btn_submit).performClick();
    assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    ((EditText) f.findViewById(R.id.et_receivephone)).setText("13800138001");
    f.findViewById(R.id.btn_submit).performClick();
    Await.until("the save", form::isFinishing);
    // The saved address is looked up by uid 10003, the user logged in as 13800138000.
    JsonObject stored = find("addresses", "uid", "10003");
    assertEquals("人民路1号", str(stored, "address"));
    assertEquals("2", str(stored, "region"));
    assertEquals("13800138001", str(stored, "phone"));

    // The form finishes with result code 1. Passing that code and its result intent back to the
    // order page updates the page's address and phone.
    assertEquals(1, shadowOf(form).getResultCode());
    shadowOf(order).receiveResult(edit, 1, shadowOf(form).getResultIntent());
    assertEquals("人民路1号", ((TextView) order.findViewById(R.id.tv_address)).getText().toString());
    assertEquals("13800138001", ((TextView) order.findViewById(R.id.tv_receivephone)).getText().toString());
  }

  @Test
  public void payingWithTheStandInLeavesTheOrderUnpaid() {
    logIn("13800138000");
    // The order number and total are those of the unpaid order that also appears first in my
    // orders.
    Intent i = new Intent(RuntimeEnvironment.getApplication(), ChoosPayTypeActivity.class)
        .putExtra("orderSn", "2024041009000003").putExtra("oderZmoney", "19.8").putExtra("ordName", "鲜榨果汁");
    ChoosPayTypeActivity choose = Robolectric.buildActivity(ChoosPayTypeActivity.class, i).setup().get();
    CheckBox alipay = choose.findViewById(R.id.cbzhifubao);
    CheckBox wx = choose.findViewById(R.id.cbweixin);
    // The two boxes exclude each other, so ticking WeChat leaves Alipay unticked.
    wx.setChecked(true);
    assertFalse(alipay.isChecked());
    alipay.setChecked(false); // unticking one ticks the other
    assertTrue(wx.isChecked());

    choose.findViewById(R.id.submitzhifu).performClick();
    Intent[] wxPay = new Intent[1];
    Await.until("the payment screen", () -> (wxPay[0] = nextStarted()) != null);
    assertEquals(PayWxActivity.class.getName(), wxPay[0].getComponent().getClassName());
    // The prepay id starts with wx followed by the order number.
    assertTrue(wxPay[0].getStringExtra("prepay_id").startsWith("wx2024041009000003"));
    // Once the payment screen is set up, the 支付未完成 toast appears, the choice screen stays open and
    // the stored order keeps status 0.
    Robolectric.buildActivity(PayWxActivity.class, wxPay[0]).setup();
    Await.until("the answer", () -> ShadowToast.showedToast("支付未完成"));
    assertFalse(choose.isFinishing());
    assertEquals("0", str(find("orders", "ordid", "2024041009000003"), "ordstatus"));
  }

  @Test
  public void myOrdersShowTheirStatesPayAgainAndTheCodes() throws Exception {
    // Opens my orders from the logged-in user tab and waits for the user's three orders.
    OrderListActivity list = fromTab(userTab("13800138000"), R.id.linear_myorder, OrderListActivity.class);
    Await.until("the orders", () -> own(list).getCount() == 3);
    ListView lv = list.findViewById(R.id.aty_prd_list);
    View unpaid = row(lv, 0);
    assertEquals("鲜榨果汁", text(unpaid, R.id.tv_title));
    // The unpaid row shows unit price times count, 9.9 × 2 = 19.8, and offers 付款 with the codes
    // link hidden; the second row offers 评价 and shows that link.
    assertEquals("总价:9.9 X 2 = 19.8元", text(unpaid, R.id.tv_price));
    assertEquals("付款", text(unpaid, R.id.tv_orderbtn));
    assertEquals(View.GONE, unpaid.findViewById(R.id.tv_tocode).getVisibility());
    View tickets = row(lv, 1);
    assertEquals("评价", text(tickets, R.id.tv_orderbtn));
    assertEquals(View.VISIBLE, tickets.findViewById(R.id.tv_tocode).getVisibility());

    // Paying again passes the row's order number and total to the payment choice.
    unpaid.findViewById(R.id.tv_orderbtn).performClick();
    Intent pay = nextStarted();
    assertEquals(ChoosPayTypeActivity.class.getName(), pay.getComponent().getClassName());
    assertEquals("2024041009000003", pay.getStringExtra("orderSn"));
    assertEquals("19.8", pay.getStringExtra("oderZmoney"));

    // The codes link opens the order detail, which adds one child per code showing its number and
    // whether it has been checked.
    tickets.findViewById(R.id.tv_tocode).performClick();
    OrderDetailActivity detail = open(OrderDetailActivity.class, nextStarted());
    View d = detail.getWindow().getDecorView();
    awaitText(detail, R.id.tv_ordersn, "订单编号：2024040512000002");
    assertEquals("下单时间：2024-04-05 12:00:00", text(d, R.id.tv_ordtime));
    assertEquals("X 2", text(d, R.id.tv_titlecount));
    LinearLayout codes = detail.findViewById(R.id.linear_code);
    assertEquals(2, codes.getChildCount());
    assertEquals("23456781 | 已验证", text(codes.getChildAt(0), R.id.tv_code));
    assertEquals("验证时间：2024-04-06 19:30:00", text(codes.getChildAt(0), R.id.tv_time));
    assertEquals("23456782 | 未验证", text(codes.getChildAt(1), R.id.tv_code));
  }

  @Test
  public void theCartEntryOpensTheOrderPageWhichHasNothingToBuy() throws Exception {
    // The cart entry opens the same order page titled 我的购物车; with an empty cart it shows a toast
    // and still shows the set-address dialog.
    ShopOrderActivity cart = fromTab(userTab("13800138000"), R.id.linear_shoppingchat, ShopOrderActivity.class);
    assertEquals("我的购物车", text(cart.getWindow().getDecorView(), R.id.common_title));
    Await.until("the answer", () -> ShadowToast.showedToast("购物车中没有商品"));
    Dialog dialog = commonDialog();
    assertEquals("您还未设置地址，现在去设置？", ((TextView) dialog.findViewById(R.id.tv_title1)).getText().toString());
  }

  @Test
  public void withoutAnAddressTheOrderPageOffersToSetOne() {
    // This number's user has no saved address.
    logIn("13800000000");
    Intent buy = new Intent(RuntimeEnvironment.getApplication(), ShopOrderActivity.class)
        .putExtra("title", "确认订单").putExtra("goodsid", "1");
    ShopOrderActivity order = Robolectric.buildActivity(ShopOrderActivity.class, buy).setup().get();
    Await.until("the answer", () -> ShadowToast.showedToast("您还未设置地址"));
    // Confirming the dialog finishes the order page and opens the address form with an empty id.
    commonDialog().findViewById(R.id.tv_right).performClick(); // 确定
    assertTrue(order.isFinishing());
    Intent set = nextStarted();
    assertEquals(AddressMessActivity.class.getName(), set.getComponent().getClassName());
    assertEquals("", set.getStringExtra("id"));
  }
}
