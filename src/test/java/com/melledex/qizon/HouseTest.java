/*
 * Drives the house list, map, agency, video-rental and publishing screens against a stub server
 * that is started once for the class and reset after each test, with manifest permissions granted
 * before each test. Helpers start a screen with extras given as name-value pairs, read post IDs
 * from a list's adapter, wait for an exact ID order, pick entries in the latest filter popup by
 * name, and fire a map marker's info-window click through AMap's private fields. Tests then check
 * the rows, toasts and started intents, and for publishing and editing the records the server
 * holds in its "infos" table.
 */
package com.melledex.qizon;

import static com.melledex.qizon.Screens.assertStarted;
import static com.melledex.qizon.Screens.awaitLoaded;
import static com.melledex.qizon.Screens.awaitToast;
import static com.melledex.qizon.Screens.choose;
import static com.melledex.qizon.Screens.find;
import static com.melledex.qizon.Screens.focus;
import static com.melledex.qizon.Screens.last;
import static com.melledex.qizon.Screens.nextStarted;
import static com.melledex.qizon.Screens.open;
import static com.melledex.qizon.Screens.picture;
import static com.melledex.qizon.Screens.record;
import static com.melledex.qizon.Screens.set;
import static com.melledex.qizon.Screens.shown;
import static com.melledex.qizon.Screens.str;
import static com.melledex.qizon.Screens.text;
import static com.melledex.qizon.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.melledex.qizon.bean.ShMessageBean;
import com.melledex.qizon.caifu.RechargeActivity;
import com.melledex.qizon.framelayout.HouseBussiness2Activiy;
import com.melledex.qizon.framelayout.HouseFragment;
import com.melledex.qizon.framelayout.HouseMap2Fragment;
import com.melledex.qizon.login.WebActivity;
import com.melledex.qizon.message.ConditionActivity;
import com.melledex.qizon.message.HouseMap5Activity;
import com.melledex.qizon.message.HouseMess2Activity;
import com.melledex.qizon.message.HouseMessActivity;
import com.melledex.qizon.message.HouseMessageActivity;
import com.melledex.qizon.message.MessageDetailActivity;
import com.melledex.qizon.message.RenZhengDetailActivity;
import com.melledex.qizon.ui.PopItem;
import java.lang.reflect.Field;
import java.util.ArrayList;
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

/** Houses: sale and rental lists with their filters, search, maps, agencies, video rentals, the ad, publishing and editing. */
@RunWith(AppTestRunner.class)
public class HouseTest {
  @BeforeClass
  public static void server() {
    StubServer.start();
  }

  @Before
  public void setUp() throws Exception {
    StartAppTest.grantManifestPermissions();
    System.setProperty("amap.latitude", "45.1400");
    System.setProperty("amap.longitude", "124.8300");
  }

  @After
  public void tearDown() {
    StubServer.reset();
  }

  /** The screen started as the home tab starts it (extras as pairs). */
  static <T extends Activity> T start(Class<T> screen, Object... extras) {
    // Extras alternate name and value. An Integer becomes an int extra and any other value is cast
    // to String, so ("flag", 1) stores an int and ("type", "租房") stores a String. Values of other
    // types fail the cast.
    Intent i = new Intent(RuntimeEnvironment.getApplication(), screen);
    for (int k = 0; k < extras.length; k += 2) {
      if (extras[k + 1] instanceof Integer) i.putExtra((String) extras[k], (Integer) extras[k + 1]);
      else i.putExtra((String) extras[k], (String) extras[k + 1]);
    }
    return open(screen, i);
  }

  static List<String> ids(ListView rows) {
    // Only ShMessageBean.CommonData items are counted and items of any other type are skipped, so
    // adapter rows that are not posts never show up. The result is empty when the list has no
    // posts.
    List<String> ids = new ArrayList<>();
    for (int p = 0; p < rows.getAdapter().getCount(); p++) {
      Object item = rows.getAdapter().getItem(p);
      if (item instanceof ShMessageBean.CommonData) ids.add(((ShMessageBean.CommonData) item).getID());
    }
    return ids;
  }

  static void awaitIds(ListView rows, String... expected) {
    // Compares the full ordered list again on each poll, so both extra rows and a different order
    // keep it waiting.
    Await.until("rows " + Arrays.toString(expected), () -> ids(rows).equals(Arrays.asList(expected)));
  }

