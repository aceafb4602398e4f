/*
 * Robolectric tests that drive the job screens end to end against a stub server. Each test opens a
 * screen, either from a home-tab button through fromHome or by building the activity from an
 * Intent, and works it with the Screens helpers. It waits with Await.until for the asynchronous
 * loads, then checks list rows, toasts, dialogs or the records the stub server holds. The server
 * is started once for the class and reset after every test, and each test's setUp repeats the
 * permission grant and location properties. The static helpers rows, awaitRows, jobForm, position,
 * pickInDialog and names can also be called from other test classes.
 */
package com.melledex.qizon;

import static com.melledex.qizon.CategoryListTest.tapSheet;
import static com.melledex.qizon.CityInfoTest.fromHome;
import static com.melledex.qizon.Screens.awaitLoaded;
import static com.melledex.qizon.Screens.choose;
import static com.melledex.qizon.Screens.field;
import static com.melledex.qizon.Screens.focus;
import static com.melledex.qizon.Screens.nextStarted;
import static com.melledex.qizon.Screens.open;
import static com.melledex.qizon.Screens.pick;
import static com.melledex.qizon.Screens.picture;
import static com.melledex.qizon.Screens.record;
import static com.melledex.qizon.Screens.set;
import static com.melledex.qizon.Screens.shown;
import static com.melledex.qizon.Screens.tick;
import static com.melledex.qizon.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.view.MotionEvent;
import android.widget.RadioButton;
import com.amap.api.maps.MapView;
import com.melledex.qizon.framelayout.ZhaoPinFragment;
import com.melledex.qizon.framelayout.ZhaoPinMap2Fragment;
import com.melledex.qizon.message.HouseMap4Activity;
import com.melledex.qizon.message.HouseMap6Activity;
import com.melledex.qizon.message.ChooseJianLiActivity;
import android.net.Uri;
import com.melledex.qizon.message.Condition2Activity;
import com.melledex.qizon.message.Condition3Activity;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.message.PersonDetail2Activity;
import com.melledex.qizon.message.PersonMessActivity;
import com.melledex.qizon.message.PubOfferActivity;
import java.io.File;
import com.melledex.qizon.message.ConditionActivity;
import com.melledex.qizon.message.MessPostMainActivity;
import com.melledex.qizon.message.ZhaoPin2Activity;
import com.melledex.qizon.message.ZhaoPinActivity;
import com.melledex.qizon.message.ZhaoPinMess2Activity;
import com.melledex.qizon.message.ZhaoPinMess3Activity;
import com.melledex.qizon.message.ZhaoPinMessActivity;
import com.melledex.qizon.message.ZhaoPinOrPhoneDetail3Activity;
import com.melledex.qizon.message.ZhaoPinOrPhoneDetail5Activity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import server.StubServer;

/** Jobs: the job lists (filters, part-time, search), the nearby map, a job's detail, applying, publishing, resumes. */
@RunWith(AppTestRunner.class)
public class JobTest {
  /**
   * Static and run once, before the first test of the class, so all tests share one running stub
   * server.
   */
  @BeforeClass
  public static void server() {
    StubServer.start();
  }

  @Before
  public void setUp() throws Exception {
    // Repeated before every test so each screen starts with the manifest's permissions already
    // granted.
    StartAppTest.grantManifestPermissions();
    // The position is set as system properties under the amap names before each test, so every
    // test starts from the same coordinates.
    System.setProperty("amap.latitude", "45.14");
    System.setProperty("amap.longitude", "124.82");
  }

  @After
  public void reset() {
    // @After runs even when a test fails. The tests change records through set, posting and
    // applying, while each expects the same starting rows (six on the job list, for example).
    StubServer.reset();
  }

