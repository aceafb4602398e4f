/*
 * Drives the car screens end to end under Robolectric against StubServer. Each test starts an
 * activity or opens a form and taps views. It then waits with Await.until for the server's answers
 * to reach the UI and checks the rows, toasts, started intents or the rows the server stored.
 * StubServer starts once for the class, and StubServer.reset runs after every test. The helpers at
 * the top tap entries of the brand and model popups by their shown names, so tests name brands and
 * models rather than positions.
 */
package com.melledex.qizon;

import static com.melledex.qizon.CategoryListTest.recyclerRow;
import static com.melledex.qizon.HouseTest.awaitIds;
import static com.melledex.qizon.HouseTest.ids;
import static com.melledex.qizon.HouseTest.pick;
import static com.melledex.qizon.HouseTest.start;
import static com.melledex.qizon.Screens.assertStarted;
import static com.melledex.qizon.Screens.awaitToast;
import static com.melledex.qizon.Screens.choose;
import static com.melledex.qizon.Screens.find;
import static com.melledex.qizon.Screens.focus;
import static com.melledex.qizon.Screens.last;
import static com.melledex.qizon.Screens.nextStarted;
import static com.melledex.qizon.Screens.open;
import static com.melledex.qizon.Screens.picture;
import static com.melledex.qizon.Screens.shown;
import static com.melledex.qizon.Screens.str;
import static com.melledex.qizon.Screens.table;
import static com.melledex.qizon.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.melledex.qizon.bean.CarTypeBean;
import com.melledex.qizon.caifu.RechargeActivity;
import com.melledex.qizon.carinfo.CarExchangeListActivity;
import com.melledex.qizon.carinfo.CarinfoListActivity;
import com.melledex.qizon.framelayout.CarBussinessActiviy;
import com.melledex.qizon.framelayout.CarBussinessFragment;
import com.melledex.qizon.framelayout.CarFragment;
import com.melledex.qizon.message.CarMessActivity;
import com.melledex.qizon.message.CarMessageActivity;
import com.melledex.qizon.message.RenZhengDetailActivity;
import com.melledex.qizon.sylba.LiaoDetailActivity;
import com.melledex.qizon.ui.MyGridView;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.StubServer;

/** Cars: the used-car list with brand, model and price filters, search, dealers, publishing, editing, discounts and car-owner talk. */
@RunWith(AppTestRunner.class)
public class CarTest {
  @BeforeClass
  public static void server() {
    StubServer.start();
  }

  @Before
  public void setUp() throws Exception {
    StartAppTest.grantManifestPermissions();
  }

  @After
  public void tearDown() {
    StubServer.reset();
  }

  /**
   * Read again at each use, so a popup opened since the last call is the one found.
   */
  private static PopupWindow lastPopup() {
    return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
  }

  /** Taps a brand of the A-Z list of the brand popup shown (laid out as on screen). */
  private static void azBrand(String name) {
    RecyclerView brands = find(lastPopup().getContentView(), RecyclerView.class);
    // Position 0 holds the hot-brand grid used by hotBrand, so brands start at 1 and at least one
    // must have arrived.
    Await.until("the brands", () -> brands.getAdapter().getItemCount() > 1);
    // Measuring and laying out at 480 by 4000 px by hand binds enough rows for
    // findViewHolderForAdapterPosition, which only returns rows the RecyclerView has laid out.
    brands.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    brands.layout(0, 0, 480, 4000);
    for (int p = 1; p < brands.getAdapter().getItemCount(); p++) {
      View row = brands.findViewHolderForAdapterPosition(p).itemView;
      if (name.equals(((TextView) row.findViewById(R.id.tvCity)).getText().toString())) {
        row.performClick();
        return;
      }
    }
    throw new AssertionError("no brand " + name);
  }

  /** Taps a hot brand at the head of the brand popup shown. */
  private static void hotBrand(int position) {
    // Row 0 of the popup's RecyclerView holds a MyGridView of hot brands. performItemClick with a
    // null view reaches its item listener, so position 0 is the first hot brand.
    MyGridView hot = recyclerRow(find(lastPopup().getContentView(), RecyclerView.class), 0).findViewById(R.id.gridView);
    hot.performItemClick(null, position, position);
  }

  /** Taps the model of this name in the models popup once it shows. */
  private static void model(String name) {
    // The parts are checked in order, so a popup with no ListView, not showing, or with an empty
    // list just keeps the wait going.
    Await.until("the models", () -> find(lastPopup().getContentView(), ListView.class) != null
        && lastPopup().isShowing() && find(lastPopup().getContentView(), ListView.class).getAdapter().getCount() > 0);
    ListView models = find(lastPopup().getContentView(), ListView.class);
    for (int p = 0; p < models.getAdapter().getCount(); p++) {
      // A model's name is read through getBrand of CarTypeBean.CarMessage.
      if (name.equals(((CarTypeBean.CarMessage) models.getAdapter().getItem(p)).getBrand())) {
        models.performItemClick(null, p, p);
        return;
      }
    }
    throw new AssertionError("no model " + name);
  }

