/*
 * Drives the user tab and the screens it opens against StubServer, which is reset before each test
 * so the seeded users and tables start fresh. Most tests log in through userTab and tap an entry
 * with fromTab, which builds the started screen. They then fill fields and submit, and check the
 * toast and the stored data through Screens' record, field, find and table lookups. Picture
 * pickers are answered by handing a result intent back to the screen with receiveResult, so no
 * picker screen ever runs. As the assertions show, the logins 13800000000, 13800000001 and
 * 13800138000 belong to users 10001, 10002 and 10003.
 */
package com.melledex.qizon;

import static com.melledex.qizon.Screens.awaitLoaded;
import static com.melledex.qizon.Screens.awaitToast;
import static com.melledex.qizon.Screens.field;
import static com.melledex.qizon.Screens.find;
import static com.melledex.qizon.Screens.nextStarted;
import static com.melledex.qizon.Screens.open;
import static com.melledex.qizon.Screens.own;
import static com.melledex.qizon.Screens.picture;
import static com.melledex.qizon.Screens.record;
import static com.melledex.qizon.Screens.set;
import static com.melledex.qizon.Screens.smsCode;
import static com.melledex.qizon.Screens.table;
import static com.melledex.qizon.Screens.text;
import static com.melledex.qizon.Screens.type;
import static com.melledex.qizon.UserTabTest.logIn;
import static com.melledex.qizon.UserTabTest.openTab;
import static com.melledex.qizon.UserTabTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.melledex.qizon.framelayout.UserFragment;
import com.melledex.qizon.message.AlbumPhotoBaseActivity;
import com.melledex.qizon.user.AboutusActivity;
import com.melledex.qizon.user.FeedBackActivity;
import com.melledex.qizon.user.FwuxieyiActivity;
import com.melledex.qizon.shop.OrderListActivity;
import com.melledex.qizon.user.PhoneEditActivity;
import com.melledex.qizon.user.PingjiaActivity;
import com.melledex.qizon.user.RenzhengActivity;
import com.melledex.qizon.user.SfzRenzheng2Activity;
import com.melledex.qizon.user.SfzRenzhengActivity;
import com.melledex.qizon.user.ShangHuActivity;
import com.melledex.qizon.user.SorceActivity;
import com.melledex.qizon.user.UserSetupActivity;
import com.melledex.qizon.user.YanzhengAcitivity;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.StubServer;

/** The user centre reached from the user tab: profile and numbers, avatar, feedback, about us, certifications, merchant panel, points, settings. */
@RunWith(AppTestRunner.class)
public class UserCentreTest {
  @BeforeClass
  public static void server() {
    StubServer.start();
  }

  @Before
  public void freshData() {
    StubServer.reset();
  }

  /**
   * Waits until the view's text equals expected, using the expected text as the wait's label.
   */
  static void awaitText(Activity a, int id, String expected) {
    Await.until(expected, () -> expected.equals(text(a, id)));
  }

  /** Logs in and opens the user tab of a fresh main screen, once its User/info answer has come. */
  static View userTab(String tel) throws Exception {
    // The login comes first so that the main screen built next loads this user into the tab.
    logIn(tel);
    View tab = openTab(startMain(null).get(), R.id.tab_user, UserFragment.class);
    // A visible linear_usertop is taken as the sign that the user's data has reached the tab.
    Await.until("the user", () -> tab.findViewById(R.id.linear_usertop).getVisibility() == View.VISIBLE);
    return tab;
  }

  /** Taps an entry of the user tab and opens the screen it starts. */
  static <T extends Activity> T fromTab(View tab, int entry, Class<T> screen) {
    // The entry's click starts the screen, and open builds that screen from the started intent
    // because Robolectric does not launch it.
    tab.findViewById(entry).performClick();
    return open(screen, nextStarted());
  }