  /** Taps the entry of this name in the filter popup shown last. */
  static void pick(String name) {
    // Filter buttons open a PopupWindow, and the newest one is the one just opened.
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    ListView list = find(popup.getContentView(), ListView.class);
    for (int p = 0; p < list.getAdapter().getCount(); p++) {
      if (name.equals(((PopItem) list.getAdapter().getItem(p)).getName())) {
        // Passing a null view runs the popup list's item-click listener by position alone.
        list.performItemClick(null, p, p);
        awaitLoaded(); // the list the pick asked for has arrived
        return;
      }
    }
    // The entry names the popup offered are not shown in the failure message, only the missing
    // name.
    throw new AssertionError("no entry " + name);
  }

  /** Taps the info window of the marker with this title (the map stand-in shows one at a time). */
  @SuppressWarnings("unchecked")
  static void tapInfoWindow(MapView map, String title) throws Exception {
    // The AMap class on the test classpath keeps its markers in a private list, which is read
    // through reflection.
    AMap aMap = map.getMap();
    Field markers = AMap.class.getDeclaredField("markers");
    markers.setAccessible(true);
    List<Marker> all = (List<Marker>) markers.get(aMap);
    // Markers are added once the community data arrives, so the test waits until one with this
    // title is present.
    Await.until("the marker " + title, () -> all.stream().anyMatch(m -> title.equals(m.getTitle())));
    Marker marker = all.stream().filter(m -> title.equals(m.getTitle())).findFirst().get();
    // The info window is shown first, as a tap on the real map would do before its window can be
    // clicked.
    marker.showInfoWindow();
    // The click listener the screen registered is read from a private field and called directly
    // with the chosen marker.
    Field listener = AMap.class.getDeclaredField("onInfoWindowClickListener");
    listener.setAccessible(true);
    ((AMap.OnInfoWindowClickListener) listener.get(aMap)).onInfoWindowClick(marker);
  }

  @Test
  public void housesForSaleFilteredByAreaAndPrice() throws Exception {
    View list = shown(start(HouseMess2Activity.class, "title", "房屋信息列表", "class1", "117"), HouseFragment.class);
    ListView rows = list.findViewById(R.id.aty_prd_list);
    // The other area and price labels are checked after filtering, on this same list.
    awaitIds(rows, "1102", "1101", "1"); // the top post first, then the newest
    // Reuses CategoryListTest's pull gesture on the scroll container to ask for the next page.
    CategoryListTest.pullUp(list.findViewById(R.id.listScroll)); // past the last page: the rows stay
    awaitLoaded();
    assertEquals(Arrays.asList("1102", "1101", "1"), ids(rows));

    list.findViewById(R.id.rt_2).performClick(); // a filter starts again at page 1
    pick("宁江区");
    list.findViewById(R.id.rt_3).performClick();
    pick("50-80万");
    // Area and price combine: only post 1101 passes both the area and the price filter.
    awaitIds(rows, "1101");
    assertEquals("宁江区", text(list, R.id.tv_allarea));
    assertEquals("50-80万", text(list, R.id.tv_alltingshi));

    list.findViewById(R.id.rt_2).performClick();
    pick("前郭县"); // nothing for sale there at that price
    // An empty result also clears the list instead of leaving the earlier rows.
    awaitToast("无数据");
    assertTrue(ids(rows).isEmpty());
  }

  @Test
  public void theSaleEntryWithItsTypeListsHousesForSale() {
    // "flag" is passed as an Integer, so start puts it in as an int extra.
    View list = shown(start(HouseMessActivity.class, "title", "房屋信息列表", "class1", "117", "flag", 1, "type", "二手房"),
        com.melledex.qizon.framelayout.House2Fragment.class);
    awaitIds(list.findViewById(R.id.aty_prd_list), "1102", "1101", "1");
  }

