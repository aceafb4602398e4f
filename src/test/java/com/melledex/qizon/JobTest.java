package com.melledex.qizon;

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
import android.widget.PopupWindow;
import android.widget.TextView;
import com.melledex.qizon.framelayout.Home3Fragment;
import com.melledex.qizon.message.ChooseJianLiActivity;
import com.melledex.qizon.message.ZhaoPinMess2Activity;
import com.melledex.qizon.message.ZhaoPinOrPhoneDetail5Activity;
import com.melledex.qizon.ui.PopItem;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.StubServer;

/** Jobs: the job lists (filters, part-time, search), the nearby map, a job's detail, applying, publishing, resumes. */
@RunWith(AppTestRunner.class)
public class JobTest {
  @BeforeClass
  public static void server() {
    StubServer.start();
  }

  @After
  public void reset() {
    StubServer.reset();
  }

  /** Taps a home-tab entry and starts the screen it asks for, with its extras. */
  static Activity fromHome(int entry) throws Exception {
    ActivityController<Main1Activity> home = UserTabTest.startMain(null);
    Main1Activity main = home.get();
    main.findViewById(R.id.tab_home).performClick();
    main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof Home3Fragment)
        .findFirst().get().getView().findViewById(entry).performClick();
    Intent i = shadowOf(main).getNextStartedActivity();
    home.pause().stop(); // the screen goes over it
    return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i)
        .setup().get();
  }

  /** The job list's rows as "title/position". */
  static List<String> rows(Activity screen) {
    ListView list = screen.findViewById(R.id.aty_prd_list);
    List<String> out = new ArrayList<>();
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      View row = list.getAdapter().getView(i, null, list);
      out.add(((TextView) row.findViewById(R.id.tv_title)).getText() + "/" + ((TextView) row.findViewById(R.id.tv_zhiwei)).getText());
    }
    return out;
  }

  static void awaitRows(Activity screen, String what, List<String> expected) {
    Await.until(what, () -> expected.equals(rows(screen)));
  }

  /** Picks an entry of the drop-down shown now (after tapping header, when not 0). */
  static void choose(Activity screen, int header, String entry) {
    Await.until(entry + " in the drop-down", () -> {
      if (header != 0) screen.findViewById(header).performClick();
      PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
      if (pop == null) return false;
      ListView menu = pop.getContentView().findViewById(R.id.lv_popmenu);
      for (int i = 0; menu != null && i < menu.getAdapter().getCount(); i++) {
        if (entry.equals(((PopItem) menu.getAdapter().getItem(i)).name)) {
          menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
          return true;
        }
      }
      if (header != 0) pop.dismiss();
      return false;
    });
  }

  @Test
  public void jobListFiltersByAreaCategoryAndIndustry() throws Exception {
    Activity list = fromHome(R.id.linear_pin);
    assertTrue(list instanceof ZhaoPinMess2Activity);
    awaitRows(list, "all positions", Arrays.asList("招聘货车司机/司机", "松原饭店招服务员厨师/服务员", "松原饭店招服务员厨师/厨师",
        "招聘餐厅服务员/服务员", "招聘餐厅服务员/传菜员", "招聘会计一名/会计"));

    choose(list, R.id.rt_1, "宁江区");
    awaitRows(list, "宁江区", Arrays.asList("招聘货车司机/司机", "松原饭店招服务员厨师/服务员", "松原饭店招服务员厨师/厨师", "招聘会计一名/会计"));
    choose(list, R.id.rt_2, "餐饮");
    choose(list, 0, "服务员"); // the second level, loaded for 餐饮
    awaitRows(list, "服务员 in 宁江区", Arrays.asList("松原饭店招服务员厨师/服务员"));
    choose(list, R.id.rt_3, "物流业");
    awaitRows(list, "nothing in 物流业", Arrays.asList());
    choose(list, R.id.rt_3, "餐饮业");
    awaitRows(list, "餐饮业", Arrays.asList("松原饭店招服务员厨师/服务员"));
    // the certified employer's strip
    RecyclerView employers = list.findViewById(R.id.recyceView);
    assertEquals(1, employers.getAdapter().getItemCount());
  }

  /** The stored row (as JSON text) of the table whose field has this value. */
  static String row(String table, String field, String value) {
    for (Object r : (List<?>) StubServer.data().table(table)) {
      if (r.toString().contains("\"" + field + "\":\"" + value + "\"")) return r.toString();
    }
    throw new AssertionError("no " + table + " row with " + field + "=" + value);
  }

  /** Taps the view of the dialog showing this text. */
  static void tapText(Dialog dialog, String text) {
    List<View> found = new ArrayList<>();
    dialog.getWindow().getDecorView().findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
    assertEquals(text, 1, found.size());
    found.get(0).performClick();
  }

  static <T extends Activity> T started(Activity from, Class<T> screen, String... extras) {
    Intent i = shadowOf(from).getNextStartedActivity();
    assertEquals(screen.getName(), i.getComponent().getClassName());
    for (int k = 0; k < extras.length; k += 2) assertEquals(extras[k], extras[k + 1], String.valueOf(i.getExtras().get(extras[k])));
    return Robolectric.buildActivity(screen, i).setup().get();
  }

  @Test
  public void jobDetailCallsTheEmployerAndTakesMyResume() throws Exception {
    UserTabTest.logIn("13800000000");
    Activity list = fromHome(R.id.linear_pin);
    Await.until("the list", () -> rows(list).size() == 6);
    ListView lv = list.findViewById(R.id.aty_prd_list);
    lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1); // 松原饭店招服务员厨师/服务员
    Activity detail = started(list, ZhaoPinOrPhoneDetail5Activity.class, "id", "1041", "r_id", "5", "type", "zhaopin");
    TextView title = detail.findViewById(R.id.tv_messagetopic);
    Await.until("the detail", () -> "松原饭店招服务员厨师".equals(title.getText().toString()));
    assertEquals("联系人：李经理", ((TextView) detail.findViewById(R.id.tv_mes_master)).getText().toString());

    detail.findViewById(R.id.linear_call).performClick();
    tapText(ShadowDialog.getLatestDialog(), "13900001041");
    Intent dial = shadowOf(detail).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:13900001041", dial.getDataString());

    detail.findViewById(R.id.linear_toudi).performClick();
    Activity choose = started(detail, ChooseJianLiActivity.class, "info_uid", "10003", "info_id", "1041", "recruit_id", "5");
    ListView resumes = choose.findViewById(R.id.aty_prd_list);
    Await.until("my resumes", () -> resumes.getAdapter().getCount() > 2);
    View first = resumes.getAdapter().getView(1, null, resumes); // after the list's header
    assertEquals("张明", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
    first.findViewById(R.id.linear_item).performClick();
    Await.until("the answer", choose::isFinishing);
    assertEquals("简历投递成功", ShadowToast.getTextOfLatestToast());
    String sent = row("applications", "recruit_id", "5");
    assertTrue(sent, sent.matches(".*\"rc_id\":\"1\",\"job_id\":\"1041\",\"recruit_id\":\"5\",\"uid\":\"10001\",\"owner\":\"10003\".*"));
  }

  @Test
  public void partTimeEntryListsPartTimeJobs() throws Exception {
    Activity list = fromHome(R.id.fenlei_btn2);
    awaitRows(list, "part-time positions", Arrays.asList("招聘餐厅服务员/传菜员"));
  }

  @Test
  public void keywordSearchCountsItsMatches() throws Exception {
    Activity list = fromHome(R.id.linear_pin);
    Await.until("the list", () -> rows(list).size() == 6);
    EditText key = list.findViewById(R.id.et_search);
    key.setText("司机");
    assertTrue(key.requestFocus()); // the user types in it
    shadowOf(list).setCurrentFocus(key); // Robolectric's activity reports only the focus set here
    list.findViewById(R.id.tv_searchoffer).performClick();
    awaitRows(list, "the match", Arrays.asList("招聘货车司机/司机"));
    assertEquals("关键词“司机”为您匹配到1条信息！", ShadowToast.getTextOfLatestToast());
  }
}
