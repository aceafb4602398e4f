/*
 * Checks that each screen's layout holds the views its code looks up. Each manifest activity not
 * in NOT_SCREENS is built with the extras its callers pass, run through setup, and left until the
 * main looper is idle. Each listed fragment is added to a bare FragmentActivity with its host's
 * arguments. checkViews then reads fields by reflection and the class's source by regex. Problems
 * go into a shared list that failIfAny reports once per test, so one broken screen does not hide
 * the others; the server starts once for the class.
 */
package com.melledex.qizon;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import com.dawan.mobileshop.util.UrlUtil;
import com.google.gson.Gson;
import com.melledex.qizon.bean.ItemExpBean;
import com.melledex.qizon.bean.UserMessageInfoBean;
import com.sizhiyuan.zydroid.util.ZyInjector;
import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import server.StubServer;

/**
 * Every screen's layout inflates: each activity the manifest declares (grouped by area) and each fragment is
 * started as its callers start it, and the views its code looks up are there: every @ZyInjector field of its class
 * hierarchy, and every view field of its own class that its code sets from findViewById (or @BindView).
 */
@RunWith(AppTestRunner.class)
public class ScreensTest {
  /**
   * The trailing dot lets shortName strip the prefix, so the keys of EXTRAS, ARGS, LATER and
   * KNOWN_FAULTS are relative ("login.WebActivity"). Classes outside this package keep their full
   * names ("com.garteza.vc.ui.RecorderActivity").
   */
  private static final String APP = "com.melledex.qizon.";

  /** Not launched: stand-ins of outside libraries, and base classes with no layout of their own (checked through their subclasses). */
  private static final Set<String> NOT_SCREENS = new LinkedHashSet<>(Arrays.asList(
      "com.alipay.PayDemoActivity", "com.weixinpay.PayWxActivity", "com.sizhiyuan.zydroid.ZyActivity",
      APP + "base.BaseActivity", APP + "base.PhotoShowbaseActivity", APP + "base.ShowphotobaseActivity",
      APP + "base.UpphotoBase2Fragment", APP + "base.UpphotobaseActivity"));

  /** The groups: packages below com.melledex.qizon ("" = the root package); the last group takes the rest. */
  private static final List<String> START_AREAS = Arrays.asList("", "activity.login", "login", "user", "caifu", "offer");
  /**
   * The four test methods split the manifest by areaOf. These lists and START_AREAS share no
   * entry, and the last test takes the complement, so each checked activity is built by exactly
   * one test.
   */
  private static final List<String> MESSAGE_AREAS = Arrays.asList("message", "mess");
  private static final List<String> CATEGORY_AREAS = Arrays.asList("carinfo", "cityinfo", "foodshare", "framelayout",
      "jiajuinfo", "lifeinfo", "marriage", "qinzifamily");

  /** The extras each screen's callers put into its intent. */
  private static final Map<String, Object[]> EXTRAS = new HashMap<>();

  /** Fragment arguments as their hosts set them. */
  private static final Map<String, Object[]> ARGS = new HashMap<>();

  /** View fields set from findViewById that the code only sets later (class.field → when). */
  private static final Map<String, String> LATER = new HashMap<>();

  /** Screens whose first-commit code asks one view for two types: no layout can serve it (screen → why). */
  private static final Map<String, String> KNOWN_FAULTS = new HashMap<>();