  /** Answers the album picker last started by the screen with one picture. */
  static void pickFromAlbum(Activity a, String name) throws Exception {
    // Takes the pending start-for-result and answers it with RESULT_OK and a file Uri for the
    // named test picture. If the screen started no picker, the call fails with a
    // NullPointerException.
    Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
    shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture(name)))));
  }

  /** Chooses 从相册里选择 in the photo chooser and answers the picker. */
  static void chooseFromAlbum(Activity a, String name) throws Exception {
    Dialog d = ShadowDialog.getLatestDialog();
    // The chooser may be a platform or a support AlertDialog, so the list view is taken from
    // whichever it is; any other dialog type fails the cast. Position 1 is the second item.
    ListView items = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getListView()
        : ((android.support.v7.app.AlertDialog) d).getListView();
    items.performItemClick(null, 1, 1);
    pickFromAlbum(a, name);
  }

  static View row(ListView list, int i) {
    // Builds a fresh row view for position i from the adapter that own(list) returns, rather than
    // reading a row on screen.
    return own(list).getView(i, null, list);
  }

  @Test
  public void theTabShowsTheCertificationStates() throws Exception {
    View tab = userTab("13800000000");
    assertEquals("(审核中)", text(tab, R.id.state1)); // ID card: rz02 "2"
    assertEquals("(未认证)", text(tab, R.id.state2)); // licence: none
    assertEquals("(已认证)", text(tab, R.id.state3)); // certificate: rz01 "1"
  }

  @Test
  public void theTabCountsTheResumesLeftAfterDeletes() throws Exception {
    set(record("applications", "id", "2"), "del_receive", "1"); // as the hub's 删除 leaves them (OfferTest)
    set(record("applications", "id", "3"), "del_apply", "1");
    assertEquals("(已收:1  已投:0)", text(userTab("13800000000"), R.id.jianliText2)); // as the hub counts them
  }

  @Test
  public void pickingAPhotoReplacesTheAvatar() throws Exception {
    View tab = userTab("13800000001");
    // The tab's context is cast to the activity that hosts it, which then shows the chooser and
    // receives the picker's result.
    Activity main = (Activity) tab.getContext();
    tab.findViewById(R.id.iv_head).performClick();
    chooseFromAlbum(main, "avatar.png");
    awaitToast("上传成功");
    // The upload stores a server path starting with upload/ on user 10002.
    String photo = field(record("users", "uid", "10002"), "PHOTO");
    assertTrue(photo, photo.startsWith("upload/"));
  }

  @Test
  public void editingTheProfileSavesItOnTheServer() throws Exception {
    PhoneEditActivity edit = fromTab(userTab("13800000000"), R.id.linear_ziliaophone, PhoneEditActivity.class);
    // Waits for the loaded profile, recognised by the seeded nickname, before typing into the
    // form.
    awaitText(edit, R.id.tv_nicheng, "小明");
    assertEquals("xiaoming@example.com", text(edit, R.id.et_email));
    assertEquals("男", text(edit, R.id.et_sex));
    assertEquals("√ 已验证", text(edit, R.id.tv_yanzheng1));
    type(edit, R.id.tv_nicheng, "小王");
    type(edit, R.id.tv_username, "王小明");
    type(edit, R.id.et_email, "wang@example.com");
    type(edit, R.id.et_zhiye, "会计");
    type(edit, R.id.et_phone2, "13900139000");
    edit.findViewById(R.id.et_sex).performClick();
    ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.formcustomspinner_list)).performItemClick(null, 0, 0); // 男
    edit.findViewById(R.id.btn_submit).performClick();
    Await.until("the save", edit::isFinishing);
    assertTrue(ShadowToast.showedToast("资料保存成功"));
    JsonObject u = find("users", "uid", "10001");
    assertEquals("小王", u.get("nicheng").getAsString());
    assertEquals("王小明", u.get("name").getAsString());
    assertEquals("会计", u.get("works").getAsString());
    // Choosing 男 in the spinner is stored as xb "1".
    assertEquals("1", u.get("xb").getAsString());
    assertEquals("13900139000", u.get("MOBILE2").getAsString());
    // A newly entered second number is stored as unverified, YZ2 "0".
    assertEquals("0", u.get("YZ2").getAsString());
  }

  @Test
  public void theProfileFormRefusesBadInput() throws Exception {
    PhoneEditActivity edit = fromTab(userTab("13800000000"), R.id.linear_ziliaophone, PhoneEditActivity.class);
    awaitText(edit, R.id.tv_nicheng, "小明");
    // Each round fixes one field: a bad email is refused first, then a seven-digit number, then an
    // empty nickname, each toast showing at once.
    type(edit, R.id.et_email, "wang@");
    edit.findViewById(R.id.btn_submit).performClick();
    assertTrue(ShadowToast.showedToast("请输入正确的email"));
    type(edit, R.id.et_email, "wang@example.com");
    type(edit, R.id.et_phone2, "1390013");
    edit.findViewById(R.id.btn_submit).performClick();
    assertTrue(ShadowToast.showedToast("请输入正确的号码"));
    type(edit, R.id.tv_nicheng, "");
    edit.findViewById(R.id.btn_submit).performClick();
    assertTrue(ShadowToast.showedToast("昵称不能为空"));
    // None of the refused submits changed the server, so the nickname is still the seeded one.
    assertEquals("小明", field(record("users", "uid", "10001"), "nicheng"));
  }

  @Test
  public void verifyingASecondNumberBySmsMarksItVerified() throws Exception {
    View tab = userTab("13800138000");
    PhoneEditActivity edit = fromTab(tab, R.id.linear_ziliaophone, PhoneEditActivity.class);
    awaitText(edit, R.id.tv_yanzheng2, "去验证");
    edit.findViewById(R.id.tv_yanzheng2).performClick();
    Intent started = nextStarted();
    // tv_yanzheng2 starts the verify screen with "num" set to "2", and that screen shows the
    // second number.
    assertEquals("2", started.getStringExtra("num"));
    YanzhengAcitivity verify = open(YanzhengAcitivity.class, started);
    assertEquals("13900139000", text(verify, R.id.tv_phone));
    verify.findViewById(R.id.tv_getcode).performClick();
    awaitToast("验证码已发送！");
    // A wrong code is refused first and leaves the screen open, and only then is the real code
    // entered.
    type(verify, R.id.et_code, "000000");
    verify.findViewById(R.id.btn_submit).performClick();
    awaitToast("验证码错误");
    type(verify, R.id.et_code, smsCode("13900139000")); // as the SMS says
    verify.findViewById(R.id.btn_submit).performClick();
    Await.until("the check", verify::isFinishing);
    assertTrue(ShadowToast.showedToast("验证成功"));
    // YZ2 turns "1" on user 10003, and a freshly opened edit screen shows the number as verified.
    assertEquals("1", field(record("users", "uid", "10003"), "YZ2"));

    PhoneEditActivity again = fromTab(tab, R.id.linear_ziliaophone, PhoneEditActivity.class);
    awaitText(again, R.id.tv_yanzheng2, "√ 已验证");
  }

  @Test
  public void feedbackWithAPictureIsStored() throws Exception {
    FeedBackActivity fb = fromTab(userTab("13800000000"), R.id.linear_feedback, FeedBackActivity.class);
    RecyclerView photos = fb.findViewById(R.id.photo_recyclerView);
    // The RecyclerView must already be laid out for getChildAt(0) to return the "+" cell, whose
    // tap starts the picker answered next.
    photos.getChildAt(0).findViewById(R.id.iv_photo).performClick(); // the "+" cell
    pickFromAlbum(fb, "shot.png");
    type(fb, R.id.et_tousucontent, "页面加载慢");
    // A five-digit contact number is refused at once, before the feedback is sent.
    type(fb, R.id.et_telephone, "12345");
    fb.findViewById(R.id.btn_submit).performClick();
    assertTrue(ShadowToast.showedToast("请输入正确的联系方式"));
    type(fb, R.id.et_telephone, "13800138000");
    fb.findViewById(R.id.btn_submit).performClick();
    Await.until("the feedback", fb::isFinishing);
    assertTrue(ShadowToast.showedToast("提交成功，感谢您的反馈"));
    // The stored feedback keeps the text, the logged-in user 10001 and the uploaded picture's
    // path.
    JsonObject stored = table("feedback").get(0);
    assertEquals("页面加载慢", stored.get("content").getAsString());
    assertEquals("10001", stored.get("uid").getAsString());
    assertTrue(stored.get("img_val").getAsString().startsWith("upload/"));
  }

  @Test
  public void aboutUsShowsTheCompanyAndDialsItsServicePhone() throws Exception {
    View tab = openTab(startMain(null).get(), R.id.tab_user, UserFragment.class); // no login needed
    AboutusActivity about = fromTab(tab, R.id.linear_aboutus, AboutusActivity.class);
    awaitText(about, R.id.tv_companyname, "松原城市信息网");
    assertEquals("0438-6120000", text(about, R.id.tv_advphone));
    assertEquals("1.0.5", text(about, R.id.tv_version));
    about.findViewById(R.id.tv_servicephone).performClick();
    // The service phone opens an action sheet, and its first item carries the number; tapping that
    // item starts ACTION_DIAL with a tel: Uri.
    ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.actionsheet_items);
    assertEquals("0438-6120001", ((TextView) items.getChildAt(0)).getText().toString());
    items.getChildAt(0).performClick();
    Intent dial = nextStarted();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:0438-6120001", dial.getDataString());
  }

  @Test
  public void certificatePicturesGoForReview() throws Exception {
    View tab = userTab("13800000001");
    RenzhengActivity cert = fromTab(tab, R.id.linear_managermessage2, RenzhengActivity.class);
    cert.left(0); // the "+" cell opens the album screen
    Intent toAlbum = shadowOf(cert).getNextStartedActivityForResult().intent;
    assertEquals(AlbumPhotoBaseActivity.class.getName(), toAlbum.getComponent().getClassName());
    // The returned list holds one empty entry and two pictures. Only the two pictures are stored,
    // so rz01img has size 2, and rz01 becomes "2", which a reopened screen shows as 等待审核.
    Intent picked = new Intent().putStringArrayListExtra("list", new ArrayList<>(Arrays.asList("", picture("a.png"), picture("b.png"))));
    shadowOf(cert).receiveResult(toAlbum, 111, picked);
    awaitToast("上传成功，请等待审核");
    JsonObject u = find("users", "uid", "10002");
    assertEquals("2", u.get("rz01").getAsString());
    assertEquals(2, u.getAsJsonArray("rz01img").size());

    RenzhengActivity again = fromTab(tab, R.id.linear_managermessage2, RenzhengActivity.class);
    awaitText(again, R.id.tv_state, "审核状态：等待审核");
  }

  @Test
  public void theIdCardNeedsThreePhotosAndThenWaits() throws Exception {
    View tab = userTab("13800000001");
    SfzRenzhengActivity id = fromTab(tab, R.id.linear_idrenzheng, SfzRenzhengActivity.class);
    awaitLoaded(); // the certification state
    // Submitting before any photo is picked is refused with the front-photo message.
    id.findViewById(R.id.btn_outlogin).performClick();
    assertTrue(ShadowToast.showedToast("请上传身份证正面照片"));
    int[] cells = {R.id.sfzImg1, R.id.sfzImg2, R.id.sfzImg3};
    // Each of the three cells gets its own picture, id0.png to id2.png, and each upload is awaited
    // before the next cell is tapped.
    for (int i = 0; i < 3; i++) {
      id.findViewById(cells[i]).performClick();
      pickFromAlbum(id, "id" + i + ".png");
      awaitLoaded();
    }
    id.findViewById(R.id.btn_outlogin).performClick();
    Await.until("the submission", id::isFinishing);
    assertTrue(ShadowToast.showedToast("提交成功，请等待审核"));
    JsonObject u = find("users", "uid", "10002");
    // The submission leaves rz02 "2" with three stored images, and a reopened screen shows 等待审核
    // and hides its submit button.
    assertEquals("2", u.get("rz02").getAsString());
    assertEquals(3, u.getAsJsonArray("rz02img").size());

    SfzRenzhengActivity again = fromTab(tab, R.id.linear_idrenzheng, SfzRenzhengActivity.class);
    awaitText(again, R.id.tv_state, "审核状态：等待审核");
    assertEquals(View.GONE, again.findViewById(R.id.btn_outlogin).getVisibility());
  }

  @Test
  public void aRefusedIdCardIsNotSentAgainWithoutItsPhotos() throws Exception {
    View tab = userTab("13800000000");
    set(record("users", "uid", "10001"), "rz02", "0");
    // rz02 is set to "0" after the tab has loaded but before this screen opens, so the screen
    // reads it as 不通过.
    SfzRenzhengActivity id = fromTab(tab, R.id.linear_idrenzheng, SfzRenzhengActivity.class);
    awaitText(id, R.id.tv_state, "审核状态：不通过");
    awaitLoaded(); // the three photos sent before
    // Submitting with only the earlier photos loaded is refused with the same message as an empty
    // form, and rz02 stays "0".
    id.findViewById(R.id.btn_outlogin).performClick();
    awaitLoaded();
    assertTrue(ShadowToast.showedToast("请上传身份证正面照片"));
    assertEquals("0", field(record("users", "uid", "10001"), "rz02"));
  }

  @Test
  public void theBusinessLicenceGoesForReview() throws Exception {
    SfzRenzheng2Activity lic = fromTab(userTab("13800000001"), R.id.linear_yingyerenzheng, SfzRenzheng2Activity.class);
    awaitLoaded(); // the certification state
    lic.findViewById(R.id.btn_outlogin).performClick();
    assertTrue(ShadowToast.showedToast("请上传营业执照照片"));
    lic.findViewById(R.id.sfzImg1).performClick();
    // The licence has a single cell, filled through the chooser dialog, and a successful submit
    // sets rz03 to "2".
    chooseFromAlbum(lic, "licence.png");
    awaitLoaded();
    lic.findViewById(R.id.btn_outlogin).performClick();
    Await.until("the submission", lic::isFinishing);
    assertTrue(ShadowToast.showedToast("提交成功，请等待审核"));
    assertEquals("2", field(record("users", "uid", "10002"), "rz03"));
  }

  @Test
  public void theMerchantChecksABuyersConsumptionCode() throws Exception {
    View tab = userTab("13800138000");
    ShangHuActivity shop = fromTab(tab, R.id.linear_shangjia, ShangHuActivity.class);
    // PullToRefreshListView wraps the actual ListView, which getRefreshableView returns.
    ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) shop.findViewById(R.id.pull_list)).getRefreshableView();
    Await.until("the codes", () -> own(list).getCount() == 3);
    // Three codes are tried in turn: six digits fail the eight-digit check with an immediate
    // toast, a used code is refused by the server, and 12345678 succeeds and sets its state to
    // "1".
    type(shop, R.id.et_code, "123456");
    shop.findViewById(R.id.tv_yanzheng).performClick();
    assertTrue(ShadowToast.showedToast("请输入8位数验证码"));
    type(shop, R.id.et_code, "23456781");
    shop.findViewById(R.id.tv_yanzheng).performClick();
    awaitToast("该验证码已使用");
    type(shop, R.id.et_code, "12345678");
    shop.findViewById(R.id.tv_yanzheng).performClick();
    awaitToast("验证成功：川味火锅双人套餐");
    assertEquals("1", field(record("orderCodes", "code", "12345678"), "state"));
    // (the screen then hides the keyboard of the focused view, which Robolectric's window does not keep, and reloads)
    ShangHuActivity again = fromTab(tab, R.id.linear_shangjia, ShangHuActivity.class);
    ListView list2 = ((com.handmark.pulltorefresh.library.PullToRefreshListView) again.findViewById(R.id.pull_list)).getRefreshableView();
    Await.until("the codes", () -> own(list2).getCount() == 3);
    View first = row(list2, 0); // the code just verified, newest
    assertEquals("已验证", text(first, R.id.tv_count));
    assertEquals("川味火锅双人套餐", text(first, R.id.tv_opera));
    assertEquals("￥128", text(first, R.id.tv_biandong));
  }

  @Test
  public void reviewingABoughtProduct() throws Exception {
    View tab = userTab("13800138000");
    OrderListActivity orders = fromTab(tab, R.id.linear_myorder, OrderListActivity.class);
    ListView lv = orders.findViewById(R.id.aty_prd_list);
    Await.until("the orders", () -> own(lv).getCount() == 3);
    // Row 1 is the order whose button reads 评价, and its tap starts the review screen.
    View tickets = row(lv, 1);
    assertEquals("评价", text(tickets, R.id.tv_orderbtn));
    tickets.findViewById(R.id.tv_orderbtn).performClick();
    PingjiaActivity review = open(PingjiaActivity.class, nextStarted());
    // Submitting before a rating level is chosen is refused at once.
    review.findViewById(R.id.btn_sysubmit).performClick();
    assertTrue(ShadowToast.showedToast("请选择评价等级"));
    review.findViewById(R.id.tv_pingjia).performClick();
    ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.formcustomspinner_list)).performItemClick(null, 1, 1); // 很满意
    type(review, R.id.et_description, "电影票很划算");
    android.widget.GridView photos = review.findViewById(R.id.gv_up_photo);
    photos.performItemClick(null, 0, 0); // the "+" cell
    chooseFromAlbum(review, "dish.png");
    // Waits until the photo grid holds two cells, the picked photo beside the "+" cell.
    Await.until("the photo", () -> photos.getAdapter().getCount() == 2);
    review.findViewById(R.id.btn_sysubmit).performClick();
    Await.until("the review", review::isFinishing);
    assertTrue(ShadowToast.showedToast("评价成功"));
    JsonObject stored = find("shopComments", "description", "电影票很划算");
    // The stored comment carries cid and goodsid "4" and an uploaded picture path, and the order's
    // ordcomment turns "1".
    assertEquals("4", stored.get("cid").getAsString());
    assertEquals("4", stored.get("goodsid").getAsString());
    assertTrue(stored.get("pic").getAsString().startsWith("upload/"));
    assertEquals("1", field(record("orders", "ordid", "2024040512000002"), "ordcomment"));
  }

  @Test
  public void myPointsListTheChanges() throws Exception {
    SorceActivity points = fromTab(userTab("13800000000"), R.id.linear_sorce, SorceActivity.class);
    awaitText(points, R.id.tv_sorce, "当前积分：80");
    ListView list = points.findViewById(R.id.aty_prd_list);
    assertEquals(2, own(list).getCount());
    assertEquals("+5", text(row(list, 0), R.id.tv_biandong));
    assertEquals("每日签到", text(row(list, 0), R.id.tv_opera));
  }

  @Test
  public void personalSettingsShowTheCertificationStates() throws Exception {
    UserSetupActivity setup = fromTab(userTab("13800000000"), R.id.linear_usersetup, UserSetupActivity.class);
    // The settings screen shows the same three states that the tab shows for user 10001.
    assertEquals("(审核中)", text(setup, R.id.state1));
    assertEquals("(未认证)", text(setup, R.id.state2));
    assertEquals("(已认证)", text(setup, R.id.state3));
    setup.findViewById(R.id.linear_ziliaophone).performClick();
    assertEquals(PhoneEditActivity.class.getName(), nextStarted().getComponent().getClassName());
  }

  @Test
  public void theServiceAgreementOpensAndGoesBack() {
    FwuxieyiActivity terms = Robolectric.buildActivity(FwuxieyiActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), FwuxieyiActivity.class)).setup().get(); // as the manifest starts it
    assertEquals("服务协议", text(terms, R.id.common_title));
    // common_back finishes the agreement screen.
    terms.findViewById(R.id.common_back).performClick();
    assertTrue(terms.isFinishing());
  }
}