  /** The job list's rows as "title/position" (or "title/[category]"). */
  static List<String> rows(Activity screen) {
    // Each row view is built with adapter.getView and a null convertView, so the text is what the
    // adapter renders even when the ListView has never been laid out. A row with title 招聘会计一名 and
    // tv_zhiwei 会计 gives "招聘会计一名/会计".
    ListView list = screen.findViewById(R.id.aty_prd_list);
    List<String> out = new ArrayList<>();
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      View row = list.getAdapter().getView(i, null, list);
      TextView position = row.findViewById(R.id.tv_zhiwei); // (the info tab's rows show the category in tv_type)
      out.add(((TextView) row.findViewById(R.id.tv_title)).getText() + "/"
          + ((TextView) (position != null ? position : row.findViewById(R.id.tv_type))).getText());
    }
    return out;
  }

  static void awaitRows(Activity screen, String what, List<String> expected) {
    // Compares whole lists, so row order and duplicate rows both count, and an empty expected list
    // waits until the adapter has no rows.
    Await.until(what, () -> expected.equals(rows(screen)));
  }

  @Test
  public void jobListFiltersByAreaCategoryAndIndustry() throws Exception {
    // A post with two positions gives two rows, so the six rows come from fewer posts: 松原饭店招服务员厨师
    // and 招聘餐厅服务员 each appear twice.
    Activity list = open(ZhaoPinMess2Activity.class, fromHome(R.id.linear_pin));
    awaitRows(list, "all positions", Arrays.asList("招聘货车司机/司机", "松原饭店招服务员厨师/服务员", "松原饭店招服务员厨师/厨师",
        "招聘餐厅服务员/服务员", "招聘餐厅服务员/传菜员", "招聘会计一名/会计"));

    // Filters stack: the area set here still holds while the category and industry are picked
    // below.
    pick(list, R.id.rt_1, "宁江区");
    awaitRows(list, "宁江区", Arrays.asList("招聘货车司机/司机", "松原饭店招服务员厨师/服务员", "松原饭店招服务员厨师/厨师", "招聘会计一名/会计"));
    pick(list, R.id.rt_2, "餐饮");
    pick(list, 0, "服务员"); // the second level, loaded for 餐饮
    awaitRows(list, "服务员 in 宁江区", Arrays.asList("松原饭店招服务员厨师/服务员"));
    pick(list, R.id.rt_3, "物流业");
    // An industry with no posts in 宁江区 must empty the list rather than keep the previous rows.
    awaitRows(list, "nothing in 物流业", Arrays.asList());
    pick(list, R.id.rt_3, "餐饮业");
    awaitRows(list, "餐饮业", Arrays.asList("松原饭店招服务员厨师/服务员"));
    // the certified employer's strip
    RecyclerView employers = list.findViewById(R.id.recyceView);
    assertEquals(1, employers.getAdapter().getItemCount());
    // Under Robolectric a RecyclerView creates no children until it is measured and laid out, so
    // without these two calls getChildAt(0) would be null. A measure spec of 0 is UNSPECIFIED.
    employers.measure(0, 0);
    employers.layout(0, 0, 480, 200);
    employers.getChildAt(0).performClick();
    Activity employer = open(ZhaoPinOrPhoneDetail3Activity.class, nextStarted(list), "id", "10003", "type", "zhaopin");
    TextView contact = employer.findViewById(R.id.tv_mes_master);
    Await.until("the employer", () -> "联系人：松原饭店".equals(contact.getText().toString()));
  }

  @Test
  public void bidThenToppedPostsComeFirst() throws Exception {
    set(record("infos", "ID", "3"), "top_day", "3"); // as 信息管理's paid top and bidding leave the posts
    set(record("infos", "ID", "1042"), "bidding", "2");
    set(record("infos", "ID", "4"), "bidding", "5");
    Activity list = open(ZhaoPinMess2Activity.class, fromHome(R.id.linear_pin));
    // The expected order is ID 4 (bid 5), then ID 1042 (bid 2), then the topped ID 3, then the
    // remaining posts, as the wait's description spells out.
    List<String> first = Arrays.asList("招聘餐厅服务员/服务员", "招聘餐厅服务员/传菜员", "招聘货车司机/司机", "招聘会计一名/会计",
        "松原饭店招服务员厨师/服务员", "松原饭店招服务员厨师/厨师");
    awaitRows(list, "the highest bid, the bid, the topped, the rest", first);
    ListView lv = list.findViewById(R.id.aty_prd_list);
    View row = lv.getAdapter().getView(0, null, lv);
    // Only the first row, the highest bid, carries the 今天 label in tv_content.
    assertEquals("今天", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
    lv.getAdapter().getView(4, row, lv); // the bid's row, recycled for a plain post
    // The empty text shows that getView clears the label when it reuses a view, instead of leaving
    // the previous post's 今天.
    assertEquals("", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
    CategoryListTest.pullUp(list.findViewById(R.id.listScroll)); // past the last page: the rows stay, none repeated
    // Waits for the extra page request to finish, so the comparison below cannot pass before that
    // page arrives.
    awaitLoaded();
    assertEquals(first, rows(list));
  }

  @Test
  public void jobDetailCallsTheEmployerAndTakesMyResume() throws Exception {
    UserTabTest.logIn("13800000000");
    Activity list = open(ZhaoPinMess2Activity.class, fromHome(R.id.linear_pin));
    // Row clicks need the adapter filled, so the test waits for all six rows before clicking.
    Await.until("the list", () -> rows(list).size() == 6);
    ListView lv = list.findViewById(R.id.aty_prd_list);
    lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1); // 松原饭店招服务员厨师/服务员
    Activity detail = open(ZhaoPinOrPhoneDetail5Activity.class, nextStarted(list), "id", "1041", "r_id", "5",
        "type", "zhaopin");
    TextView title = detail.findViewById(R.id.tv_messagetopic);
    Await.until("the detail", () -> "松原饭店招服务员厨师".equals(title.getText().toString()));
    assertEquals("联系人：李经理", ((TextView) detail.findViewById(R.id.tv_mes_master)).getText().toString());

    detail.findViewById(R.id.linear_call).performClick();
    // The call button opens a sheet listing the number, and choosing it leads to the dial intent
    // checked next.
    tapSheet("13900001041");
    Intent dial = shadowOf(detail).getNextStartedActivity();
    // ACTION_DIAL only opens the dialer with the number filled in, and tel:13900001041 is the
    // number picked in the sheet.
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:13900001041", dial.getDataString());

    detail.findViewById(R.id.linear_toudi).performClick();
    Activity choose = open(ChooseJianLiActivity.class, nextStarted(detail), "info_uid", "10003", "info_id", "1041",
        "recruit_id", "5");
    ListView resumes = choose.findViewById(R.id.aty_prd_list);
    // More than two rows means the header plus at least two resumes.
    Await.until("my resumes", () -> resumes.getAdapter().getCount() > 2);
    View first = resumes.getAdapter().getView(1, null, resumes); // after the list's header
    assertEquals("张明", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
    first.findViewById(R.id.linear_item).performClick();
    // The chooser finishes only after the server answers the application, so the toast and record
    // are checked afterwards.
    Await.until("the answer", choose::isFinishing);
    assertEquals("简历投递成功", ShadowToast.getTextOfLatestToast());
    Object sent = record("applications", "recruit_id", "5");
    // The stored application links resume 1 and post 1041, the logged-in user 10001 and the post's
    // publisher 10003, which is the same id the employer detail was opened with.
    assertEquals("1", field(sent, "rc_id"));
    assertEquals("1041", field(sent, "job_id"));
    assertEquals("10001", field(sent, "uid"));
    assertEquals("10003", field(sent, "owner"));
  }

  /** The publish hub's 招聘 sheet, logged in as tel; answers the form it opens. */
  static Activity jobForm(String tel, String kind, Class<? extends Activity> form, String type) throws Exception {
    // Opens the publish hub logged in as tel. Cell 0 of its grid brings up the sheet from which
    // kind is picked.
    MessPostMainActivity hub = PublishTest.hub(tel);
    PublishTest.tap(hub, R.id.gridview, 0);
    tapSheet(kind);
    // For 企业招聘 the tests pass type "1" and for 个人招聘 type "2".
    return open(form, nextStarted(hub), "type", type);
  }

  /** Fills one position: category, second level, name, nature, salary, requirement. */
  static void position(Activity form, String cate, String second, String name) {
    // Order matters: the second-level field refuses with 请先选择信息大类 until a category is chosen, as
    // the company-post test shows.
    choose(form, R.id.tv_gangweitype, cate);
    choose(form, R.id.tv_gangweiTwo, second);
    type(form, R.id.et_zhaopingangwei, name);
    // Opens Condition3Activity from the work-type field and ticks its first entry.
    tick(form, R.id.tv_worktype, Condition3Activity.class, 0);
    choose(form, R.id.tv_xinzi, "3000-5000");
    type(form, R.id.et_description, "两年经验");
  }

  @Test
  public void aCertifiedCompanyPublishesAJobPost() throws Exception {
    Activity form = jobForm("13800138000", "企业招聘", ZhaoPinActivity.class, "1");
    type(form, R.id.et_zhaopintitle, "招");
    form.findViewById(R.id.btn_zhaopinsubmit).performClick();
    // A one-character title is refused before any other field is checked.
    assertEquals("请正确填写主题,字数2-20之间！", ShadowToast.getTextOfLatestToast());

    form.findViewById(R.id.tv_gangweiTwo).performClick();
    assertEquals("请先选择信息大类", ShadowToast.getTextOfLatestToast());
    type(form, R.id.et_zhaopintitle, "招聘厨师");
    type(form, R.id.et_zhaopincompany, "松原饭店");
    choose(form, R.id.tv_zhaopinleibie, "餐饮业");
    choose(form, R.id.et_area, "宁江区");
    position(form, "餐饮", "厨师", "厨师");
    type(form, R.id.et_companyaddress, "人民路1号");
    type(form, R.id.et_contact, "李经理");
    tick(form, R.id.tv_phone, ConditionActivity.class, 0);
    form.findViewById(R.id.btn_zhaopinsubmit).performClick();
    Await.until("the post", form::isFinishing);
    assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    String post = record("infos", "Topic", "招聘厨师").toString();
    // The record stores codes rather than the labels picked: 餐饮 gives Class1 104, 餐饮业 gives
    // industry hy01, 厨师 gives job_category 11 and 3000-5000 gives job_salary xz01. uid 10003 is
    // the account of 13800138000. The four job fields are matched as one substring, so they must
    // appear together and in this order.
    assertTrue(post, post.contains("\"Class1\":\"104\"") && post.contains("\"unit\":\"松原饭店\"")
        && post.contains("\"industry\":\"hy01\"") && post.contains("\"qy\":\"宁江区\"") && post.contains("\"uid\":\"10003\"")
        && post.contains("\"job_name\":\"厨师\",\"job_category\":\"11\",\"job_nature\":\"1\",\"job_salary\":\"xz01\""));
  }

  @Test
  public void aCompanyPostNeedsTheLicenceCertification() throws Exception {
    MessPostMainActivity hub = PublishTest.hub("13800000001"); // not certified
    PublishTest.tap(hub, R.id.gridview, 0);
    tapSheet("企业招聘");
    // Without certification a dialog explains why instead of the form opening.
    assertEquals("发布企业招聘请先进行营业执照认证",
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title1)).getText().toString());
    // No activity was started, so the form was never opened.
    assertEquals(null, shadowOf(hub).getNextStartedActivity());
  }

  @Test
  public void aPersonalJobPostHasOnePosition() throws Exception {
    Activity form = jobForm("13800138000", "个人招聘", ZhaoPin2Activity.class, "2");
    form.findViewById(R.id.btn_zhaopinsubmit).performClick();
    // An empty title gets a different message here than on the company form.
    assertEquals("请输入信息主题", ShadowToast.getTextOfLatestToast());
    form.findViewById(R.id.tv_addgangwei).performClick();
    // The personal form refuses a second position outright.
    assertEquals("个人招聘只能发布一个岗位", ShadowToast.getTextOfLatestToast());

    type(form, R.id.et_zhaopintitle, "找个司机");
    choose(form, R.id.et_area, "前郭县");
    position(form, "运输", "司机", "司机");
    type(form, R.id.et_contact, "王先生");
    tick(form, R.id.tv_phone, ConditionActivity.class, 0);
    form.findViewById(R.id.btn_zhaopinsubmit).performClick();
    Await.until("the post", form::isFinishing);
    assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    String post = record("infos", "Topic", "找个司机").toString();
    assertTrue(post, post.contains("\"qy\":\"前郭县\"") && post.contains("\"job_name\":\"司机\""));
  }

  @Test
  public void theNearbyTabShowsJobsAroundMeAndAMarkerFiltersTheList() throws Exception {
    ZhaoPinMess2Activity list = open(ZhaoPinMess2Activity.class, fromHome(R.id.linear_pin));
    Await.until("the list", () -> rows(list).size() == 6);
    // Switches to the map tab, which shows ZhaoPinMap2Fragment.
    list.findViewById(R.id.rb_righttext).performClick();
    MapView map = shown(list, ZhaoPinMap2Fragment.class).findViewById(R.id.map);
    HouseTest.tapInfoWindow(map, "万达广场3个职位"); // 查干湖 is too far to be shown
    // Tapping a marker's info window switches back to the list tab.
    assertTrue(((RadioButton) list.findViewById(R.id.rb_lefttext)).isChecked());
    // Three rows from the two posts at 万达广场, one of which has two positions.
    awaitRows(list, "the jobs at 万达广场", Arrays.asList("招聘餐厅服务员/服务员", "招聘餐厅服务员/传菜员", "招聘会计一名/会计"));
  }

  @Test
  public void theListsSmallMapPicksANearbyPoint() throws Exception {
    ZhaoPinMess2Activity list = open(ZhaoPinMess2Activity.class, fromHome(R.id.linear_pin));
    Await.until("the list", () -> rows(list).size() == 6);
    MapView small = shown(list, ZhaoPinFragment.class).findViewById(R.id.map);
    // A down and an up at the same spot, 10 ms apart, make a tap on the list's small map. That tap
    // starts HouseMap6Activity for a result.
    small.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    small.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
    Intent toPicker = shadowOf(list).getNextStartedActivityForResult().intent;
    // Built from the very intent the list started, so the picker sees the same extras.
    HouseMap6Activity picker = Robolectric.buildActivity(HouseMap6Activity.class, toPicker).setup().get();
    HouseTest.tapInfoWindow(picker.findViewById(R.id.map), "火车站3个职位");
    // Tapping a point's info window both chooses it and finishes the picker.
    assertTrue(picker.isFinishing());
    // Robolectric does not route a finished activity's result to its caller, so the picker's
    // result code and intent are handed to the list here.
    shadowOf(list).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    awaitRows(list, "the jobs at 火车站", Arrays.asList("招聘货车司机/司机", "松原饭店招服务员厨师/服务员", "松原饭店招服务员厨师/厨师"));
  }

  @Test
  public void editingMyJobPostChangesItsSalaryAndNearbyPoint() throws Exception {
    UserTabTest.logIn("13800138000");
    Intent toForm = new Intent(RuntimeEnvironment.getApplication(), ZhaoPinActivity.class)
        .putExtra("type", "1").putExtra("flag", 1).putExtra("zhaoid", "1041"); // as 信息管理's 修改 starts it
    Activity form = Robolectric.buildActivity(ZhaoPinActivity.class, toForm).setup().get();
    TextView title = form.findViewById(R.id.et_zhaopintitle);
    // The form fills from post 1041 asynchronously, so the salary is only changed once the title
    // shows up.
    Await.until("my post", () -> "松原饭店招服务员厨师".equals(title.getText().toString()));
    choose(form, R.id.tv_xinzi, "5000-8000");

    form.findViewById(R.id.tv_location).performClick();
    Intent toMap = shadowOf(form).getNextStartedActivityForResult().intent;
    // The map is told which post is being edited through the zhaopin_id extra.
    assertEquals("1041", toMap.getStringExtra("zhaopin_id"));
    HouseMap4Activity map = Robolectric.buildActivity(HouseMap4Activity.class, toMap).setup().get();
    HouseTest.tapInfoWindow(map.findViewById(R.id.map), "万达广场");
    // As with the picker above, the map's result is passed back to the form by hand.
    shadowOf(form).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    assertEquals("万达广场", ((TextView) form.findViewById(R.id.tv_location)).getText().toString());

    form.findViewById(R.id.btn_zhaopinsubmit).performClick();
    Await.until("the save", form::isFinishing);
    assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    String post = record("infos", "ID", "1041").toString();
    // The saved post keeps its id 5 position. 5000-8000 is now stored as job_salary xz02, where
    // 3000-5000 gave xz01.
    assertTrue(post, post.contains("\"lj\":\"1\"") && post.contains("\"id\":\"5\"")
        && post.contains("\"job_name\":\"服务员\",\"job_category\":\"12\",\"job_nature\":\"gz01\",\"job_salary\":\"xz02\""));
  }

  @Test
  public void writingAndEditingMyResumeWithAPhoto() throws Exception {
    set(record("jobOptions", "name", "公开照片"), "id", "3"); // the photo and phone lists start with different ids
    // Cell 0 of the hub's second grid opens the resume form. The account 13800000001 is stored
    // under Uid 10002 below.
    Activity form = open(PubOfferActivity.class, PublishTest.tap(PublishTest.hub("13800000001"), R.id.gridview2, 0));
    form.findViewById(R.id.btn_offersubmit).performClick();
    // With nothing filled in, the name is the first field checked.
    assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());

    type(form, R.id.et_offername, "张三");
    choose(form, R.id.et_offersex, "男");
    choose(form, R.id.et_offerbirthday, "1990");
    choose(form, R.id.tv_offerjuzhudi, "宁江区");
    choose(form, R.id.et_offermaxxueli, "大专");
    choose(form, R.id.et_offerexperience, "3-5年");
    choose(form, R.id.tv_offerhangye, "餐饮业");
    type(form, R.id.et_offeryqzhiwei, "厨师");
    form.findViewById(R.id.tv_gangweitype).performClick(); // 岗位类别: two levels
    Intent toCate = shadowOf(form).getNextStartedActivityForResult().intent;
    Activity cate = Robolectric.buildActivity(Condition2Activity.class, toCate).setup().get();
    ((ListView) cate.findViewById(R.id.lv_first)).performItemClick(null, 0, 0); // 餐饮
    ListView second = cate.findViewById(R.id.lv_second);
    // Clicking the first level loads the second one asynchronously, so the test waits for its two
    // entries before clicking.
    Await.until("the second level", () -> second.getAdapter().getCount() == 2);
    second.performItemClick(null, 0, 0); // 厨师
    // The title bar's right button confirms the two-level choice and sets the result passed back
    // below.
    cate.findViewById(R.id.common_right).performClick();
    shadowOf(form).receiveResult(toCate, Activity.RESULT_OK, shadowOf(cate).getResultIntent());
    choose(form, R.id.tv_worktype, "全职");
    type(form, R.id.et_offerjieshao, "擅长川菜");
    choose(form, R.id.tv_offerqwmoney, "3000-5000");
    choose(form, R.id.et_offerphone, "13800000001");
    type(form, R.id.et_offerzhiwei, "帮厨");
    choose(form, R.id.tv_phonestate, "公开电话");
    type(form, R.id.et_edujingli, "松原职业技术学院");
    type(form, R.id.et_workjingli, "帮厨三年");
    form.findViewById(R.id.iv_pic).performClick(); // the head photo
    Intent toAlbum = shadowOf(form).getNextStartedActivityForResult().intent;
    // The album's answer is a file URI for a test picture. It ends up uploaded, and the stored
    // Pic0 path starts with upload/.
    shadowOf(form).receiveResult(toAlbum, Activity.RESULT_OK,
        new Intent().setData(Uri.fromFile(new File(picture("head.png")))));

    form.findViewById(R.id.btn_offersubmit).performClick();
    Await.until("the resume", form::isFinishing);
    assertEquals("简历发布成功", ShadowToast.getTextOfLatestToast());
    assertEquals("3", field(record("resumes", "Name", "张三"), "zpstate")); // the photo picker's first entry, left as it was
    String resume = record("resumes", "Name", "张三").toString();
    // The regex fixes both the values and their order in the record. 男 is stored as Xb 1, 大专 as
    // Jyxl 2, 3-5年 as Gznx 2, and the two-level 餐饮/厨师 as first_cate 1 and category 11.
    assertTrue(resume, resume.matches(".*\"Uid\":\"10002\".*\"Xb\":\"1\",\"Year\":\"1990\",\"Xjzd\":\"宁江区\",\"Jyxl\":\"2\",\"Gznx\":\"2\".*"
        + "\"first_cate\":\"1\",\"category\":\"11\",\"Tel\":\"13800000001\".*\"Pic0\":\"upload/[^\"]+\".*"));

    // editing it, as 我的简历's 修改 opens it
    String rid = resume.replaceAll(".*\"ID\":\"(\\d+)\".*", "$1");
    // Only the rid extra is given, so the form loads that resume and saves a change to it rather
    // than a new one.
    Intent toEdit = new Intent(RuntimeEnvironment.getApplication(), PubOfferActivity.class).putExtra("rid", rid);
    Activity edit = Robolectric.buildActivity(PubOfferActivity.class, toEdit).setup().get();
    TextView name = edit.findViewById(R.id.et_offername);
    Await.until("my resume", () -> "张三".equals(name.getText().toString()));
    choose(edit, R.id.tv_offerqwmoney, "5000-8000");
    edit.findViewById(R.id.btn_offersubmit).performClick();
    Await.until("the save", edit::isFinishing);
    assertEquals("简历修改成功", ShadowToast.getTextOfLatestToast());
    // Qwxz is the stored code of the expected salary: 5000-8000 gives 2.
    assertEquals("2", field(record("resumes", "ID", rid), "Qwxz"));
  }

  /** Taps the entry of the list dialog (PersonMessActivity's filters), once shown. */
  static void pickInDialog(String entry) {
    // Polls until the entry is found. Each attempt takes the latest dialog, gives up on that
    // attempt while no dialog is showing, and scans its rows by tv_name text.
    Await.until("the choice " + entry, () -> {
      Dialog d = ShadowDialog.getLatestDialog();
      ListView items = d == null || !d.isShowing() ? null : d.findViewById(R.id.formcustomspinner_list);
      for (int p = 0; items != null && p < items.getAdapter().getCount(); p++) {
        View v = items.getAdapter().getView(p, null, items);
        if (entry.equals(((TextView) v.findViewById(R.id.tv_name)).getText().toString())) {
          // Clicks only the first row whose text matches, and returning true ends the wait.
          items.performItemClick(v, p, p);
          return true;
        }
      }
      // Returning false makes Await.until try again, covering a dialog not yet shown or not yet
      // filled.
      return false;
    });
  }

  static List<String> names(ListView list) {
    List<String> out = new ArrayList<>();
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      View row = list.getAdapter().getView(i, null, list);
      TextView name = row.findViewById(R.id.tv_name);
      // Rows without tv_name are skipped, so a header does not count. A header and three resumes
      // give a list of three names.
      if (name != null) out.add(name.getText().toString());
    }
    return out;
  }

  @Test
  public void resumesFilterByEducationAndSex() throws Exception {
    Intent toList = new Intent(RuntimeEnvironment.getApplication(), PersonMessActivity.class).putExtra("title", "求职简历");
    Activity talent = Robolectric.buildActivity(PersonMessActivity.class, toList).setup().get(); // as the home tab's 求职简历 starts it
    ListView list = talent.findViewById(R.id.aty_prd_list);
    // Three resumes are expected before any filter is applied.
    Await.until("the resumes", () -> names(list).size() == 3);
    talent.findViewById(R.id.tv_searchoffer).performClick();
    // Searching with an empty keyword only shows a toast and leaves the list as it is.
    assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

    talent.findViewById(R.id.linear_xl).performClick();
    pickInDialog("本科");
    // 本科 keeps two of the three, in the order 李红 then 张明.
    Await.until("本科", () -> names(list).equals(Arrays.asList("李红", "张明")));
    talent.findViewById(R.id.linear_sex).performClick();
    pickInDialog("女");
    // The sex filter applies on top of 本科 and does not replace it.
    Await.until("本科, 女", () -> names(list).equals(Arrays.asList("李红")));
  }

  @Test
  public void aResumesDetailInvitesToAnInterview() throws Exception {
    Intent toDetail = new Intent(RuntimeEnvironment.getApplication(), PersonDetail2Activity.class).putExtra("id", "3");
    Activity detail = Robolectric.buildActivity(PersonDetail2Activity.class, toDetail).setup().get(); // as the talent list starts it
    TextView name = detail.findViewById(R.id.tv_title);
    Await.until("the resume", () -> "李红".equals(name.getText().toString()));
    detail.findViewById(R.id.mianshiBtn).performClick(); // logged out
    assertEquals("帐号过期，请登录", ShadowToast.getTextOfLatestToast());
    // While logged out, the invite is refused and LoginActivity is started instead.
    assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

    UserTabTest.logIn("13800138000");
    // The same detail screen is reused after logging in, with no reopening.
    detail.findViewById(R.id.mianshiBtn).performClick();
    Await.until("the invitation", () -> "已发送面试邀请".equals(ShadowToast.getTextOfLatestToast()));
    Object invite = record("invites", "rc_id", "3");
    // The invitation is stored under the inviter's uid, 10003 for 13800138000.
    assertEquals("10003", field(invite, "uid"));
  }

  @Test
  public void aResumesPhoneCostsOneCreditAndIsRefusedWithout() throws Exception {
    UserTabTest.logIn("13800138000");
    Intent toDetail = new Intent(RuntimeEnvironment.getApplication(), PersonDetail2Activity.class).putExtra("id", "3");
    Activity detail = Robolectric.buildActivity(PersonDetail2Activity.class, toDetail).setup().get();
    TextView phone = detail.findViewById(R.id.tv_fufei);
    // Before payment, tv_fufei shows 付费查看 and not the number.
    Await.until("the resume", () -> "付费查看".equals(phone.getText().toString()));
    phone.performClick(); // no credits
    // With no credits, a clicked label opens a dialog offering a package instead of the number.
    Await.until("the offer of a package", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    assertEquals("购买付费套餐，赠送简历点，详询：0000-0000000！",
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title1)).getText().toString());
    // The left button dismisses the offer, and the test then grants credits and tries again.
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();

    set(record("users", "uid", "10003"), "talent_count", "2"); // a paid package gave two credits
    phone.performClick();
    // With credits, the dialog asks for confirmation and shows the count left, 2 here.
    Await.until("the confirmation", () -> ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title1)).getText().toString()
        .equals("当前账户剩余简历份数:2,查看一次扣除一条简历。"));
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick(); // 查看
    // Viewing replaces 付费查看 with the resume's phone number.
    Await.until("the phone", () -> "13800000001".equals(phone.getText().toString()));
    // One view costs one credit: 2 becomes 1.
    assertEquals("1", field(record("users", "uid", "10003"), "talent_count"));
    assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("13800000001"))); // nor is it written to the log
  }

  @Test
  public void theInfoTabsJobListFiltersByArea() throws Exception {
    // This list's rows have no tv_zhiwei, so rows falls back to tv_type and shows the category in
    // brackets.
    Activity list = open(ZhaoPinMessActivity.class, fromHome(R.id.fenlei_btn1));
    Await.until("the list", () -> rows(list).size() == 6);
    pick(list, R.id.rt_1, "扶余市");
    // Two identical rows are expected, and because awaitRows compares whole lists the duplicate
    // must be present.
    awaitRows(list, "扶余市", Arrays.asList("招聘餐厅服务员/[服务员]", "招聘餐厅服务员/[服务员]"));
    CategoryListTest.pullUp(list.findViewById(R.id.listScroll)); // past the last page: the rows stay, none repeated
    awaitLoaded();
    assertEquals(Arrays.asList("招聘餐厅服务员/[服务员]", "招聘餐厅服务员/[服务员]"), rows(list));
  }

  @Test
  public void partTimeEntryListsPartTimeJobsAndPublishingOpensTheHub() throws Exception {
    UserTabTest.logIn("13800138000");
    // The same activity opened from fenlei_btn2 lists only the part-time position.
    Activity list = open(ZhaoPinMess2Activity.class, fromHome(R.id.fenlei_btn2));
    awaitRows(list, "part-time positions", Arrays.asList("招聘餐厅服务员/传菜员"));
    list.findViewById(R.id.iv_publis).performClick();
    // The publish button first checks the login asynchronously. peek waits without taking the
    // intent, so it is still there for getNextStartedActivity below.
    Await.until("the login check", () -> shadowOf(list).peekNextStartedActivity() != null);
    assertEquals(MessPostMainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void keywordSearchCountsItsMatches() throws Exception {
    Activity list = open(ZhaoPinMess2Activity.class, fromHome(R.id.linear_pin));
    Await.until("the list", () -> rows(list).size() == 6);
    EditText key = list.findViewById(R.id.et_search);
    key.setText("司机");
    focus(list, key); // the user types in it
    list.findViewById(R.id.tv_searchoffer).performClick();
    awaitRows(list, "the match", Arrays.asList("招聘货车司机/司机"));
    // The toast gives the keyword and the number of matching posts, one here.
    assertEquals("关键词“司机”为您匹配到1条信息！", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void theJobListOpensWithTheCategoryAndKeyItIsGiven() throws Exception {
    Intent toList = new Intent(RuntimeEnvironment.getApplication(), ZhaoPinMess3Activity.class)
        .putExtra("class1", "104").putExtra("class2", "1").putExtra("class3", "11").putExtra("key", "松原"); // 餐饮/厨师
    Activity list = Robolectric.buildActivity(ZhaoPinMess3Activity.class, toList).setup().get(); // as the manifest starts it
    // The category extras and the key narrow the list to one row: the 厨师 position of the post
    // whose title contains 松原.
    awaitRows(list, "the cooks' jobs with 松原", Arrays.asList("松原饭店招服务员厨师/厨师"));
    CategoryListTest.pullUp(list.findViewById(R.id.listScroll)); // past the last page: the row stays, not repeated
    awaitLoaded();
    assertEquals(Arrays.asList("松原饭店招服务员厨师/厨师"), rows(list));
    // tv_allarea shows the name of the second-level category it was given.
    assertEquals("厨师", ((TextView) list.findViewById(R.id.tv_allarea)).getText().toString());
    // The search field starts filled with the key extra.
    assertEquals("松原", ((TextView) list.findViewById(R.id.et_search)).getText().toString());
  }
}
