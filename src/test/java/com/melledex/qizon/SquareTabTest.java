/*
 * Exercises the square tab of Main1Activity against StubServer, which is started once per class
 * and reseeded after each test. openSquare builds the main screen and stores the tab's root view
 * and its ListView in fields that the other helpers read, so each test must call it before using
 * them. Rows are read through the wrapped adapter inside the HeaderViewListAdapter, which leaves
 * out the header and footer, so its indices are smaller than the positions performItemClick takes.
 * Paging goes through the list's footer, refreshing through synthetic touch events, and the 发帖
 * tests check the toast and the started screen against the login state.
 */
package com.melledex.qizon;

import static com.melledex.qizon.Screens.addPost;
import static com.melledex.qizon.UserTabTest.logIn;
import static com.melledex.qizon.UserTabTest.openTab;
import static com.melledex.qizon.UserTabTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.melledex.qizon.bean.SylbaListBean;
import com.melledex.qizon.framelayout.Squaregment;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.sylba.LiaoDetailActivity;
import com.melledex.qizon.sylba.PostLiaoBaMessageActivity;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;
import server.StubServer;

/** The square tab (Squaregment): forum posts from the server, paged and refreshed, opening a post, "发帖". */
@RunWith(AppTestRunner.class)
public class SquareTabTest {
  @BeforeClass
  public static void server() {
    StubServer.start();
  }

  @After
  public void reseed() {
    StubServer.reset();
  }

  private View square;
  private ListView list;

  private Main1Activity openSquare() throws Exception {
    Main1Activity main = startMain(null).get();
    square = openTab(main, R.id.tab_square, Squaregment.class);
    list = square.findViewById(R.id.aty_prd_list);
    return main;
  }

  /**
   * Reads from the wrapped adapter, so index 0 is the newest post with no header offset.
   */
  private SylbaListBean.SylbaoListResult row(int i) {
    return (SylbaListBean.SylbaoListResult) rows().getItem(i);
  }

  private ListAdapter rows() {
    return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
  }

  /** Taps "查看更多" at the foot of the list and waits for the answer. */
  private void loadMore() {
    // The footer tap asks for the next page, and the wait ends when the hint reads 查看更多 again. The
    // hint also returns to 查看更多 when no further page exists.
    square.findViewById(R.id.xlistview_footer_content).performClick();
    TextView hint = square.findViewById(R.id.xlistview_footer_hint_textview);
    Await.until("the next page", () -> "查看更多".equals(hint.getText().toString()));
  }

  /** Drags the list down by a finger and lets go. */
  private void pullDown() {
    // All events share the down time t, and event times grow with y. The finger goes down at y=20,
    // moves in 15 steps of 40 px from 60 to 620, and lifts at 620 after 700 ms, a drag of 600 px.
    long t = SystemClock.uptimeMillis();
    list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
    for (int y = 60; y <= 620; y += 40) {
      list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
    }
    list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 50, 620, 0));
  }

  @Test
  public void postsComeInPagesAndARowOpensThePost() throws Exception {
    // Five older posts dated 2023-01-01 to 2023-01-05 join the seven seeded ones. Page 1 shows 10,
    // page 2 adds the last 2, and the oldest post, 旧帖1, ends up at index 11.
    for (int i = 1; i <= 5; i++) addPost(100 + i, "旧帖" + i, "2023-01-0" + i + " 08:00:00"); // 12 posts: 2 pages of 10
    Main1Activity main = openSquare();
    assertEquals(View.GONE, square.findViewById(R.id.common_back).getVisibility()); // no search from here
    // The rows arrive from the server after the tab opens, so the count is awaited rather than
    // read at once.
    Await.until("page 1", () -> rows().getCount() == 10);
    assertEquals("求租江北一室一厅", row(0).getLname());

    loadMore();
    assertEquals(12, rows().getCount());
    assertEquals("旧帖1", row(11).getLname());
    loadMore(); // page 3 is beyond page.total
    assertEquals(12, rows().getCount());

    list.performItemClick(null, 2, 2); // the second post (row 1 is the list's header)
    Intent open = shadowOf(main).getNextStartedActivity();
    assertEquals(LiaoDetailActivity.class.getName(), open.getComponent().getClassName());
    // The post's id is passed twice, as "id" and again as "lid".
    assertEquals("6", open.getStringExtra("id"));
    assertEquals("周末亲子活动推荐", open.getStringExtra("title"));
    assertEquals("带孩子去科技馆看看吧", open.getStringExtra("content"));
    assertEquals("6", open.getStringExtra("lid"));
  }

  @Test
  public void pullingDownReloadsTheFirstPageFromTheServer() throws Exception {
    openSquare();
    Await.until("the posts", () -> rows().getCount() == 7);
    // A 2030 date sorts the new post above every seeded one, so after the refresh it must be row 0
    // and the count must grow from 7 to 8.
    addPost(200, "新帖子", "2030-01-01 08:00:00");
    pullDown();
    Await.until("the refreshed posts", () -> rows().getCount() == 8 && "新帖子".equals(row(0).getLname()));
  }

  @Test
  public void aRowShowsThePostsTextAsTyped() throws Exception {
    addPost(300, "炭火烤串<很香>，人均五十", "2030-01-01 08:00:00");
    openSquare();
    Await.until("the posts", () -> rows().getCount() == 8);
    // getView builds a fresh row view for position 0, and the angle brackets and punctuation must
    // come through unchanged.
    assertEquals("炭火烤串<很香>，人均五十", ((TextView) rows().getView(0, null, list).findViewById(R.id.tv_conetnt)).getText().toString());
  }

  @Test
  public void postButtonOpensTheNewPostScreenForALoggedInUser() throws Exception {
    // Logging in before the main screen is built lets the tab see the user when 发帖 is tapped.
    logIn("13800000001");
    Main1Activity main = openSquare();
    square.findViewById(R.id.common_right).performClick();
    // The wait covers the asynchronous answer to the tap, and peek leaves the intent queued for
    // the assertion that follows.
    Await.until("the 发帖 answer", () -> shadowOf(main).peekNextStartedActivity() != null);
    assertEquals(PostLiaoBaMessageActivity.class.getName(),
        shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void postButtonLoggedOutToastsAndOpensLogin() throws Exception {
    Main1Activity main = openSquare();
    TextView post = square.findViewById(R.id.common_right);
    assertEquals("发帖", post.getText().toString());
    post.performClick();
    Await.until("the 发帖 answer", () -> shadowOf(main).peekNextStartedActivity() != null);
    assertTrue(ShadowToast.showedToast("您还未登录，请登录"));
    assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    // Only one screen is started, the login screen, after the toast.
    assertNull(shadowOf(main).getNextStartedActivity());
  }
}
