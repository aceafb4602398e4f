/*
 * Exercises the publishing forms against a stub server, reaching them either from the hub opened
 * off the user tab or by opening a form directly after a login, and checks the post that each
 * successful submit leaves as the last record of the infos table. The helpers follow one sequence:
 * hub waits for its load, tap clicks a grid cell and returns what it started (or null), fill
 * completes the common fields, and submit clicks the button, waits for the form to finish and
 * checks the toast and result code. Server data is reset only after each test, so tests rely on
 * seeded users whose balance, ID certification and number-post counts differ by phone number.
 * Pictures, picker clip data and camera captures are delivered back through shadow results rather
 * than real activities.
 */
package com.melledex.qizon;

import static com.melledex.qizon.Screens.assertStarted;
import static com.melledex.qizon.Screens.awaitLoaded;
import static com.melledex.qizon.Screens.choose;
import static com.melledex.qizon.Screens.find;
import static com.melledex.qizon.Screens.last;
import static com.melledex.qizon.Screens.nextStarted;
import static com.melledex.qizon.Screens.open;
import static com.melledex.qizon.Screens.picture;
import static com.melledex.qizon.Screens.record;
import static com.melledex.qizon.Screens.set;
import static com.melledex.qizon.Screens.shown;
import static com.melledex.qizon.Screens.str;
import static com.melledex.qizon.Screens.text;
import static com.melledex.qizon.Screens.tick;
import static com.melledex.qizon.Screens.type;
import static com.melledex.qizon.UserCentreTest.fromTab;
import static com.melledex.qizon.UserCentreTest.userTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dawan.mobileshop.util.UrlUtil;
import com.google.gson.JsonObject;
import com.melledex.qizon.caifu.RechargeActivity;
import com.melledex.qizon.framelayout.MessPostLeftFragment;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.message.AlbumPhotoBaseActivity;
import com.melledex.qizon.message.ChooVideoOrMediaActivity;
import com.melledex.qizon.message.ConditionActivity;
import com.melledex.qizon.message.H5DetailActivity;
import com.melledex.qizon.message.HouseMessageActivity;
import com.melledex.qizon.message.MessPostMainActivity;
import com.melledex.qizon.message.NormalMessActivity;
import com.melledex.qizon.message.OtherMessageActivity;
import com.melledex.qizon.message.OtherMessage2Activity;
import com.melledex.qizon.message.PhoneActivity;
import com.melledex.qizon.message.QiuBuyMessageActivity;
import com.melledex.qizon.user.SfzRenzhengActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import server.StubServer;

/** Publishing: the hub from the user tab, the generic, agricultural, transfer, barter, number and wanted forms, pictures and video. */
@RunWith(AppTestRunner.class)
public class PublishTest {
  @BeforeClass
  public static void server() {
    // Started once for the class; its data is reset after every test instead of being restarted.
    StubServer.start();
  }

  @Before
  public void setUp() throws Exception {
    StartAppTest.grantManifestPermissions();
  }

  @After
  public void tearDown() {
    // Resetting after rather than before each test means the first test in the class sees the data
    // exactly as start left it.
    StubServer.reset();
  }

  /** Logged in as tel: the user tab's "发布信息" opens the hub; returned once its User/yzTel answer is in. */
  static MessPostMainActivity hub(String tel) throws Exception {
    // fromTab logs in as tel through userTab, then follows the "发布信息" entry.
    MessPostMainActivity hub = fromTab(userTab(tel), R.id.linear_postmessage, MessPostMainActivity.class);
    awaitLoaded(); // the number-post check
    return hub;
  }

  /** Taps the hub's grid entry at position p (R.id.gridview or R.id.gridview2); returns what it started. */
  static Intent tap(MessPostMainActivity hub, int grid, int p) {
    // The grids sit inside the left fragment shown in the hub, not in the hub's own layout.
    GridView g = shown(hub, MessPostLeftFragment.class).findViewById(grid);
    // No row view is passed, so the click is identified only by position, with p used as both
    // position and id.
    g.performItemClick(null, p, p);
    // Returns null when the tap starts nothing straight away, as with the number entry for an
    // uncertified user or the house entry before its limit check answers.
    return nextStarted(hub);
  }

