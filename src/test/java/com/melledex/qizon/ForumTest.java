/*
 * Robolectric tests that drive the forum screens end to end against StubServer, which is started
 * once for the class and reset around every test so each test sees the same seeded posts and
 * replies. Screens are reached from the home tab, from the user tab, or by building an activity
 * with the intent extras the app passes. Each test then polls with Await.until until an
 * asynchronous load fills the adapter returned by own(). After that it taps views and checks three
 * things: toasts, the next started intent, and the records the server stored, read back through
 * record and field. Steps that need an account call logIn first.
 */
package com.melledex.qizon;

import static com.melledex.qizon.CityInfoTest.fromHome;
import static com.melledex.qizon.Screens.addPost;
import static com.melledex.qizon.Screens.assertStarted;
import static com.melledex.qizon.Screens.field;
import static com.melledex.qizon.Screens.nextStarted;
import static com.melledex.qizon.Screens.open;
import static com.melledex.qizon.Screens.own;
import static com.melledex.qizon.Screens.record;
import static com.melledex.qizon.Screens.tapAndAwait;
import static com.melledex.qizon.Screens.text;
import static com.melledex.qizon.UserCentreTest.fromTab;
import static com.melledex.qizon.UserCentreTest.row;
import static com.melledex.qizon.UserCentreTest.userTab;
import static com.melledex.qizon.UserTabTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.melledex.qizon.bean.SylbaListBean;
import com.melledex.qizon.bean.SysLiaoOrMessBean;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.mess.LiaoOrMessActivity;
import com.melledex.qizon.mess.SystemActivity;
import com.melledex.qizon.sylba.BigPicActivity;
import com.melledex.qizon.sylba.LiaoBaReplyActivity;
import com.melledex.qizon.sylba.LiaoBaSearchActivity;
import com.melledex.qizon.sylba.LiaoDetailActivity;
import com.melledex.qizon.sylba.PostLiaoBaMessageActivity;
import com.melledex.qizon.sylba.SylbaListActivity;
import com.melledex.qizon.sylba.SylbaListFragment;
import com.melledex.qizon.sylba.SylbaPaperDetailActivity;
import com.melledex.qizon.sylba.SylbaPaperListActivity;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.StubServer;

/** The forum (松原广场): list, a post's page, replies, publishing, my posts, sharing, pictures; system messages, replies to me. */
@RunWith(AppTestRunner.class)
public class ForumTest {
  /**
   * Starts the server once for every test in the class, before any activity issues a request.
   */
  @BeforeClass
  public static void server() {
    StubServer.start();
  }

  @Before
  @After
  public void fresh() {
    StubServer.reset();
  }

  /** The home tab's 论坛 entry opens the forum list; waits for n posts. */
  private static SylbaListActivity openForum(int n) throws Exception {
    // The forum list is opened with the intent that fromHome derives from the home tab's lt_home2
    // entry.
    SylbaListActivity forum = open(SylbaListActivity.class, fromHome(R.id.lt_home2));
    // The adapter fills after the server answers, so the count is polled; n must equal the number
    // of posts the server holds, and seven are seeded.
    Await.until(n + " posts", () -> own(forum).getCount() == n);
    return forum;
  }