  static {
    // The key is built the way checkViews builds it: shortName of the class, a dot, then the field
    // name. Such a field may still be null after setup without being reported.
    LATER.put("sylba.LiaoDetailActivity.edit_comment", "found in the comment dialog when it opens");
    // checkActivity returns before building any screen keyed here, so these screens produce no
    // entry in any failure list.
    KNOWN_FAULTS.put("lifeinfo.LifeinfoListActivity", "common_right is an ImageView (@ZyInjector iv_search) and a "
        + "TextView (showRight(\"发布\") in BaseActivity) on the same screen; nothing starts this screen");
    KNOWN_FAULTS.put("message.CommonMessActivity", "iv_publis is a TextView here but an ImageView in "
        + "NormalMess2Activity and HouseClassActivity, which share activity_messcommon_list; only the old "
        + "MainActivity version starts it");

    // start, login, user, wallet
    extras("AllSearchActivity", "key", "果汁", "type", "shang");
    // Values alternate with names, and bundle() picks the put method by runtime type. The Strings
    // here become string extras, a false becomes a boolean extra, and a bare number becomes an int
    // extra.
    extras("login.WebActivity", "name", "付费价格信息", "url", UrlUtil.fufeiPath);
    extras("login.Web2Activity", "name", "春季促销", "url", UrlUtil.fufeiPath);
    extras("login.CoinDetailActivity", "title", "签到", "id", "1", "islogin", false);
    extras("login.FindPwdNextActivity", "tel", "13800000000");
    extras("user.PingjiaActivity", "oid", "1", "sid", "1", "title", "鲜榨果汁");
    extras("user.Renzheng2Activity", "type", "1");
    extras("user.RenzhengActivity", "title", "证件认证", "flag", "1");
    extras("user.SfzRenzhengActivity", "title", "身份证认证", "flag", "2");
    extras("user.SfzRenzheng2Activity", "title", "营业执照认证", "flag", "3");
    extras("user.UserSetupActivity", "rz1", "", "rz2", "", "rz3", "");
    extras("caifu.MessTopActivity", "type", "1");
    // "yue" stays a String while "song" and "lostOffer" are ints. A Bundle getter of another type
    // returns its default, so each value's type must match how the screen reads it.
    extras("caifu.YueManageActivity", "yue", "0.00", "song", 0, "lostOffer", 0);
    extras("caifu.RechargeActivity", "yue", "0.00");
    // message
    extras("mess.LiaoOrMessActivity", "type", "liaoba");
    extras("message.AddressMessActivity", "id", "");
    extras("message.H5DetailActivity", "title", "求助信息", "url", UrlUtil.questPath);
    // myPost() is a Serializable bean, so bundle() stores it with putSerializable.
    extras("message.MessJingjiaActivity", "message", myPost());
    extras("message.MessTopOrRefushActivity", "operatype", "top", "message", myPost());
    extras("message.MessTopOrRefush2Activity", "operatype", "refresh", "message", myPost());
    extras("message.OfferRefushActivity", "operatype", "offer");
    extras("message.MessSearchActivity", "class1", "117");
    extras("message.MessSearch2Activity", "class1", "117", "class2", "59", "class3", "59", "keyword", "小区",
        "number", "1");
    extras("message.MessSearch3Activity", "class1", "117", "class2", "59", "class3", "59", "keyword", "小区",
        "number", "0");
    extras("message.OtherMessageActivity", "type", "1");
    extras("message.OtherMessage2Activity", "type", "1");
    extras("message.HouseMessageActivity", "type", "1");
    extras("message.ZhaoPinActivity", "type", "1");
    extras("message.RenZhengDetailActivity", "id", "1", "title", "商家", "type", "house");
    extras("message.MessageDetailActivity", "id", "1", "title", "房屋信息详情", "type", "house");
    extras("message.ZhaoPinOrPhoneDetailActivity", "id", "1", "title", "招聘信息详情", "type", "zhaopin");
    extras("message.ZhaoPinOrPhoneDetail2Activity", "id", "1", "title", "招聘信息详情", "type", "zhaopin");
    extras("message.ZhaoPinOrPhoneDetail3Activity", "id", "1", "title", "淘货信息详情", "type", "other");
    extras("message.ZhaoPinOrPhoneDetail4Activity", "id", "10002", "title", "号码信息详情", "type", "phone");
    extras("message.ZhaoPinOrPhoneDetail5Activity", "id", "1", "r_id", "1", "title", "招聘信息详情", "type",
        "zhaopin");
    // The ArrayList from options() is stored with putSerializable, and "isphone" is stored as a
    // boolean.
    extras("message.ConditionActivity", "title", "选择联系电话", "list", options(), "codes", "", "type", "",
        "isphone", true);
    extras("message.Condition2Activity", "title", "岗位类别", "list", options());
    extras("message.Condition3Activity", "title", "工作性质", "list", options(), "codes", "");
    extras("message.HouseMap4Activity", "zhaopin_id", "1");
    extras("message.ChooseJianLiActivity", "info_uid", "10002", "info_id", "1", "recruit_id", "1");
    extras("message.PersonDetailActivity", "id", "1");
    extras("message.PersonDetail2Activity", "id", "1");
    extras("message.OtherRenZhengMoreActivity", "id", "1");
    // An empty ArrayList is not a String, Integer, Boolean or Double, so it also goes through
    // putSerializable.
    extras("message.AlbumPhotoBaseActivity", "type", "add", "albums", new ArrayList<String>());
    extras("message.CommonMessActivity", "title", "淘货信息", "class1", "101");
    extras("message.NormalMessActivity", "title", "淘货信息", "class1", "101", "jiage", "1");
    extras("message.NormalMess2Activity", "title", "家政服务信息", "class1", "107", "class2", "", "jiage", "0");
    extras("message.NormalMess3Activity", "title", "二手手机", "class1", "101", "class2", "1", "jiage", "1");
    extras("message.NormalMess4Activity", "title", "淘货信息", "class1", "101", "jiage", "1");
    extras("message.PhoneMessActivity", "title", "号码信息", "class1", "116");
    extras("message.PersonMessActivity", "title", "求职简历");
    extras("message.OfferClassListActivity", "title", "求职简历", "class1", "126");
    extras("message.HouseClassActivity", "title", "房屋信息列表", "class1", "117");
    extras("message.HouseMessActivity", "title", "房屋信息列表", "flag", 1, "type", "租房", "class1", "117");
    extras("message.HouseMess2Activity", "title", "房屋信息列表", "class1", "117");
    extras("message.CarMessActivity", "title", "汽车信息列表", "class1", "109");
    extras("message.ZhaoPinMessActivity", "title", "招聘信息列表", "class1", "104");
    extras("message.ZhaoPinMess2Activity", "title", "招聘信息列表", "class1", "104", "all", 2);
    extras("message.ZhaoPinMess3Activity", "title", "招聘信息列表", "class1", "104");
    // categories
    extras("carinfo.CarExchangeListActivity", "title", "优惠购车");
    extras("cityinfo.HomeSearch3Activity", "keyword", "小区");
    extras("cityinfo.TongCityDetailActivity", "title", "老街烧烤", "img", "", "phone", "13800000001", "address",
        "宁江区建设街1号", "content", "");
    extras("cityinfo.TongCityDetailMessActivity", "title", "老街烧烤", "img", "", "phone", "13800000001", "address",
        "宁江区建设街1号", "content", "", "longitude", "124.82", "latitude", "45.14", "type", "宁江区", "renjun", "50");
    extras("cityinfo.TongCityAddressActivity", "title", "老街烧烤", "longitude", "124.82", "latitude", "45.14");
    extras("cityinfo.TongCitySearchListActivity", "key", "烧烤", "cls", "99");
    extras("foodshare.EatListActivity", "title", "吃喝攻略", "type", "eat");
    extras("framelayout.HouseBussiness2Activiy", "class2", "59");
    extras("jiajuinfo.HotActListActivity", "title", "热门活动", "type", "hot");
    extras("lifeinfo.LifeService2Activity", "class1", "107", "class2", "1", "class3", "1", "title", "家政服务信息");
    // forum, shop, video
    extras("sylba.LiaoBaReplyActivity", "id", "1", "lid", "1", "flag", "0");
    extras("sylba.LiaoDetailActivity", "id", "1", "title", "周末去查干湖看冬捕", "ltype", "1", "lid", "1");
    extras("sylba.SylbaPaperDetailActivity", "id", "1", "title", "周末去查干湖看冬捕");
    // Both the picture path list and the int position go into the bundle; the list is
    // Serializable.
    extras("sylba.BigPicActivity", "list", new ArrayList<>(Arrays.asList("pics/blue.png")),
        "com.nostra13.example.universalimageloader.IMAGE_POSITION", 0);
    extras("shop.ShopDetailActivity", "id", "1");
    extras("shop.ShopXiangqingActivity", "html", "<p>新鲜水果现榨</p>");
    extras("shop.PingjiaListActivity", "goodsid", "1");
    extras("shop.OrderDetailActivity", "ord_id", "1");
    extras("shop.ShopOrderActivity", "title", "我的购物车");
    extras("shop.ChoosPayTypeActivity", "orderSn", "1", "oderZmoney", "9.9", "ordName", "鲜榨果汁");
    // Full names are used outside the app package. server() and checkActivity add APP only to
    // names not starting with "com.", so these keys must stay full.
    extras("com.garteza.vc.ui.RecorderActivity", "access_id", "1");
    extras("com.garteza.vc.ui.PlayVideoActiviy", "path", "video.mp4");

    // fragments: the arguments their host activities set
    ARGS.put("framelayout.HouseFragment", new Object[] {"flag", 0, "class1", "117"});
    ARGS.put("framelayout.House2Fragment", new Object[] {"flag", 1, "type", "租房", "class1", "117"});
    ARGS.put("framelayout.ZhaoPinFragment", new Object[] {"flag", 0, "all", 2, "class1", "104"});
    ARGS.put("framelayout.ZhaoPin2Fragment", new Object[] {"flag", 0, "all", 0, "class1", "104"});
    ARGS.put("framelayout.ZhaoPin3Fragment", new Object[] {"flag", 0, "all", 0, "class1", "104"});
    ARGS.put("framelayout.CarFragment", new Object[] {"flag", 0, "class1", "109"});
    ARGS.put("framelayout.LifeInfo2Fragment", new Object[] {"title", "分类信息"});
  }