  @Test
  public void rentalsFilteredByRoomsPriceAndTheMoreMenu() {
    View list = shown(start(HouseMessActivity.class, "title", "租房", "class1", "117", "flag", 1, "type", "租房"),
        com.melledex.qizon.framelayout.House2Fragment.class);
    ListView rows = list.findViewById(R.id.aty_prd_list);
    // Rentals are a separate set of posts from the sale posts listed above.
    awaitIds(rows, "1104", "1103", "2");

    list.findViewById(R.id.rt_5).performClick();
    pick("两室一厅");
    list.findViewById(R.id.rt_3).performClick();
    pick("1000-1500元");
    // Rooms and price together leave 1103 and 2.
    awaitIds(rows, "1103", "2");

    list.findViewById(R.id.rt_4).performClick(); // 更多: 小区 阳光小区, then 确定
    pick("小区");
    pick("阳光小区");
    // The "more" popup's entries only choose the values, and its search button applies them, which
    // narrows the list to 1103.
    View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    popup.findViewById(R.id.btn_search).performClick();
    awaitIds(rows, "1103");
  }

  @Test
  public void keywordSearchCountsTheMatchesAndAnEmptyBoxIsRefused() {
    View list = shown(start(HouseMess2Activity.class, "title", "房屋信息列表", "class1", "117"), HouseFragment.class);
    ListView rows = list.findViewById(R.id.aty_prd_list);
    awaitIds(rows, "1102", "1101", "1");
    EditText search = list.findViewById(R.id.et_search);

    // An empty box is refused with a toast, and no search runs.
    list.findViewById(R.id.tv_searchoffer).performClick();
    assertTrue(ShadowToast.showedToast("请输入搜索关键字"));

    search.setText("学区房");
    focus((Activity) list.getContext(), search);
    list.findViewById(R.id.tv_searchoffer).performClick();
    // The toast reports the match count, and the rows shrink to that one post.
    awaitToast("关键词“学区房”为您匹配到1条信息！");
    assertEquals(Arrays.asList("1101"), ids(rows));
  }

  @Test
  public void theMapTabShowsTheCommunitiesAndAMarkerFiltersTheList() throws Exception {
    HouseMess2Activity houses = start(HouseMess2Activity.class, "title", "房屋信息列表", "class1", "117");
    ListView rows = shown(houses, HouseFragment.class).findViewById(R.id.aty_prd_list);
    awaitIds(rows, "1102", "1101", "1");

    // rb_righttext switches the same activity to its map fragment.
    houses.findViewById(R.id.rb_righttext).performClick();
    View map = shown(houses, HouseMap2Fragment.class);
    tapInfoWindow(map.findViewById(R.id.map), "阳光小区");
    awaitToast("在阳光小区为您匹配到2条房源！");
    // Picking a community brings the list fragment back, filtered to that community's two posts.
    shown(houses, HouseFragment.class);
    assertEquals(Arrays.asList("1101", "1"), ids(rows));
  }

  @Test
  public void tappingTheSmallMapPicksACommunity() throws Exception {
    HouseMess2Activity houses = start(HouseMess2Activity.class, "title", "房屋信息列表", "class1", "117");
    View list = shown(houses, HouseFragment.class);
    ListView rows = list.findViewById(R.id.aty_prd_list);
    awaitIds(rows, "1102", "1101", "1");

    MapView small = list.findViewById(R.id.map);
    // A DOWN and an UP at the same point, 50 ms apart, make a tap on the small map, which starts
    // the community picker.
    long t = SystemClock.uptimeMillis();
    small.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
    small.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    Intent toPicker = nextStarted(houses);
    HouseMap5Activity picker = open(HouseMap5Activity.class, toPicker);
    tapInfoWindow(picker.findViewById(R.id.map), "阳光小区");
    // Tapping the info window sets the result and finishes the picker.
    assertTrue(picker.isFinishing());

    // Robolectric does not carry a result between activities built on their own, so receiveResult
    // hands the picker's result intent back to the list screen.
    shadowOf(houses).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    awaitToast("在阳光小区为您匹配到2条房源！");
    assertEquals(Arrays.asList("1101", "1"), ids(rows));
  }

  @Test
  public void theOrphanHouseClassListShowsEveryHouse() {
    ListView rows = start(com.melledex.qizon.message.HouseClassActivity.class, "title", "房屋信息列表", "class1", "117")
        .findViewById(R.id.aty_prd_list);
    // Sale and rental posts appear together here, with no filter applied.
    awaitIds(rows, "1102", "1104", "1103", "1101", "2", "1");
  }