  @Test
  public void theForumListPagesAndRefreshes() throws Exception {
    // Adds fourteen posts (ids 300 to 313) to the seven seeded ones, giving 21. That is one more
    // than a page of 20, so page 2 holds exactly one row.
    for (int i = 0; i < 14; i++) addPost(300 + i, "旧帖" + i, "2023-02-01 08:00:00");
    // Built through an ActivityController instead of open() so the test can later drive the
    // lifecycle by hand.
    ActivityController<SylbaListActivity> c =
        Robolectric.buildActivity(SylbaListActivity.class, fromHome(R.id.lt_home2)).setup();
    SylbaListActivity forum = c.get();
    Await.until("page 1", () -> own(forum).getCount() == 20); // 21 posts, 20 a page
    // Tapping the list footer requests the next page and appends it, so the count goes from 20 to
    // 21.
    forum.findViewById(R.id.xlistview_footer_content).performClick();
    Await.until("page 2", () -> own(forum).getCount() == 21);
    ((ListView) forum.findViewById(R.id.aty_prd_list)).performItemClick(null, 21, 21);
    // Mimics coming back from a post's page. On resume the list reloads page 1 and drops the
    // appended page, so the count falls back to 20.
    c.pause().stop().restart().resume(); // back from a post of page 2: the list loads from page 1 again
    Await.until("page 1 alone", () -> own(forum).getCount() == 20);

    // This post's time is later than every other post's, so once the list refreshes newest first
    // it must be item 0.
    addPost(400, "新帖子", "2030-01-01 08:00:00");
    ListView list = forum.findViewById(R.id.aty_prd_list); // pulled down by a finger
    long t = SystemClock.uptimeMillis();
    // Every event shares down time t. The finger goes down at y=20, moves in 40 px steps from 60
    // to 620, then lifts at 620, a 600 px drag the list treats as a pull to refresh.
    list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
    for (int y = 60; y <= 620; y += 40) list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
    list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 50, 620, 0));
    // The refresh reloads page 1 from the server; item 0 is read as a list bean and compared by
    // its title.
    Await.until("the new post", () -> "新帖子".equals(
        ((SylbaListBean.SylbaoListResult) own(forum).getItem(0)).getLname()));
  }

  @Test
  public void readingAPostRepliesToItAndSharesIt() throws Exception {
    // Seven seeded posts, so the last row sits at adapter position 7 because position 0 is taken
    // by the list's header.
    SylbaListActivity forum = openForum(7);
    ((ListView) forum.findViewById(R.id.aty_prd_list)).performItemClick(null, 7, 7); // the oldest post
    // Picks up the LiaoDetailActivity that the item click started.
    LiaoDetailActivity post = open(LiaoDetailActivity.class);
    // The detail screen shows the post in a WebView; the last URL it loaded ends with the post's
    // id, 1.
    assertEquals("https://m.portal.example/Aread/1", shadowOf((WebView) post.findViewById(R.id.web_view)).getLastLoadedUrl());

    // With nobody logged in, tapping the reply entry starts LoginActivity instead of showing the
    // reply box.
    post.findViewById(R.id.tv_liuyan).performClick(); // logged out
    assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    logIn("13800000001");
    // After logIn the same tap opens a dialog holding the reply field and its send button.
    post.findViewById(R.id.tv_liuyan).performClick();
    Dialog box = ShadowDialog.getLatestDialog();
    // Sending empty content is refused with a prompt toast, and tapAndAwait waits for that toast.
    tapAndAwait(box.findViewById(R.id.tv_comment), "请输入回复内容");
    ((EditText) box.findViewById(R.id.edit_comment)).setText("说得好");
    tapAndAwait(box.findViewById(R.id.tv_comment), "回复成功");
    // The server stored the reply under the uid of the account logged in above.
    assertEquals("10002", field(record("liaoReplies", "content", "说得好"), "uid"));

    // This icon opens the share board, an AlertDialog with one item per share target.
    post.findViewById(R.id.icon_search).performClick();
    AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(2, board.getListView().getCount()); // 微信, 朋友圈
    shadowOf(board).clickOnItem(0);
    // In the test environment the first share target fails, and the app reports this with a toast.
    assertTrue(ShadowToast.showedToast("分享失败"));
  }

  @Test
  public void publishingAPostWithAPicture() throws Exception {
    // The account is logged in before the form opens so the final submit is accepted.
    logIn("13800000001");
    SylbaListActivity forum = openForum(7);
    // The title bar's right button opens the post form.
    forum.findViewById(R.id.common_right).performClick(); // 发帖
    PostLiaoBaMessageActivity form = open(PostLiaoBaMessageActivity.class);
    ((EditText) form.findViewById(R.id.et_sytitle)).setText("周");
    ((EditText) form.findViewById(R.id.et_sycontent)).setText("求推荐");
    // A one-character title is refused; the toast states the allowed title length of 2 to 20
    // characters.
    form.findViewById(R.id.btn_sysubmit).performClick();
    assertTrue(ShadowToast.showedToast("信息主题为2-20字"));
    ((EditText) form.findViewById(R.id.et_sytitle)).setText("周末去哪玩");

    // The category chooser is a dialog whose list loads from the server. Its first entry is 生活,
    // which is stored as ltype "1" further down.
    form.findViewById(R.id.tv_syfenlei).performClick();
    ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.formcustomspinner_list);
    Await.until("the categories", () -> types.getAdapter().getCount() == 4);
    types.performItemClick(null, 0, 0);
    assertEquals("生活", text(form.getWindow().getDecorView(), R.id.tv_syfenlei));

    GridView photos = form.findViewById(R.id.gv_up_photo);
    // Position 0 of the photo grid is the add cell. Each chosen picture adds a cell, so one
    // picture takes the count from 1 to 2.
    photos.performItemClick(null, 0, 0); // the add cell
    // Item 1 of the source chooser picks from the gallery.
    shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1); // 从相册里选择
    // The gallery request is captured and answered with RESULT_OK and a file URI for a picture on
    // disk, the way a gallery app would answer it.
    Intent pick = shadowOf(form).getNextStartedActivity();
    shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
        new Intent().setData(Uri.fromFile(new File("stubs/server/pics/blue.png").getAbsoluteFile())));
    Await.until("the chosen picture", () -> photos.getAdapter().getCount() == 2);

    // A successful publish shows 发布成功 and finishes the form.
    tapAndAwait(form.findViewById(R.id.btn_sysubmit), "发布成功");
    assertTrue(form.isFinishing());
    // The stored post is looked up by its title. field reads its string members: content, category
    // and the publishing account's uid.
    Object stored = record("liao", "lname", "周末去哪玩");
    assertEquals("求推荐", field(stored, "lcontent"));
    assertEquals("1", field(stored, "ltype"));
    assertEquals("10002", field(stored, "uid"));
    // The record is reached by reflection, calling its getAsJsonArray; the image array holds one
    // entry for the one chosen picture.
    Object image = stored.getClass().getMethod("getAsJsonArray", String.class).invoke(stored, "image");
    assertEquals(1, image.getClass().getMethod("size").invoke(image));
  }

  @Test
  public void myPostsEditAReplyAndAPost() throws Exception {
    // fromTab opens the user tab logged in as the given phone, then taps the manage-posts entry,
    // which opens the list of that user's posts and replies.
    SylbaPaperListActivity mine = fromTab(userTab("13800000000"), R.id.linear_managerpost, SylbaPaperListActivity.class);
    ListView rows = mine.findViewById(R.id.aty_prd_list);
    // The four rows mix posts and replies; row 2 is a reply (shown with the 回贴 prefix) and row 0
    // is a post (shown with 内容).
    Await.until("my posts and replies", () -> own(mine).getCount() == 4);
    // Pulling up past the last page only shows the no-more toast: no alert dialog appears and no
    // rows are added or lost.
    CategoryListTest.pullUp(rows); // past the last page: no dialog, the rows stay
    Await.until("the last page's note", () -> ShadowToast.showedToast("没有更多信息了"));
    assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof AlertDialog && d.isShowing()));
    assertEquals(4, own(mine).getCount());
    assertEquals("回贴：老街那家不错", text(row(rows, 2), R.id.tv_sycontent));

    // Edit on a reply row opens LiaoBaReplyActivity, which fills in the reply text after its own
    // load, hence the wait below.
    row(rows, 2).findViewById(R.id.tv_sytoedit).performClick();
    LiaoBaReplyActivity reply = open(LiaoBaReplyActivity.class);
    EditText content = reply.findViewById(R.id.et_sycontent);
    Await.until("the reply", () -> "老街那家不错".equals(content.getText().toString()));
    content.setText("");
    // Empty content is refused with a toast, and the screen stays open.
    reply.findViewById(R.id.btn_sysubmit).performClick();
    assertTrue(ShadowToast.showedToast("请填写信息内容"));
    content.setText("已更新");
    reply.findViewById(R.id.btn_sysubmit).performClick();
    // A saved reply finishes the screen; the record with ID 3 then holds the new content.
    Await.until("the saved reply", reply::isFinishing);
    assertEquals("已更新", field(record("liaoReplies", "ID", "3"), "content"));

    assertEquals("内容：预算一千以内，最好带家具", text(row(rows, 0), R.id.tv_sycontent));
    // Edit on a post row opens the same form used for publishing, filled with the post's category
    // and title, and it confirms with 修改成功 instead of 发布成功.
    row(rows, 0).findViewById(R.id.tv_sytoedit).performClick();
    PostLiaoBaMessageActivity edit = open(PostLiaoBaMessageActivity.class);
    TextView type = edit.findViewById(R.id.tv_syfenlei);
    Await.until("the post's category", () -> "求助".equals(type.getText().toString()));
    assertEquals("求租江北一室一厅", text(edit.getWindow().getDecorView(), R.id.et_sytitle));
    ((EditText) edit.findViewById(R.id.et_sycontent)).setText("已更新");
    tapAndAwait(edit.findViewById(R.id.btn_sysubmit), "修改成功");
    assertEquals("已更新", field(record("liao", "ID", "7"), "lcontent"));
  }

  @Test
  public void aPostsPicturesOpenFullScreen() {
    // The post screen is built straight from the extras the app passes to it, the post id and
    // title, without going through the list.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SylbaPaperDetailActivity.class)
        .putExtra("id", "1").putExtra("title", "周末去查干湖看冬捕");
    SylbaPaperDetailActivity post = Robolectric.buildActivity(SylbaPaperDetailActivity.class, intent).setup().get();
    // Three rows: the post itself followed by its two replies.
    Await.until("the post and its replies", () -> own(post).getCount() == 3);
    View first = row(post.findViewById(R.id.aty_prd_list), 0);
    assertEquals("今年的冬捕场面特别壮观，推荐大家去看看。", text(first, R.id.tv_papercontent));
    ((GridView) first.findViewById(R.id.gv_photo)).performItemClick(null, 1, 1);
    // Tapping grid cell 1, the post's second picture, opens the full-screen viewer; its index
    // shows 2/2.
    BigPicActivity big = open(BigPicActivity.class);
    assertEquals("2/2", text(big.getWindow().getDecorView(), R.id.tv_index));
  }

  @Test
  public void aQuickReplyNeedsALoginAndShowsInThePost() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SylbaPaperDetailActivity.class)
        .putExtra("id", "1").putExtra("title", "周末去查干湖看冬捕");
    SylbaPaperDetailActivity post = Robolectric.buildActivity(SylbaPaperDetailActivity.class, intent).setup().get();
    Await.until("the post and its replies", () -> own(post).getCount() == 3);
    // The quick-reply field sits at the bottom of the post screen.
    EditText content = post.findViewById(R.id.et_content);
    content.setText("同去");
    // Logged out, the reply is refused with a 请登录 toast and nothing is sent.
    tapAndAwait(post.findViewById(R.id.tv_huifu), "请登录");
    logIn("13800000001");
    tapAndAwait(post.findViewById(R.id.tv_huifu), "回复成功");
    // After a successful reply the field is cleared and the post reloads; the new reply appears as
    // row 3, making four rows.
    assertEquals("", content.getText().toString());
    Await.until("the post with the reply", () -> own(post).getCount() == 4);
    assertEquals("同去", text(row(post.findViewById(R.id.aty_prd_list), 3), R.id.tv_papercontent));
  }

  @Test
  public void systemMessagesNeedALoginAndComeNewestFirst() {
    // Logged out, the screen's two loads are each refused, so two toasts appear.
    Robolectric.buildActivity(SystemActivity.class).setup();
    Await.until("the refusal of both loads", () -> ShadowToast.showedToast("请登录") && ShadowToast.shownToastCount() == 2);

    logIn("13800000000");
    // A fresh screen built after login loads three messages; item 0 is the newest.
    SystemActivity messages = Robolectric.buildActivity(SystemActivity.class).setup().get();
    Await.until("the messages", () -> own(messages).getCount() == 3);
    assertEquals("认证已通过", ((SysLiaoOrMessBean.ResultBean.ListBean) own(messages).getItem(0)).getTitle());
  }

  @Test
  public void aReplyToMyPostOpensThePost() {
    logIn("13800000000");
    // The "liaoba" type extra makes the screen list replies to the user's posts.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiaoOrMessActivity.class).putExtra("type", "liaoba");
    LiaoOrMessActivity replies = Robolectric.buildActivity(LiaoOrMessActivity.class, intent).setup().get();
    Await.until("the replies to my posts", () -> own(replies).getCount() == 2);
    // Tapping the post part of a reply row starts LiaoDetailActivity for the replied post. It
    // passes that post's id, title and lid as extras.
    row(replies.findViewById(R.id.aty_prd_list), 0).findViewById(R.id.tieziLinear).performClick();
    Intent open = nextStarted();
    assertEquals(LiaoDetailActivity.class.getName(), open.getComponent().getClassName());
    assertEquals("1", open.getStringExtra("id"));
    assertEquals("周末去查干湖看冬捕", open.getStringExtra("title"));
    assertEquals("1", open.getStringExtra("lid"));
  }

  @Test
  public void searchingByKeywordListsTheTopPostFirst() {
    LiaoBaSearchActivity search = Robolectric.buildActivity(LiaoBaSearchActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), LiaoBaSearchActivity.class)).setup().get();
    // Searching with an empty keyword is refused with a toast and no request.
    search.findViewById(R.id.tv_search).performClick();
    assertTrue(ShadowToast.showedToast("请输入搜索内容"));
    ((EditText) search.findViewById(R.id.et_search)).setText("自行车");
    search.findViewById(R.id.tv_search).performClick();
    // The keyword matches three posts. The pinned post comes first with the [置顶] marker in its
    // tv_piccount view, and the others follow.
    Await.until("the results", () -> own(search).getCount() == 3);
    ListView rows = search.findViewById(R.id.aty_prd_list);
    assertEquals("山地自行车低价转让", text(row(rows, 0), R.id.tv_title));
    assertEquals("[置顶]", text(row(rows, 0), R.id.tv_piccount));
    assertEquals("求购二手自行车", text(row(rows, 1), R.id.tv_title));
  }

  @Test
  public void theForumFragmentListsPostsInItsHeaderAndOpensOne() {
    // A bare FragmentActivity hosts the fragment, which is added straight into the content view
    // with commitNow.
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get(); // nothing in the app hosts it
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SylbaListFragment()).commitNow();
    ListView list = host.findViewById(R.id.aty_prd_list);
    // The posts sit inside a header view at adapter position 1, after the pull header at 0, and
    // getView builds that view.
    LinearLayout posts = list.getAdapter().getView(1, null, list).findViewById(R.id.ltctylife); // after the pull header
    // Each post adds a row and a divider line, so seven posts give 14 children.
    Await.until("7 posts", () -> posts.getChildCount() == 14); // a row and a line each
    assertEquals("求租江北一室一厅", text(posts.getChildAt(0), R.id.tv_title));
    posts.getChildAt(0).performClick();
    // assertStarted checks the started class and each extra named with its expected value.
    assertStarted(nextStarted(), LiaoDetailActivity.class, "id", "7", "title", "求租江北一室一厅", "lid", "7");
  }
}