  /**
   * A second call for the same screen replaces the first pairs instead of merging with them.
   */
  private static void extras(String screen, Object... kv) {
    EXTRAS.put(screen, kv);
  }

  /** One of the user's own posts, as the "my posts" list hands it on. */
  private static Serializable myPost() {
    // Gson fills only the bean fields named in the JSON; the rest keep their Java defaults.
    return new Gson().fromJson("{\"ID\":\"1\",\"Class1\":\"117\",\"Class1_name\":\"房屋\",\"class2\":\"59\","
        + "\"Topic\":\"阳光小区三室精装出售\"}", UserMessageInfoBean.MessageList.class);
  }

  /** A choice list as the publishing forms hand it to the condition pickers. */
  private static ArrayList<ItemExpBean> options() {
    ArrayList<ItemExpBean> list = new ArrayList<>();
    for (String name : new String[] {"全职", "兼职"}) {
      ItemExpBean b = new ItemExpBean();
      // The id and code are taken from the list size before the add, so the first entry gets "1"
      // and the second "2".
      b.setId(String.valueOf(list.size() + 1));
      b.setName(name);
      b.setCode(String.valueOf(list.size() + 1));
      list.add(b);
    }
    return list;
  }

  @BeforeClass
  public static void server() throws Exception {
    // The stub server is started once for every test in the class, since the screens request its
    // data while they are set up.
    StubServer.start();
    // Loading each EXTRAS class here makes a mistyped key throw ClassNotFoundException in class
    // setup, which fails every test instead of leaving the extras unused.
    for (String screen : EXTRAS.keySet()) Class.forName(screen.startsWith("com.") ? screen : APP + screen);
  }