  @Test
  public void certifiedAgenciesOpenTheAgencysPage() {
    HouseMess2Activity houses = start(HouseMess2Activity.class, "title", "房屋信息列表", "class1", "117");
    // rzAllBtn starts a separate agency activity, while rb_centertext below shows the agency
    // fragment inside the same activity.
    shown(houses, HouseFragment.class).findViewById(R.id.rzAllBtn).performClick();
    assertStarted(nextStarted(houses), com.melledex.qizon.framelayout.HouseBussinessActiviy.class);
    houses.findViewById(R.id.rb_centertext).performClick();
    ListView agencies = shown(houses, com.melledex.qizon.framelayout.HouseBussinessFragment.class)
        .findViewById(R.id.aty_prd_list);
    // The adapter count includes header and footer views, so exactly two agencies means the count
    // is 2 plus both of those.
    Await.until("the agencies", () -> agencies.getAdapter().getCount()
        == 2 + agencies.getHeaderViewsCount() + agencies.getFooterViewsCount());

    // The first agency comes right after the header views.
    int first = agencies.getHeaderViewsCount();
    agencies.performItemClick(null, first, first);
    RenZhengDetailActivity agency = open(RenZhengDetailActivity.class, nextStarted(houses), "id", "1", "title", "安居房产",
        "type", "house");
    Await.until("the agency", () -> "安居房产经纪有限公司".equals(
        ((TextView) agency.findViewById(R.id.common_title)).getText().toString()));
  }