  /** Fills the fields every generic form asks for: title, content, area, contact and a picked phone. */
  static void fill(Activity form, String title, String content) {
    type(form, R.id.et_othertitle, title);
    type(form, R.id.et_othercontent, content);
    choose(form, R.id.et_otherarea, "宁江区");
    type(form, R.id.et_othermaster, "王先生");
    // The phone is ticked as entry 0 of the list ConditionActivity shows. Later asserts expect
    // that entry to be the logged-in user's own number.
    tick(form, R.id.et_otherphone, ConditionActivity.class, 0);
  }

  static void submit(Activity form) {
    // If validation refuses the post, the form stays open and the wait below is never met. Tests
    // that expect a refusal therefore click directly instead of calling submit.
    form.findViewById(R.id.btn_othersubmit).performClick();
    Await.until("the post", form::isFinishing);
    assertTrue(ShadowToast.showedToast("发布成功"));
    // Beyond the toast, a publish must also set result code 111 on the form for its caller.
    assertEquals(111, shadowOf(form).getResultCode());
  }

  @Test
  public void theHubShowsItsGridsAndTheRules() throws Exception {
    MessPostMainActivity hub = hub("13800138000");
    assertEquals("分类信息发布", text(hub, R.id.common_title));
    View left = shown(hub, MessPostLeftFragment.class);
    // The left fragment shows two grids, with 7 cells in the first and 5 in the second.
    assertEquals(7, ((GridView) left.findViewById(R.id.gridview)).getAdapter().getCount());
    assertEquals(5, ((GridView) left.findViewById(R.id.gridview2)).getAdapter().getCount());

    // The title bar's right button starts the rules page, which receives its title and
    // UrlUtil.rulePath as extras. The page then loads that url into its WebView.
    hub.findViewById(R.id.common_right).performClick();
    Intent toRules = nextStarted(hub);
    assertStarted(toRules, H5DetailActivity.class, "title", "发布规则", "url", UrlUtil.rulePath);
    H5DetailActivity rules = open(H5DetailActivity.class, toRules);
    assertEquals("发布规则", text(rules, R.id.common_title));
    assertEquals(UrlUtil.rulePath, shadowOf((WebView) rules.findViewById(R.id.webView)).getLastLoadedUrl());
  }

  @Test
  public void aListsPublishIconAsksToLogInFirst() {
    // Opened directly without any login, so the publish icon must refuse and send the user to the
    // login screen.
    NormalMessActivity list = open(NormalMessActivity.class, new Intent(RuntimeEnvironment.getApplication(),
        NormalMessActivity.class).putExtra("title", "淘货").putExtra("class1", "101"));
    list.findViewById(R.id.iv_publis).performClick();
    // The refusal toast appears asynchronously, so the test waits for it before looking for the
    // started login screen.
    Await.until("the refusal", () -> ShadowToast.showedToast("您还未登录，请登录"));
    assertStarted(nextStarted(list), LoginActivity.class);
  }

  @Test
  public void theHelpEntryOpensTheHelpPage() throws Exception {
    // Cell 3 of the second grid opens a web page with UrlUtil.questPath rather than a form.
    Intent toHelp = tap(hub("13800138000"), R.id.gridview2, 3);
    assertStarted(toHelp, H5DetailActivity.class, "title", "求助信息", "url", UrlUtil.questPath);
  }