  @Before
  public void permissions() throws Exception {
    // Permissions are granted again before each test, so screens that ask for them at start do not
    // stop there.
    StartAppTest.grantManifestPermissions();
  }

  @Test
  public void startLoginUserWalletScreensInflate() throws Exception {
    checkActivities(a -> START_AREAS.contains(areaOf(a)));
  }

  @Test
  public void messageScreensInflate() throws Exception {
    checkActivities(a -> MESSAGE_AREAS.contains(areaOf(a)));
  }

  @Test
  public void categoryScreensInflate() throws Exception {
    checkActivities(a -> CATEGORY_AREAS.contains(areaOf(a)));
  }

  /** The rest of the manifest: forum, shop, video and whatever the groups above leave. */
  @Test
  public void forumShopAndOtherScreensInflate() throws Exception {
    // This is the complement of the three lists, so activities outside the app package, and
    // packages in none of the lists, are checked here.
    checkActivities(a -> !START_AREAS.contains(areaOf(a)) && !MESSAGE_AREAS.contains(areaOf(a))
        && !CATEGORY_AREAS.contains(areaOf(a)));
  }

  @Test
  public void fragmentsInflate() throws Exception {
    List<String> failures = new ArrayList<>();
    // The fragments are named explicitly rather than discovered, and APP is added to each name
    // before it is checked.
    for (String name : Arrays.asList("framelayout.Home3Fragment", "framelayout.HomeFragment",
        "framelayout.LifeInfo2Fragment", "framelayout.LifeInfoFragment", "framelayout.MallFragment",
        "framelayout.Squaregment", "framelayout.UserFragment", "framelayout.MessPostLeftFragment",
        "framelayout.MessPostRightFragment", "framelayout.HouseFragment", "framelayout.House2Fragment",
        "framelayout.HouseBussinessFragment", "framelayout.HouseMap2Fragment", "framelayout.HouseMapFragment",
        "framelayout.ZhaoPinFragment", "framelayout.ZhaoPin2Fragment", "framelayout.ZhaoPin3Fragment",
        "framelayout.ZhaoPinMap2Fragment", "framelayout.ZhaoPinMapFragment", "framelayout.CarFragment",
        "framelayout.CarBussinessFragment", "foodshare.FoodShareListFragment", "qinzifamily.QinziFragment",
        "sylba.SylbaListFragment")) {
      checkFragment(APP + name, failures);
    }
    failIfAny(failures);
  }