  private static CarMessActivity cars() {
    // The list opens with class1 109, the same value publishingACarPost expects as Class1 of a new
    // post.
    return start(CarMessActivity.class, "title", "车辆信息列表", "class1", "109");
  }

  @Test
  public void usedCarsFilteredByBrandModelAndPrice() {
    View list = shown(cars(), CarFragment.class);
    ListView rows = list.findViewById(R.id.aty_prd_list);
    // Before any filter all three cars show, 1093 first.
    awaitIds(rows, "1093", "1092", "1091");

    list.findViewById(R.id.rt_2).performClick(); // brands A-Z, then the model
    azBrand("大众");
    model("速腾");
    // After brand 大众 and model 速腾 only 1091 is left, and the filter label joins brand and model.
    awaitIds(rows, "1091");
    assertEquals("大众速腾", ((TextView) list.findViewById(R.id.tv_allarea)).getText().toString());

    list.findViewById(R.id.rt_3).performClick();
    pick("15万以上");
    // 15万以上 leaves no row while the brand and model filter still applies; 不限 then brings 1091
    // back.
    awaitIds(rows);
    list.findViewById(R.id.rt_3).performClick();
    pick("不限"); // no price sent
    awaitIds(rows, "1091");

    list.findViewById(R.id.rt_2).performClick(); // a hot brand, the first one
    // Hot brand 0 is 大众 (as publishingACarPost also shows), and its model 朗逸 matches only 1093.
    hotBrand(0);
    model("朗逸");
    awaitIds(rows, "1093");
    assertEquals("大众朗逸", ((TextView) list.findViewById(R.id.tv_allarea)).getText().toString());
  }

  @Test
  public void keywordSearchCountsTheMatchesAndAnEmptyBoxIsRefused() {
    View list = shown(cars(), CarFragment.class);
    ListView rows = list.findViewById(R.id.aty_prd_list);
    awaitIds(rows, "1093", "1092", "1091");
    list.findViewById(R.id.tv_searchoffer).performClick();
    assertTrue(ShadowToast.showedToast("请输入搜索关键字"));

    EditText search = list.findViewById(R.id.et_search);
    search.setText("SUV");
    focus((Activity) list.getContext(), search);
    list.findViewById(R.id.tv_searchoffer).performClick();
    // The toast quotes the keyword and the match count; the one match is 1092.
    awaitToast("关键词“SUV”为您匹配到1条信息！");
    assertEquals(Arrays.asList("1092"), ids(rows));
  }

  @Test
  public void certifiedDealersOpenTheDealersPage() {
    CarMessActivity cars = cars();
    View list = shown(cars, CarFragment.class);
    list.findViewById(R.id.rzAllBtn).performClick();
    // The dealers button starts CarBussinessActiviy. rb_righttext then switches the same activity
    // to its dealers fragment.
    assertStarted(nextStarted(cars), CarBussinessActiviy.class);

    cars.findViewById(R.id.rb_righttext).performClick();
    ListView dealers = shown(cars, CarBussinessFragment.class).findViewById(R.id.aty_prd_list);
    // The adapter count includes header and footer views, so two dealers means 2 plus those. The
    // first dealer sits right after the headers.
    Await.until("the dealers", () -> dealers.getAdapter().getCount()
        == 2 + dealers.getHeaderViewsCount() + dealers.getFooterViewsCount());
    int first = dealers.getHeaderViewsCount();
    dealers.performItemClick(null, first, first);
    // The tapped dealer opens with id 3, its list name 诚信车行 and type car. The title then becomes
    // the detail's own name, 诚信二手车行, once it loads.
    RenZhengDetailActivity dealer = open(RenZhengDetailActivity.class, nextStarted(cars), "id", "3", "title", "诚信车行",
        "type", "car");
    Await.until("the dealer", () -> "诚信二手车行".equals(
        ((TextView) dealer.findViewById(R.id.common_title)).getText().toString()));
  }