  @Test
  public void publishingAGenericPostWithPictures() throws Exception {
    // Cell 6 of the first grid starts the generic form with type "2".
    Intent toForm = tap(hub("13800138000"), R.id.gridview, 6);
    assertStarted(toForm, OtherMessageActivity.class, "type", "2");
    OtherMessageActivity form = open(OtherMessageActivity.class, toForm);
    assertEquals("其他信息发布", text(form, R.id.common_title));
    fill(form, "二手自行车转让", "九成新山地车，价格面议"); // first: its phone list and video switch close the dialog that a class pick waits on
    // The video switch becomes visible only after an answer arrives, and the class picks depend on
    // that answer having arrived.
    Await.until("the video switch", () -> form.findViewById(R.id.frame_video).getVisibility() == View.VISIBLE);
    choose(form, R.id.tv_otherbigclass, "生活服务");
    choose(form, R.id.tv_othersmallclass, "家政服务");
    assertEquals("13800138000", text(form, R.id.et_otherphone));
    type(form, R.id.et_otherqq, "123456");
    form.left(0); // the photo strip's add cell opens the album screen
    Intent toAlbum = nextStarted(form);
    assertStarted(toAlbum, AlbumPhotoBaseActivity.class, "type", "add");
    // The album answers with a list whose first entry is the empty add cell, followed by the
    // picked files. Only the two real paths end up in img_val, as its two comma-separated entries
    // show.
    Intent picked = new Intent().putStringArrayListExtra("list",
        new ArrayList<>(Arrays.asList("", picture("a.png"), picture("b.png"))));
    shadowOf(form).receiveResult(toAlbum, 111, picked);

    submit(form);
    JsonObject post = last("infos");
    // The chosen class names are sent as ids: 生活服务 becomes 107 and 家政服务 becomes 150.
    assertEquals("107", str(post, "Class1"));
    assertEquals("150", str(post, "class2"));
    assertEquals("二手自行车转让", str(post, "Topic"));
    assertEquals("九成新山地车，价格面议", str(post, "Content"));
    assertEquals("宁江区", str(post, "qy"));
    assertEquals("王先生", str(post, "ContactMan"));
    assertEquals("13800138000", str(post, "Tel"));
    assertEquals("123456", str(post, "qq"));
    // 10003 is the uid of the account for 13800138000 in the stub data.
    assertEquals("10003", str(post, "uid"));
    assertEquals(2, str(post, "img_val").split(",").length);
    assertTrue(str(post, "img_val").startsWith("upload/"));
  }

  @Test
  public void publishingAnAgriculturalPostWithServiceAreas() throws Exception {
    Intent toForm = tap(hub("13800138000"), R.id.gridview, 5);
    // Cell 5 gives the agricultural type "1", whose form adds a category and service areas.
    assertStarted(toForm, OtherMessageActivity.class, "type", "1");
    OtherMessageActivity form = open(OtherMessageActivity.class, toForm);
    assertEquals("农业信息发布", text(form, R.id.common_title));
    choose(form, R.id.tv_nongyefenlei, "水果");
    fill(form, "出售有机苹果", "自家果园");
    // Ticking entries 0 and 1 shows their names joined by a comma, and the post later sends their
    // ids the same way, as "1,2".
    tick(form, R.id.tv_nongyeareaarea, ConditionActivity.class, 0, 1);
    assertEquals("宁江区,前郭县", text(form, R.id.tv_nongyeareaarea));

    submit(form);
    JsonObject post = last("infos");
    assertEquals("127", str(post, "Class1"));
    assertEquals("170", str(post, "class2"));
    assertEquals("1,2", str(post, "service_area"));
    assertEquals("出售有机苹果", str(post, "Topic"));
  }

  @Test
  public void publishingAShopTransferWithPriceTypeAndKind() throws Exception {
    Intent toForm = tap(hub("13800138000"), R.id.gridview, 3);
    assertStarted(toForm, OtherMessageActivity.class, "type", "3");
    OtherMessageActivity form = open(OtherMessageActivity.class, toForm);
    assertEquals("出兑信息发布", text(form, R.id.common_title));
    // Only the transfer type, "3", shows the hint view tv_chuduitishi.
    assertEquals(View.VISIBLE, form.findViewById(R.id.tv_chuduitishi).getVisibility());
    choose(form, R.id.et_otherprice, "面议");
    choose(form, R.id.tv_nongyefenlei, "餐馆");
    fill(form, "餐馆转让", "临街旺铺，设备齐全");

    submit(form);
    JsonObject post = last("infos");
    assertEquals("111", str(post, "Class1"));
    assertEquals("175", str(post, "class2"));
    // The price choice is sent as text under jg, not as an id.
    assertEquals("面议", str(post, "jg"));
  }