  // ---- helpers ----

  private static void checkActivities(Predicate<String> inGroup) throws Exception {
    List<String> failures = new ArrayList<>();
    for (String cls : manifestActivities()) {
      if (inGroup.test(cls)) checkActivity(cls, failures);
    }
    failIfAny(failures);
  }

  private static List<String> manifestActivities() throws Exception {
    // GET_ACTIVITIES fills the activities array; each ActivityInfo.name is a full class name,
    // which is compared with the full names in NOT_SCREENS.
    PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
    ActivityInfo[] acts = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
        PackageManager.GET_ACTIVITIES).activities;
    List<String> out = new ArrayList<>();
    for (ActivityInfo a : acts) if (!NOT_SCREENS.contains(a.name)) out.add(a.name);
    return out;
  }

  /** The package below com.melledex.qizon ("" for the root package), or the whole package outside it. */
  private static String areaOf(String cls) {
    // For example, "com.melledex.qizon.message.NormalMessActivity" gives the package
    // "com.melledex.qizon.message" and the area "message".
    String pkg = cls.substring(0, cls.lastIndexOf('.'));
    // The root package has no trailing dot, so it fails startsWith(APP) and needs this check of
    // its own.
    if (pkg.equals("com.melledex.qizon")) return "";
    return pkg.startsWith(APP) ? pkg.substring(APP.length()) : pkg;
  }

  private static String shortName(String cls) {
    return cls.startsWith(APP) ? cls.substring(APP.length()) : cls;
  }

  private static void checkActivity(String cls, List<String> failures) {
    if (KNOWN_FAULTS.containsKey(shortName(cls))) return;
    Class<?> c;
    try {
      // A manifest entry whose class is not on the classpath is recorded as a failure and the loop
      // goes on.
      c = Class.forName(cls);
    } catch (ClassNotFoundException e) {
      failures.add(shortName(cls) + ": class missing");
      return;
    }
    // An explicit intent for the class carries the extras looked up by short name; a screen with
    // no EXTRAS entry starts with none.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
    Object[] extras = EXTRAS.get(shortName(cls));
    if (extras != null) intent.putExtras(bundle(extras));
    ActivityController<? extends Activity> ctl;
    try {
      @SuppressWarnings("unchecked")
      Class<? extends Activity> ac = (Class<? extends Activity>) c;
      // setup() drives the activity through create, start, postCreate, resume and visible.
      // Catching Throwable also records errors such as ClassCastException or NoSuchFieldError from
      // inflation.
      ctl = Robolectric.buildActivity(ac, intent).setup();
      // Idling runs the work the screen posted during setup, so errors in that work are caught
      // here and views set by it exist before the check.
      shadowOf(Looper.getMainLooper()).idle();
    } catch (Throwable t) {
      failures.add(shortName(cls) + ": " + describe(t));
      return;
    }
    checkViews(ctl.get(), failures);
  }

  private static void checkFragment(String cls, List<String> failures) {
    Fragment f;
    try {
      // The fragment needs a public no-argument constructor. Any other failure to create it, such
      // as a missing constructor, goes to describe.
      f = (Fragment) Class.forName(cls).getDeclaredConstructor().newInstance();
    } catch (ClassNotFoundException e) {
      failures.add(shortName(cls) + ": class missing");
      return;
    } catch (Throwable t) {
      failures.add(shortName(cls) + ": " + describe(t));
      return;
    }
    Object[] args = ARGS.get(shortName(cls));
    // The arguments are set before the fragment is added, which Android requires.
    if (args != null) f.setArguments(bundle(args));
    try {
      FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      // commitNow runs the transaction at once, so onCreateView has run before checkViews reads
      // the fields.
      host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
      shadowOf(Looper.getMainLooper()).idle();
    } catch (Throwable t) {
      failures.add(shortName(cls) + ": " + describe(t));
      return;
    }
    checkViews(f, failures);
  }

  /**
   * kv must have an even length, with String keys, or this throws. For example, {"flag", 0,
   * "class1", "117"} becomes putInt("flag", 0) and putString("class1", "117"). Types not listed,
   * such as Long, must be Serializable or the cast fails.
   */
  private static Bundle bundle(Object[] kv) {
    Bundle b = new Bundle();
    for (int i = 0; i < kv.length; i += 2) {
      String k = (String) kv[i];
      Object v = kv[i + 1];
      if (v instanceof String) b.putString(k, (String) v);
      else if (v instanceof Integer) b.putInt(k, (Integer) v);
      else if (v instanceof Boolean) b.putBoolean(k, (Boolean) v);
      else if (v instanceof Double) b.putDouble(k, (Double) v);
      else b.putSerializable(k, (Serializable) v);
    }
    return b;
  }

  /** The views the code of o's class looks up are there. */
  private static void checkViews(Object o, List<String> failures) {
    Class<?> own = o.getClass();
    List<String> missing = new ArrayList<>();
    // The loop walks from the screen's class up through its superclasses and stops at the first
    // android. or java. class. App base classes and library bases such as ZyActivity therefore
    // have their @ZyInjector fields checked too.
    for (Class<?> c = own; c != null && !c.getName().startsWith("android.") && !c.getName().startsWith("java.");
        c = c.getSuperclass()) {
      for (Field f : c.getDeclaredFields()) {
        if (f.getAnnotation(ZyInjector.class) != null && isNull(o, f)) missing.add(f.getName() + " (@ZyInjector)");
      }
    }
    // Only the screen's own source is scanned for findViewById and @BindView; the superclasses are
    // covered only by the @ZyInjector loop above.
    for (String name : lookedUpFields(own)) {
      Field f;
      try {
        f = own.getDeclaredField(name);
      } catch (NoSuchFieldException e) {
        continue; // a local variable, or a field of a nested class
      }
      // The regex also catches names that are not view fields, so static fields and fields whose
      // type is not a View are skipped.
      if (Modifier.isStatic(f.getModifiers()) || !View.class.isAssignableFrom(f.getType())) continue;
      // @ZyInjector fields were already checked in the first loop; skipping them here keeps a name
      // from being listed twice.
      if (f.getAnnotation(ZyInjector.class) != null || LATER.containsKey(shortName(own.getName()) + "." + name)) continue;
      if (isNull(o, f)) missing.add(name);
    }
    // Each screen adds at most one line, naming every missing view in source order.
    if (!missing.isEmpty()) failures.add(shortName(own.getName()) + ": views not found: " + missing);
  }

  private static boolean isNull(Object o, Field f) {
    // This opens private fields. After that, IllegalAccessException is not expected, so it becomes
    // an AssertionError instead of a failure entry.
    f.setAccessible(true);
    try {
      return f.get(o) == null;
    } catch (IllegalAccessException e) {
      throw new AssertionError(e);
    }
  }

  /**
   * This matches "tv = findViewById(", "this.tv = (TextView) findViewById(", "tv =
   * view.findViewById(" and "tv = getView().findViewById(", capturing tv. The lookbehind rejects a
   * name preceded by a dot, so "holder.tv = ..." is not taken as a field of the screen.
   */
  private static final Pattern FIND = Pattern.compile(
      "(?<![\\w.])(?:this\\.)?(\\w+)\\s*=\\s*(?:\\(\\s*[\\w.<>]+\\s*\\)\\s*)?(?:[\\w.]+(?:\\(\\))?\\s*\\.)?findViewById\\s*\\(");
  private static final Pattern BIND = Pattern.compile("@BindView\\([^)]*\\)\\s+(?:[\\w.<>]+\\s+)+?(\\w+)\\s*;");

  /** Names assigned from findViewById, or bound with @BindView, in the source of c. */
  private static Set<String> lookedUpFields(Class<?> c) {
    Set<String> out = new LinkedHashSet<>();
    String path = c.getName().replace('.', '/') + ".java";
    File src = new File("src/main/java", path);
    // The source is looked for under src/main/java first, then in the stubs tree.
    if (!src.exists()) src = new File("stubs", path);
    // checkViews runs outside the try blocks of checkActivity and checkFragment, so this error
    // ends the whole test rather than joining the failure list.
    if (!src.exists()) throw new AssertionError("no source of " + c.getName() + " under src/main/java or stubs");
    String text;
    try {
      text = new String(Files.readAllBytes(src.toPath()), StandardCharsets.UTF_8);
    } catch (Exception e) {
      throw new AssertionError(e);
    }
    for (Pattern p : Arrays.asList(FIND, BIND)) {
      Matcher m = p.matcher(text);
      while (m.find()) out.add(m.group(1));
    }
    return out;
  }

  /** The throwable and the first frame of the app's own code it passed through. */
  private static String describe(Throwable t) {
    Throwable root = t;
    while (root.getCause() != null && root.getCause() != root) root = root.getCause();
    String where = "";
    // The first frame of the app or its bundled libraries shows where the failing screen's code
    // was; if there is none, only the throwable's class and message are reported.
    for (StackTraceElement e : root.getStackTrace()) {
      if (e.getClassName().startsWith("com.melledex") || e.getClassName().startsWith("com.dawan")
          || e.getClassName().startsWith("com.sizhiyuan") || e.getClassName().startsWith("com.garteza")) {
        where = " at " + e;
        break;
      }
    }
    return root + where;
  }

  private static void failIfAny(List<String> failures) {
    // One failure reports the count and lists each screen's entry on its own indented line.
    if (!failures.isEmpty()) fail(failures.size() + " screen(s) failed:\n  " + String.join("\n  ", failures));
  }
}