  @Test
  public void videoRentalsOpenTheHouse() {
    HouseMessActivity houses = start(HouseMessActivity.class, "title", "租房", "class1", "117", "flag", 1, "type", "租房");
    View list = shown(houses, com.melledex.qizon.framelayout.House2Fragment.class);
    awaitIds(list.findViewById(R.id.aty_prd_list), "1104", "1103", "2");
    list.findViewById(R.id.spAllBtn).performClick();
    HouseBussiness2Activiy videos = open(HouseBussiness2Activiy.class, nextStarted(houses), "class2", "61");
    ListView rows = videos.findViewById(R.id.aty_prd_list);
    // One rental offers video viewing, so the count is one plus the header and footer views.
    Await.until("the video rentals", () -> rows.getAdapter().getCount() == 1 + rows.getHeaderViewsCount() + rows.getFooterViewsCount());
    // The row view is built from the adapter and clicked itself, so its own click listener starts
    // the house screen instead of the list's item click.
    rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).performClick();
    MessageDetailActivity house = open(MessageDetailActivity.class, nextStarted(videos), "id", "1103", "type", "house");
    View page = house.getWindow().getDecorView();
    Await.until("the house", () -> text(page, R.id.tv_messagetopic).length() > 0);
    assertEquals("阳光小区两室一厅出租（视频看房）", text(page, R.id.tv_messagetopic));
    // The parameters are joined by line breaks in a single text view.
    assertEquals("小区：阳光小区\n户型：两室一厅\n面积：75\n楼层：5层\n装修：精装", text(page, R.id.tv_params));
  }

  @Test
  public void theAdOpensItsPage() {
    View list = shown(start(HouseMess2Activity.class, "title", "房屋信息列表", "class1", "117"), HouseFragment.class);
    awaitIds(list.findViewById(R.id.aty_prd_list), "1102", "1101", "1");
    Activity houses = (Activity) list.getContext();
    // The click is repeated until a start is queued, since an early click may start nothing.
    Await.until("the ad", () -> {
      list.findViewById(R.id.ggImg).performClick();
      return shadowOf(houses).peekNextStartedActivity() != null;
    });
    assertStarted(nextStarted(houses), WebActivity.class, "url", "https://www.portal.example/pics/orange.png",
        "name", "安居房产开业");
  }

  @Test
  public void publishingAHousePostWithPicturesAndFacilities() throws Exception {
    UserTabTest.logIn("13800000001");
    HouseMessageActivity form = open(HouseMessageActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), HouseMessageActivity.class));
    choose(form, R.id.et_house_mesfenlei, "出租");
    // Switching back after choosing a rental must show the total-price row again.
    choose(form, R.id.et_house_mesfenlei, "出售"); // back to sale: its total price shows again
    assertEquals(View.VISIBLE, form.findViewById(R.id.linear_zongjia).getVisibility());
    choose(form, R.id.et_house_smalltype, "住宅");
    choose(form, R.id.et_housearea, "宁江区");
    choose(form, R.id.et_housexiaoqu, "阳光小区");
    form.findViewById(R.id.tv_location).performClick(); // 邻近点 on the map
    Intent toNear = nextStarted(form);
    Activity near = open(com.melledex.qizon.message.HouseMap3Activity.class, toNear);
    tapInfoWindow(near.findViewById(R.id.map), "火车站");
    // The nearby point comes back from the map screen only when its result is handed to the form.
    shadowOf(form).receiveResult(toNear, Activity.RESULT_OK, shadowOf(near).getResultIntent());
    assertEquals("火车站", text(form.getWindow().getDecorView(), R.id.tv_location));
    choose(form, R.id.tv_houselouceng, "6层");
    choose(form, R.id.tv_househuxing, "三室");
    choose(form, R.id.tv_housezhuangxiu, "精装");
    type(form, R.id.et_housemianji, "120");
    type(form, R.id.et_houseprice, "85");
    type(form, R.id.et_tuijian, "南北通透");
    type(form, R.id.et_housemaster, "王先生");
    type(form, R.id.et_housephone, "13800000001");

    form.findViewById(R.id.tv_housesheshi).performClick(); // 附近设施: 学校 and 超市
    Intent toFacilities = nextStarted(form);
    ConditionActivity facilities = open(ConditionActivity.class, toFacilities, "title", "附近设施");
    ListView choices = facilities.findViewById(R.id.lv_condition);
    choices.performItemClick(null, 0, 0);
    choices.performItemClick(null, 2, 2);
    // Positions 0 and 2 are chosen, and common_right confirms the choice and sets the result.
    facilities.findViewById(R.id.common_right).performClick();
    shadowOf(form).receiveResult(toFacilities, Activity.RESULT_OK, shadowOf(facilities).getResultIntent());
    assertEquals("学校,超市", text(form.getWindow().getDecorView(), R.id.tv_housesheshi));

    // left(0) is called on the form itself, as its photo strip does for the cell at position 0.
    form.left(0); // the photo strip's add cell opens the album
    Intent toAlbum = nextStarted(form);
    // The album's result is a "list" string-array extra with two entries, the second a test
    // picture.
    Intent album = new Intent().putStringArrayListExtra("list", new ArrayList<>(Arrays.asList("", picture("house.png"))));
    shadowOf(form).receiveResult(toAlbum, Activity.RESULT_OK, album);

    form.findViewById(R.id.btn_housesubmit).performClick();
    Await.until("the post", form::isFinishing);
    assertTrue(ShadowToast.showedToast("发布成功"));
    // 111 is the result code the form sets when a post succeeds.
    assertEquals(111, shadowOf(form).getResultCode());
    JsonObject post = last("infos");
    assertEquals("117", str(post, "Class1"));
    assertEquals("59", str(post, "class2"));
    assertEquals("宁江区", str(post, "qy"));
    assertEquals("阳光小区", str(post, "xq"));
    assertEquals("三室", str(post, "hx"));
    // The floor choice "6层" is sent as the bare number "6".
    assertEquals("6", str(post, "lc"));
    // The price is typed in units of ten thousand and sent in full: 85 × 10000 = 850000.
    assertEquals("850000", str(post, "jg"));
    // Facilities are sent as one-based positions: choices 0 and 2 become "1,3".
    assertEquals("1,3", str(post, "sn"));
    assertEquals("2", str(post, "lj"));
    // The post is stored for user 10002.
    assertEquals("10002", str(post, "uid"));
    // The picture is uploaded first, and the post keeps the path the server returned.
    assertTrue(str(post, "img_val").startsWith("upload/"));
  }

  @Test
  public void theFormRefusesAMissingClassAndACommunityBeforeTheArea() {
    UserTabTest.logIn("13800000001");
    HouseMessageActivity form = open(HouseMessageActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), HouseMessageActivity.class));
    // Counted before submitting, so the last check proves that neither refusal stored a post.
    int posts = StubServer.data().table("infos").size();
    form.findViewById(R.id.btn_housesubmit).performClick();
    assertTrue(ShadowToast.showedToast("请选择信息分类"));
    form.findViewById(R.id.et_housexiaoqu).performClick();
    // The community picker needs an area, so it is refused while the area is still empty.
    assertTrue(ShadowToast.showedToast("请先选择所属区域"));
    assertEquals(posts, StubServer.data().table("infos").size());
  }

  @Test
  public void editingMyHousePostPrefillsAndSavesIt() {
    UserTabTest.logIn("13800000001");
    Intent edit = new Intent(RuntimeEnvironment.getApplication(), HouseMessageActivity.class)
        .putExtra("flag", 1).putExtra("houseid", "1");
    HouseMessageActivity form = open(HouseMessageActivity.class, edit);
    View root = form.getWindow().getDecorView();
    // The form is filled after the post loads, so the test waits for a known field value.
    Await.until("the post", () -> "120".equals(text(root, R.id.et_housemianji)));
    assertEquals("阳光小区", text(root, R.id.et_housexiaoqu));
    assertEquals("三室", text(root, R.id.tv_househuxing));
    assertEquals("6层", text(root, R.id.tv_houselouceng));
    assertEquals("85", text(root, R.id.et_houseprice));
    RecyclerView photos = form.findViewById(R.id.photo_recyclerView); // its one picture has come back into the form
    // The stored picture is loaded back into the photo list before the edit is saved.
    Await.until("the picture", () -> photos.getAdapter().getItemCount() == 2);

    type(form, R.id.et_housemianji, "118");
    form.findViewById(R.id.btn_housesubmit).performClick();
    Await.until("the edit", form::isFinishing);
    assertTrue(ShadowToast.showedToast("修改成功"));
    JsonObject post = find("infos", "ID", "1");
    // Only the area changed, and the other fields go back to the server unchanged.
    assertEquals("118", str(post, "mj"));
    assertEquals("850000", str(post, "jg"));
    assertEquals("阳光小区", str(post, "xq"));
    String pictures = str(post, "img_val"); // the picture is kept: sent again with the post
    // The pattern allows one "upload/" path followed by a trailing comma and no second entry.
    assertTrue(pictures, pictures.matches("upload/[^,]+,"));
  }

  @Test
  public void editingAPostWithADecimalPriceOrOneNotMineSaysSo() throws Exception {
    UserTabTest.logIn("13800000001");
    set(record("infos", "ID", "1"), "jg", "855000.0"); // 85.5万, as the form sends it
    HouseMessageActivity form = open(HouseMessageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
        HouseMessageActivity.class).putExtra("flag", 1).putExtra("houseid", "1"));
    View root = form.getWindow().getDecorView();
    Await.until("the post", () -> "120".equals(text(root, R.id.et_housemianji)));
    Await.until("its contact", () -> "13800000001".equals(text(root, R.id.et_housephone)));
    // The stored price is shown in units of ten thousand: 855000.0 / 10000 = 85.5.
    assertEquals("85.5", text(root, R.id.et_houseprice));

    open(HouseMessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), HouseMessageActivity.class)
        .putExtra("flag", 1).putExtra("houseid", "1101")); // another user's post
    // Opening post 1101 for editing as this user ends in this toast.
    awaitToast("信息不存在");
  }

  @Test
  public void aVideoNeedsABalanceAndOffersRecharging() {
    UserTabTest.logIn("13800000001"); // balance 0.00, a video costs 5
    HouseMessageActivity form = open(HouseMessageActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), HouseMessageActivity.class));
    // The video switch appears only after the form has finished loading, so the test waits for it
    // before tapping.
    Await.until("the video switch", () -> form.findViewById(R.id.frame_video).getVisibility() == View.VISIBLE);
    form.findViewById(R.id.frame_video).performClick();
    Await.until("the balance check", () -> ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().findViewById(R.id.tv_title1) != null);
    assertEquals("您的余额不足5.0元,是否充值后录制视频！",
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title1)).getText().toString());
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick(); // 充值
    // The recharge screen gets the balance as "yue" and signType "1".
    assertStarted(nextStarted(form), RechargeActivity.class, "yue", "0.0", "signType", "1");
    // Only the recharge screen is started, and recording does not begin.
    assertNull(nextStarted(form));
  }
}