  @Test
  public void publishingABarterPost() throws Exception {
    Intent toForm = tap(hub("13800138000"), R.id.gridview2, 4);
    assertStarted(toForm, OtherMessageActivity.class, "type", "4");
    OtherMessageActivity form = open(OtherMessageActivity.class, toForm);
    assertEquals("换物信息发布", text(form, R.id.common_title));
    fill(form, "旧书换绿植", "二十本小说换几盆绿植");

    submit(form);
    JsonObject post = last("infos");
    // No class is picked for a barter; type "4" alone yields Class1 101 and class2 164.
    assertEquals("101", str(post, "Class1"));
    assertEquals("164", str(post, "class2"));
    assertEquals("旧书换绿植", str(post, "Topic"));
  }

  @Test
  public void theGenericFormsRefuseMissingFieldsAndSendNothing() throws Exception {
    UserTabTest.logIn("13800138000");
    // The post count is taken first so the end of the test can prove that none of the four
    // refusals reached the server.
    int posts = StubServer.data().table("infos").size();
    // A fresh copy of one base intent is made for each form, so each form carries only its own
    // type extra.
    Intent other = new Intent(RuntimeEnvironment.getApplication(), OtherMessageActivity.class);
    OtherMessageActivity form = open(OtherMessageActivity.class, new Intent(other).putExtra("type", "2"));
    // A one-character title breaks the rule of 2 to 20 characters.
    fill(form, "车", "九成新");
    form.findViewById(R.id.btn_othersubmit).performClick();
    assertTrue(ShadowToast.showedToast("信息主题为2-20字"));

    form = open(OtherMessageActivity.class, new Intent(other).putExtra("type", "4"));
    type(form, R.id.et_othertitle, "旧书换绿植");
    form.findViewById(R.id.btn_othersubmit).performClick();
    // The barter form, given only a title, stops at the missing content.
    assertTrue(ShadowToast.showedToast("请填写信息内容"));

    form = open(OtherMessageActivity.class, new Intent(other).putExtra("type", "1"));
    choose(form, R.id.tv_nongyefenlei, "水果");
    fill(form, "出售有机苹果", "自家果园");
    form.findViewById(R.id.btn_othersubmit).performClick();
    // The agricultural form is fully filled except for its service areas.
    assertTrue(ShadowToast.showedToast("请选择发布区域"));

    form = open(OtherMessageActivity.class, new Intent(other).putExtra("type", "3"));
    fill(form, "餐馆转让", "临街旺铺");
    form.findViewById(R.id.btn_othersubmit).performClick();
    // The transfer form without a category stops at the class check.
    assertTrue(ShadowToast.showedToast("请选择分类"));
    assertNull(nextStarted(form));
    assertEquals(posts, StubServer.data().table("infos").size());
  }