  @Test
  public void publishingACarPost() throws Exception {
    UserTabTest.logIn("13800000001");
    CarMessageActivity form = open(CarMessageActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), CarMessageActivity.class));
    choose(form, R.id.tv_cartype, "轿车");
    choose(form, R.id.et_cararea, "宁江区");
    form.findViewById(R.id.et_carpinpaifenlei).performClick();
    hotBrand(0); // 大众
    assertEquals("大众", ((TextView) form.findViewById(R.id.et_carpinpaifenlei)).getText().toString());
    choose(form, R.id.et_cartype, "速腾");
    choose(form, R.id.tv_carxilie, "2018款");
    type(form, R.id.et_carprice, "8.5");
    choose(form, R.id.tv_caryear, "2018");
    choose(form, R.id.tv_carmonth, "5");
    choose(form, R.id.tv_carjiandaoqi, "2020");
    choose(form, R.id.tv_carjiaoxianmonth, "6");
    choose(form, R.id.tv_carjiaoqiang, "2020");
    choose(form, R.id.tv_carjiaomonth, "6");
    type(form, R.id.et_carscription, "一手车");
    type(form, R.id.et_carmaster, "赵先生");
    type(form, R.id.et_carphone, "13800000004");

    form.left(0); // the photo strip's add cell opens the album
    // The album answer lists the photo under "list"; receiveResult delivers it to the form as if
    // the started activity had returned RESULT_OK.
    Intent album = new Intent().putStringArrayListExtra("list",
        new java.util.ArrayList<>(Arrays.asList("", picture("house.png"))));
    shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, album);

    form.findViewById(R.id.btn_carsubmit).performClick();
    Await.until("the post", form::isFinishing);
    assertTrue(ShadowToast.showedToast("发布成功"));
    // 111 is the result code the form leaves for whoever opened it.
    assertEquals(111, shadowOf(form).getResultCode());
    JsonObject post = last("infos");
    assertEquals("109", str(post, "Class1"));
    assertEquals("大众", str(post, "brand_info"));
    assertEquals("速腾", str(post, "models_info"));
    assertEquals("2018款", str(post, "cars_info"));
    // The price is typed in units of ten thousand, so 8.5 is sent as jg 85000.
    assertEquals("85000", str(post, "jg"));
    assertEquals("宁江区", str(post, "qy"));
    assertEquals("一手车", str(post, "Content"));
    // img_val must name an upload/ path, which shows the photo went along with the post.
    assertTrue(str(post, "img_val").startsWith("upload/"));
  }

  @Test
  public void theFormRefusesAMissingTypeAndASeriesBeforeTheBrand() {
    UserTabTest.logIn("13800000001");
    CarMessageActivity form = open(CarMessageActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), CarMessageActivity.class));
    // Row count before the taps. It must be unchanged at the end, so neither refusal stored a
    // post.
    int posts = StubServer.data().table("infos").size();
    form.findViewById(R.id.btn_carsubmit).performClick();
    assertTrue(ShadowToast.showedToast("请选择类型"));
    // The series picker needs brand and model first.
    form.findViewById(R.id.tv_carxilie).performClick();
    assertTrue(ShadowToast.showedToast("请先选择爱车的品牌和型号哟"));
    assertEquals(posts, StubServer.data().table("infos").size());
  }

  @Test
  public void editingMyCarPostPrefillsAndSavesIt() {
    UserTabTest.logIn("13800138000");
    CarMessageActivity form = open(CarMessageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
        CarMessageActivity.class).putExtra("flag", 1).putExtra("carid", "1091"));
    TextView price = form.findViewById(R.id.et_carprice);
    // flag 1 with carid loads post 1091 into the form; its price shows in ten-thousands as 12.0
    // once loaded.
    Await.until("the post", () -> "12.0".equals(price.getText().toString()));
    assertEquals("大众", ((TextView) form.findViewById(R.id.et_carpinpaifenlei)).getText().toString());
    assertEquals("速腾", ((TextView) form.findViewById(R.id.et_cartype)).getText().toString());
    assertEquals("宁江区", ((TextView) form.findViewById(R.id.et_cararea)).getText().toString());

    price.setText("11");
    form.findViewById(R.id.btn_carsubmit).performClick();
    Await.until("the edit", form::isFinishing);
    assertTrue(ShadowToast.showedToast("修改成功"));
    JsonObject post = find("infos", "ID", "1091");
    // 11 typed is saved as 110000, and the untouched model stays 速腾.
    assertEquals("110000", str(post, "jg"));
    assertEquals("速腾", str(post, "models_info"));
  }

  @Test
  public void aVideoNeedsABalanceAndOffersRecharging() {
    UserTabTest.logIn("13800000001"); // balance 0.00, a video costs 5
    CarMessageActivity form = open(CarMessageActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), CarMessageActivity.class));
    // Awaited because the switch is not visible at once after the form opens.
    Await.until("the video switch", () -> form.findViewById(R.id.frame_video).getVisibility() == View.VISIBLE);
    form.findViewById(R.id.frame_video).performClick();
    // Checks both that a dialog exists and that it is the one holding tv_title1.
    Await.until("the balance check", () -> ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().findViewById(R.id.tv_title1) != null);
    assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title1)).getText().toString()
        .startsWith("您的余额不足"));
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick(); // 充值
    assertStarted(nextStarted(form), RechargeActivity.class, "signType", "1");
    // Exactly one activity was started: after RechargeActivity nothing else is queued.
    assertNull(nextStarted(form));
  }

  /** Picks an entry of the car portal's brand/type/series dialog. */
  private static void portalPick(CarinfoListActivity portal, int field, String name) {
    // Each attempt opens the dialog afresh and looks for the name. If the list lacks it, the
    // dialog is dismissed and Await.until tries again after 20 ms, for up to 15 s.
    Await.until("the choice " + name, () -> {
      portal.findViewById(field).performClick();
      Dialog d = ShadowDialog.getLatestDialog();
      ListView items = d.findViewById(R.id.formcustomspinner_list);
      for (int p = 0; p < items.getAdapter().getCount(); p++) {
        CarTypeBean.CarMessage m = (CarTypeBean.CarMessage) items.getAdapter().getItem(p);
        if (name.equals(m.getBrand())) {
          items.performItemClick(null, p, p);
          return true;
        }
      }
      d.dismiss();
      return false;
    });
  }

  @Test
  public void signingUpForACarDiscount() {
    CarinfoListActivity portal = start(CarinfoListActivity.class);
    portal.findViewById(R.id.tv_carxilie).performClick();
    // Series before brand and model gives the same refusal as on the post form.
    assertTrue(ShadowToast.showedToast("请先选择爱车的品牌和型号哟"));

    portalPick(portal, R.id.tv_carpinpai, "丰田");
    portalPick(portal, R.id.tv_carxinghao, "卡罗拉");
    portalPick(portal, R.id.tv_carxilie, "2020款");
    EditText phone = portal.findViewById(R.id.et_carphone);
    phone.setText("1380000000");
    portal.findViewById(R.id.tv_submit).performClick();
    // Ten digits are refused by a toast, and the empty carSignups table shows nothing was stored.
    assertTrue(ShadowToast.showedToast("请输入正确的手机号"));
    assertTrue(StubServer.data().table("carSignups").isEmpty());

    phone.setText("13800000009");
    portal.findViewById(R.id.tv_submit).performClick();
    awaitToast("报名成功，我们会尽快与您联系");
    List<JsonObject> signups = table("carSignups");
    assertEquals(1, signups.size());
    // The brand is stored as F丰田, not the 丰田 picked in the dialog, while types and series are
    // stored as picked.
    assertEquals("F丰田", str(signups.get(0), "brand"));
    assertEquals("卡罗拉", str(signups.get(0), "types"));
    assertEquals("2020款", str(signups.get(0), "series"));
    assertEquals("13800000009", str(signups.get(0), "Tel"));
  }

  private static void openFirstRow(String title, String expectedId) throws Exception {
    CarinfoListActivity portal = start(CarinfoListActivity.class);
    // The title chooses the portal entry: 优惠购车 opens the discounts, and any other title opens the
    // talk list.
    portal.findViewById("优惠购车".equals(title) ? R.id.linear_cardiscount : R.id.linear_jiaoliu).performClick();
    CarExchangeListActivity list = open(CarExchangeListActivity.class, nextStarted(portal), "title", title);
    ListView rows = list.findViewById(R.id.aty_prd_list);
    // Waits until the adapter exists and holds two posts besides header and footer views; the
    // first post is at the header count.
    Await.until(title, () -> rows.getAdapter() != null
        && rows.getAdapter().getCount() == 2 + rows.getHeaderViewsCount() + rows.getFooterViewsCount());
    int first = rows.getHeaderViewsCount();
    // The listener is called directly with a null view, and the detail must open with that post's
    // id.
    AdapterView.OnItemClickListener tap = rows.getOnItemClickListener();
    tap.onItemClick(rows, null, first, first);
    assertStarted(nextStarted(list), LiaoDetailActivity.class, "id", expectedId);
  }

  @Test
  public void carDiscountsAndCarOwnerTalkOpenTheirPosts() throws Exception {
    openFirstRow("优惠购车", "204"); // newest first
    // Car-owner talk's first post is 202.
    openFirstRow("车友交流", "202");
  }

  @Test
  public void thePortalBannerOpensItsDiscount() throws Exception {
    CarinfoListActivity portal = start(CarinfoListActivity.class);
    ViewPager banner = portal.findViewById(R.id.viewpager_lunbo);
    Await.until("the banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
    // The first page's child is tapped, and the detail it opens is checked by title rather than
    // id.
    banner.getChildAt(0).performClick();
    assertStarted(nextStarted(portal), LiaoDetailActivity.class, "title", "大众速腾春季促销"); // the newest discount
  }
}
