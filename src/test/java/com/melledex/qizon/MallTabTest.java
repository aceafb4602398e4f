/*
 * Opens the main screen's mall tab before every test and checks the goods list that MallFragment
 * loads from the stub server. titles() reads the bean titles behind the list's header wrapper, and
 * awaitTitles polls until those titles match the expected ones exactly, in order, because the list
 * is reloaded from the server after every change. The drop-down test picks entries one after
 * another, and each pick narrows or reorders what the server returns while the earlier choices
 * stay in force. The server is started once and is not reset between tests, so both tests rely on
 * seed goods that neither one changes.
 */
package com.melledex.qizon;

import static com.melledex.qizon.Screens.pick;
import static com.melledex.qizon.UserTabTest.openTab;
import static com.melledex.qizon.UserTabTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.melledex.qizon.bean.ShopListBean;
import com.melledex.qizon.framelayout.MallFragment;
import com.melledex.qizon.shop.ShopDetailActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import server.StubServer;

/** The mall tab (MallFragment): goods from the server, the four drop-down filters, a row opening the product. */
@RunWith(AppTestRunner.class)
public class MallTabTest {
  @BeforeClass
  public static void server() {
    StubServer.start();
  }

  private Main1Activity main;
  private View mall;
  private ListView list;

  @Before
  public void openMallTab() throws Exception {
    main = startMain(null).get();
    mall = openTab(main, R.id.tab_mall, MallFragment.class);
    list = mall.findViewById(R.id.aty_prd_list);
  }

  private List<String> titles() {
    // The list wraps its adapter in a HeaderViewListAdapter; unwrapping it gives indexes over
    // goods only, while performItemClick positions still count the header row.
    ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    List<String> out = new ArrayList<>();
    for (int i = 0; i < rows.getCount(); i++) out.add(((ShopListBean.Shop) rows.getItem(i)).getTitle());
    return out;
  }

  private void awaitTitles(String... expected) {
    Await.until("goods " + Arrays.toString(expected), () -> titles().equals(Arrays.asList(expected)));
  }

  @Test
  public void goodsComeFromTheServerAndARowOpensTheProduct() {
    awaitTitles("鲜榨果汁", "川味火锅双人套餐", "清汤火锅四人餐", "万达影城电影票", "KTV欢唱三小时", "日式美甲", "家政保洁三小时");

    list.performItemClick(null, 4, 4); // 万达影城电影票 (row 1 is the list's header)
    Intent detail = shadowOf(main).getNextStartedActivity();
    assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
    // The detail screen is told which product to show only through the "id" extra.
    assertEquals("4", detail.getStringExtra("id"));

    ShopDetailActivity shown = Robolectric.buildActivity(ShopDetailActivity.class, detail).setup().get();
    TextView title = shown.findViewById(R.id.tv_title);
    // The product is fetched again by the detail screen, so its title is awaited before the spec
    // line is checked.
    Await.until("the product", () -> "万达影城电影票".equals(title.getText().toString()));
    assertEquals("规格：2D通兑", ((TextView) shown.findViewById(R.id.tv_guige)).getText().toString());
  }

  @Test
  public void theDropDownsFilterTheGoodsOnTheServer() {
    awaitTitles("鲜榨果汁", "川味火锅双人套餐", "清汤火锅四人餐", "万达影城电影票", "KTV欢唱三小时", "日式美甲", "家政保洁三小时");
    pick(mall, R.id.rt_1, "美食");
    awaitTitles("鲜榨果汁", "川味火锅双人套餐", "清汤火锅四人餐");
    assertEquals("美食", ((TextView) mall.findViewById(R.id.tv_allfenlei)).getText().toString());
    pick(mall, R.id.rt_2, "火锅");
    awaitTitles("川味火锅双人套餐", "清汤火锅四人餐");
    pick(mall, R.id.rt_4, "最新");
    // Choosing 最新 keeps the category and subcategory filters and only reverses their order.
    awaitTitles("清汤火锅四人餐", "川味火锅双人套餐");
    pick(mall, R.id.rt_3, "川味火锅");
    awaitTitles("川味火锅双人套餐");

    // 全部 (position 0) goes back to the plain goods list, keeping the order chosen
    pick(mall, R.id.rt_1, "全部");
    // 全部 drops the category filters but keeps 最新, so all seven goods come back newest first rather
    // than in the first test's order.
    awaitTitles("家政保洁三小时", "日式美甲", "KTV欢唱三小时", "清汤火锅四人餐", "川味火锅双人套餐", "鲜榨果汁", "万达影城电影票");
  }
}