  @Test
  public void attachingEnlargingAndDeletingPictures() throws Exception {
    UserTabTest.logIn("13800138000");
    OtherMessageActivity form = open(OtherMessageActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), OtherMessageActivity.class).putExtra("type", "2"));
    form.left(0);
    Intent toAlbum = nextStarted(form);
    AlbumPhotoBaseActivity album = open(AlbumPhotoBaseActivity.class, toAlbum);
    assertEquals("选择照片", text(album, R.id.common_title));
    GridView grid = album.findViewById(R.id.drag_girdview);
    // Position 0 is the add cell, which starts the system picker.
    grid.performItemClick(null, 0, 0); // the add cell opens the system picker
    Intent toPicker = nextStarted(album);
    // Three files come back as clip data items: the first is made through newRawUri and two more
    // are added. With the add cell, the grid then counts 4.
    ClipData clip = ClipData.newRawUri("", Uri.fromFile(new File(picture("1.png"))));
    clip.addItem(new ClipData.Item(Uri.fromFile(new File(picture("2.png")))));
    clip.addItem(new ClipData.Item(Uri.fromFile(new File(picture("3.png")))));
    Intent chosen = new Intent();
    chosen.setClipData(clip);
    shadowOf(album).receiveResult(toPicker, Activity.RESULT_OK, chosen);
    assertEquals(4, grid.getAdapter().getCount());

    // A tap on a picture enlarges it in a popup window; the popup is dismissed before the next
    // step.
    grid.performItemClick(null, 2, 2); // enlarge
    assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
    // The close icon is taken from a fresh view of position 2 built by the adapter, and tapping it
    // drops the count from 4 to 3.
    grid.getAdapter().getView(2, null, grid).findViewById(R.id.iv_close).performClick(); // delete
    assertEquals(3, grid.getAdapter().getCount());
    album.findViewById(R.id.common_right).performClick(); // 保存
    assertTrue(album.isFinishing());
    // The album's own result code and intent are passed to the form, just as the system would
    // return them.
    shadowOf(form).receiveResult(toAlbum, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    RecyclerView strip = form.findViewById(R.id.photo_recyclerView);
    assertEquals(3, strip.getAdapter().getItemCount()); // the add cell and 2 pictures

    // The add cell plus 28 pictures is 29 entries, which reaches the limit. The add cell then only
    // shows a toast and starts no picker.
    ArrayList<String> full = new ArrayList<>(Arrays.asList(""));
    for (int i = 0; i < 28; i++) full.add(picture("1.png"));
    AlbumPhotoBaseActivity fullAlbum = open(AlbumPhotoBaseActivity.class,
        new Intent(toAlbum).putStringArrayListExtra("albums", full));
    ((GridView) fullAlbum.findViewById(R.id.drag_girdview)).performItemClick(null, 0, 0);
    assertTrue(ShadowToast.showedToast("最多选择28张图片"));
    assertNull(nextStarted(fullAlbum));
  }

  @Test
  public void recordingAVideoUploadsItAndThePostCarriesIt() throws Exception {
    UserTabTest.logIn("13800000000"); // balance 120.00, a video costs 5
    // On a device the public folders lie in the external storage, which the FileProvider's external-path names.
    ShadowEnvironment.setExternalStorageDirectory(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
    OtherMessageActivity form = open(OtherMessageActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), OtherMessageActivity.class).putExtra("type", "4"));
    // The video switch is shown only after an answer arrives, so the test waits before tapping it.
    Await.until("the video switch", () -> form.findViewById(R.id.frame_video).getVisibility() == View.VISIBLE);
    form.findViewById(R.id.frame_video).performClick();
    // The camera starts only after the balance check answers, so the test waits for a started
    // intent.
    Await.until("the camera", () -> shadowOf(form).peekNextStartedActivity() != null);
    Intent camera = nextStarted(form);
    assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
    // The capture intent asks for a duration limit of 10.
    assertEquals(10, camera.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
    // The output path is private to the form, so it is read by reflection. Renaming the allPath
    // field breaks this test.
    Field at = OtherMessageActivity.class.getDeclaredField("allPath");
    at.setAccessible(true);
    File video = new File((String) at.get(form)); // the camera writes the file the form named
    try (FileOutputStream out = new FileOutputStream(video)) {
      // A few bytes are written so that the uploaded file is not empty.
      out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
    }
    shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
    // Once the result arrives, the form shows that it holds a video.
    assertEquals(View.VISIBLE, form.findViewById(R.id.frame_hasvideo).getVisibility());

    fill(form, "旧书换绿植", "二十本小说换几盆绿植");
    form.findViewById(R.id.btn_othersubmit).performClick();
    Await.until("the post", form::isFinishing);
    assertTrue(ShadowToast.showedToast("发布成功"));
    JsonObject post = last("infos");
    // The post's video_id leads to the stored video record. That record must be in state
    // "uploaded", with the file's name and the same file path the post sent as video_url.
    JsonObject stored = find("videos", "VideoId", str(post, "video_id"));
    assertEquals("uploaded", str(stored, "state"));
    assertEquals(video.getName(), str(stored, "filename"));
    assertEquals(str(stored, "file"), str(post, "video_url"));
    // A balance of 120.00 less 5 for the video leaves 115.00 on user 10001, the account of
    // 13800000000.
    assertEquals("115.00", str(find("users", "uid", "10001").getAsJsonObject("money"), "balance"));
    assertTrue(!ShadowDialog.getLatestDialog().isShowing()); // the progress dialog has closed
  }

  @Test
  public void aVideoWithoutEnoughBalanceOffersRecharging() throws Exception {
    UserTabTest.logIn("13800000001"); // balance 0.00
    OtherMessageActivity form = open(OtherMessageActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), OtherMessageActivity.class).putExtra("type", "2"));
    Await.until("the video switch", () -> form.findViewById(R.id.frame_video).getVisibility() == View.VISIBLE);
    form.findViewById(R.id.frame_video).performClick();
    // The test waits until the latest dialog carries a title view, meaning the balance prompt has
    // opened.
    Await.until("the balance check", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_title1) != null);
    Dialog dialog = ShadowDialog.getLatestDialog();
    // The cost appears formatted as 5.0 inside the prompt.
    assertEquals("您的余额不足5.0元,是否充值后录制视频！", ((TextView) dialog.findViewById(R.id.tv_title1)).getText().toString());
    dialog.findViewById(R.id.tv_right).performClick(); // 充值
    // The recharge screen receives the balance as "0.0" under yue, and signType "1".
    assertStarted(nextStarted(form), RechargeActivity.class, "yue", "0.0", "signType", "1");
  }

  @Test
  public void publishingANumberPost() throws Exception {
    set(record("users", "uid", "10002"), "rz02", "1"); // the ID card of 13800000001 has been certified
    // With the account certified, cell 4 of the first grid starts the number form directly.
    Intent toForm = tap(hub("13800000001"), R.id.gridview, 4);
    assertStarted(toForm, PhoneActivity.class);
    PhoneActivity form = open(PhoneActivity.class, toForm);
    assertEquals("号码信息发布", text(form, R.id.common_title));
    type(form, R.id.et_phonetitle, "吉祥号码转让");
    choose(form, R.id.tv_phonearea, "宁江区");
    type(form, R.id.et_phone, "1391234");
    choose(form, R.id.tv_chosetype, "移动");
    type(form, R.id.et_price, "888");
    type(form, R.id.et_phonebuchong, "尾号5678");
    type(form, R.id.et_constact, "李先生");
    tick(form, R.id.tv_phone, ConditionActivity.class, 0);
    int posts = StubServer.data().table("infos").size();
    form.findViewById(R.id.btn_phonesubmit).performClick();
    // A seven-digit number is refused with a toast, and nothing is posted.
    assertTrue(ShadowToast.showedToast("请输入正确的号码"));
    assertEquals(posts, StubServer.data().table("infos").size());

    type(form, R.id.et_phone, "13912345678");
    form.findViewById(R.id.btn_phonesubmit).performClick();
    Await.until("the post", form::isFinishing);
    assertTrue(ShadowToast.showedToast("发布成功"));
    JsonObject post = last("infos");
    assertEquals("116", str(post, "Class1"));
    assertEquals("吉祥号码转让", str(post, "Topic"));
    // The numbers are sent as an array under num. Choosing 移动 is sent as lx "1", and the price as
    // jg.
    JsonObject number = post.getAsJsonArray("num").get(0).getAsJsonObject();
    assertEquals("13912345678", str(number, "num"));
    assertEquals("1", str(number, "lx"));
    assertEquals("888", str(number, "jg"));
    assertEquals("宁江区", str(post, "qy"));
    // Tel and uid belong to 13800000001, the account the post was made from.
    assertEquals("13800000001", str(post, "Tel"));
    assertEquals("10002", str(post, "uid"));
    assertEquals("李先生", str(post, "ContactMan"));
  }

  @Test
  public void addingNumberRowsStopsAtTheLimit() throws Exception {
    UserTabTest.logIn("13800000000"); // no number posts yet
    PhoneActivity form = open(PhoneActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhoneActivity.class));
    LinearLayout rows = form.findViewById(R.id.linear_phone);
    View plus = form.findViewById(R.id.iv_choose);
    plus.performClick();
    // Rows are added only after an answer arrives, so each tap is followed by a wait.
    Await.until("a row", () -> rows.getChildCount() == 1);
    plus.performClick();
    Await.until("a second row", () -> rows.getChildCount() == 2);
    rows.getChildAt(1).findViewById(R.id.iv_choose).performClick(); // its "−" removes the row
    assertEquals(1, rows.getChildCount());

    UserTabTest.logIn("13800138000"); // already has 4 numbers on sale
    PhoneActivity full = open(PhoneActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhoneActivity.class));
    full.findViewById(R.id.iv_choose).performClick();
    Await.until("the limit", () -> ShadowToast.showedToast("号码条数已达上限"));
    // At the limit, no row is added at all.
    assertEquals(0, ((LinearLayout) full.findViewById(R.id.linear_phone)).getChildCount());
  }

  @Test
  public void numberPostsNeedACertifiedId() throws Exception {
    MessPostMainActivity hub = hub("13800000001"); // ID card not certified
    // An uncertified account starts nothing on the tap and is shown a dialog instead.
    assertNull(tap(hub, R.id.gridview, 4));
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals("请先认证身份证信息,再发布号码信息", ((TextView) dialog.findViewById(R.id.tv_title1)).getText().toString());
    dialog.findViewById(R.id.tv_right).performClick(); // 确定
    // Confirming the dialog opens ID certification with flag "2".
    assertStarted(nextStarted(hub), SfzRenzhengActivity.class, "title", "身份证认证", "flag", "2");
  }

  @Test
  public void aHousePostOpensTheHouseFormWhileUnderTheLimit() throws Exception {
    MessPostMainActivity hub = hub("13800000001");
    // The tap itself starts nothing. The house form opens only after an asynchronous limit check
    // answers.
    assertNull(tap(hub, R.id.gridview, 1));
    Await.until("the limit check", () -> shadowOf(hub).peekNextStartedActivity() != null);
    assertStarted(nextStarted(hub), HouseMessageActivity.class);
  }

  @Test
  public void publishingAWantedPost() throws Exception {
    Intent toForm = tap(hub("13800138000"), R.id.gridview2, 1);
    assertStarted(toForm, QiuBuyMessageActivity.class);
    QiuBuyMessageActivity form = open(QiuBuyMessageActivity.class, toForm);
    form.findViewById(R.id.tv_othersmallclass).performClick();
    // The sub-class picker refuses to open before a main class is chosen.
    assertTrue(ShadowToast.showedToast("请先选择大类"));
    choose(form, R.id.tv_otherbigclass, "房屋");
    // Choosing 房屋 hides the sub-class row, while 淘货 shows it again.
    assertEquals(View.GONE, form.findViewById(R.id.linear_smallclass).getVisibility());
    choose(form, R.id.tv_otherbigclass, "淘货");
    assertEquals(View.VISIBLE, form.findViewById(R.id.linear_smallclass).getVisibility());
    choose(form, R.id.tv_othersmallclass, "家用电器");
    fill(form, "求购二手冰箱", "容量200L以上");

    submit(form);
    JsonObject post = last("infos");
    assertEquals("101", str(post, "Class1"));
    assertEquals("96", str(post, "class2"));
    // Wanted posts carry isNeed "1". 家用电器 is sent as class2 96.
    assertEquals("1", str(post, "isNeed"));
    assertEquals("求购二手冰箱", str(post, "Topic"));
    assertEquals("宁江区", str(post, "qy"));
  }

  @Test
  public void aWantedPostTurnedIntoAHousePostSavesWithoutASubClassAndAgainUnchanged() throws Exception {
    UserTabTest.logIn("13800138000"); // owns the wanted post 12 (淘货, sub-class 95)
    Intent toEdit = new Intent(RuntimeEnvironment.getApplication(), QiuBuyMessageActivity.class)
        .putExtra("flag", 1).putExtra("buyid", "12"); // as 信息管理's 修改 starts it
    QiuBuyMessageActivity form = open(QiuBuyMessageActivity.class, toEdit);
    // The form fills from the server asynchronously, so the test waits for the stored title.
    Await.until("the post", () -> "求购二手自行车".equals(text(form, R.id.et_othertitle)));
    choose(form, R.id.tv_otherbigclass, "房屋");
    form.findViewById(R.id.btn_othersubmit).performClick();
    Await.until("the save", form::isFinishing);
    assertEquals("117", str(find("infos", "ID", "12"), "Class1"));
    // Switching to 房屋 sends Class1 117 with an empty class2.
    assertEquals("", str(find("infos", "ID", "12"), "class2"));

    QiuBuyMessageActivity again = open(QiuBuyMessageActivity.class, toEdit); // now a house post: no sub-class row
    Await.until("the post", () -> "房屋".equals(text(again, R.id.tv_otherbigclass)));
    // awaitLoaded lets the form's remaining requests finish before submitting.
    awaitLoaded();
    // The toast count is taken first, so the wait below fires only for a new toast. That new toast
    // must be the success message, even though this house post has no sub-class to send.
    int toasts = ShadowToast.shownToastCount();
    again.findViewById(R.id.btn_othersubmit).performClick();
    Await.until("the answer", () -> ShadowToast.shownToastCount() > toasts);
    assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    assertTrue(again.isFinishing());
  }

  @Test
  public void theGenericFormsSecondVersionPublishesAPost() throws Exception {
    UserTabTest.logIn("13800138000");
    // The second version of the generic form follows the same flow, but here the album returns a
    // single picture.
    OtherMessage2Activity form = open(OtherMessage2Activity.class,
        new Intent(RuntimeEnvironment.getApplication(), OtherMessage2Activity.class).putExtra("type", "2"));
    assertEquals("其他信息发布", text(form, R.id.common_title));
    fill(form, "二手自行车转让", "九成新山地车，价格面议"); // first: its phone list and video switch close the dialog that a class pick waits on
    Await.until("the video switch", () -> form.findViewById(R.id.frame_video).getVisibility() == View.VISIBLE);
    choose(form, R.id.tv_otherbigclass, "生活服务");
    choose(form, R.id.tv_othersmallclass, "家政服务");
    form.left(0);
    Intent toAlbum = nextStarted(form);
    assertStarted(toAlbum, AlbumPhotoBaseActivity.class, "type", "add");
    shadowOf(form).receiveResult(toAlbum, 111,
        new Intent().putStringArrayListExtra("list", new ArrayList<>(Arrays.asList("", picture("a.png")))));

    submit(form);
    JsonObject post = last("infos");
    assertEquals("107", str(post, "Class1"));
    assertEquals("150", str(post, "class2"));
    assertEquals("二手自行车转让", str(post, "Topic"));
    assertEquals("10003", str(post, "uid"));
    assertTrue(str(post, "img_val").startsWith("upload/"));
  }

  @Test
  public void choosingAVideoOfTheStorageHandsItsPathBack() throws Exception {
    // A file is written under DCIM of external storage so the chooser has exactly one video to
    // list.
    File video = new File(Environment.getExternalStorageDirectory(), "DCIM/trip.mp4");
    video.getParentFile().mkdirs();
    Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
    ChooVideoOrMediaActivity chooser = open(ChooVideoOrMediaActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), ChooVideoOrMediaActivity.class));
    RecyclerView files = chooser.findViewById(R.id.rlv_av);
    // The test waits until the adapter has the item and the RecyclerView has laid out its child,
    // since getChildAt(0) needs a laid-out view.
    Await.until("the video", () -> files.getAdapter().getItemCount() == 1 && files.getChildCount() == 1);
    assertEquals("trip.mp4", text(files.getChildAt(0), R.id.tv_content));
    files.getChildAt(0).findViewById(R.id.rt_videoormedia).performClick();
    Dialog confirm = ShadowDialog.getLatestDialog();
    // The confirm text includes the chosen file's name.
    assertEquals("确定要将选中的trip.mp4 上传吗？", ((TextView) confirm.findViewById(R.id.tv_title1)).getText().toString());
    confirm.findViewById(R.id.tv_right).performClick(); // 确定
    assertTrue(chooser.isFinishing());
    assertEquals(111, shadowOf(chooser).getResultCode());
    // Confirming finishes the chooser with result code 111 and returns the file's absolute path
    // under videopath.
    assertEquals(video.getAbsolutePath(), shadowOf(chooser).getResultIntent().getStringExtra("videopath"));
  }
}
