/*
 * Drives the resume screens reached from the user tab's offer entry against a stub server,
 * checking both what the lists show and what the server's resumes and applications tables hold
 * afterwards. Every test starts through hub, which logs in by phone number and opens the
 * management screen. Most then go through list, which taps one of the hub's entries, turns the
 * started intent into the screen and waits until the shared list holds the expected row count.
 * Actions are performed by tapping buttons inside row views and are checked through toasts,
 * started intents, or records looked up by id in the stub's tables.
 */
package com.melledex.qizon;

import static com.melledex.qizon.Screens.assertStarted;
import static com.melledex.qizon.Screens.awaitToast;
import static com.melledex.qizon.Screens.field;
import static com.melledex.qizon.Screens.find;
import static com.melledex.qizon.Screens.nextStarted;
import static com.melledex.qizon.Screens.open;
import static com.melledex.qizon.Screens.own;
import static com.melledex.qizon.Screens.record;
import static com.melledex.qizon.Screens.text;
import static com.melledex.qizon.UserCentreTest.awaitText;
import static com.melledex.qizon.UserCentreTest.fromTab;
import static com.melledex.qizon.UserCentreTest.row;
import static com.melledex.qizon.UserCentreTest.userTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import com.melledex.qizon.bean.JianLiListBean;
import com.melledex.qizon.message.OfferRefushActivity;
import com.melledex.qizon.message.PersonDetail2Activity;
import com.melledex.qizon.message.PubOfferActivity;
import com.melledex.qizon.message.ZhaoPinOrPhoneDetailActivity;
import com.melledex.qizon.offer.MyOfferListActivity;
import com.melledex.qizon.offer.OfferManageActivity;
import com.melledex.qizon.offer.ReceiverOfferListActivity;
import com.melledex.qizon.offer.SendOfferListActivity;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import server.StubServer;

/** My resumes (简历管理, the user tab's 我的报价): counts, my resumes, received resumes, my applications. */
@RunWith(AppTestRunner.class)
public class OfferTest {
  @BeforeClass
  public static void server() {
    // Started once for the whole class; between tests only its data is reset.
    StubServer.start();
  }

  @Before
  public void freshData() {
    // Reset before each test so that a deletion or status change made in one test cannot shift the
    // counts another expects, such as the two resumes and one sent application.
    StubServer.reset();
  }

  private static OfferManageActivity hub(String tel) throws Exception {
    // fromTab logs in as tel through userTab and follows R.id.linear_offer to the management
    // screen. The counts fill in later, which is why callers wait for text instead of reading it
    // at once.
    return fromTab(userTab(tel), R.id.linear_offer, OfferManageActivity.class);
  }

  /**
   * Returns only once the adapter reports count rows, so later assertions on row views do not race
   * the load of the list.
   */
  private static <T extends Activity> T list(String tel, int entry, Class<T> screen, int count) throws Exception {
    OfferManageActivity hub = hub(tel);
    hub.findViewById(entry).performClick();
    // The click on entry recorded a started intent; open turns it into the running screen of the
    // requested type.
    T a = open(screen, nextStarted());
    ListView lv = a.findViewById(R.id.aty_prd_list);
    // The count is taken through own(lv). Item clicks in the tests use position 1 for the first
    // row, so the list has a header in front of its data rows.
    Await.until("the rows", () -> own(lv).getCount() == count);
    return a;
  }

  private static View row0(Activity a) {
    // Every resume screen uses the id R.id.aty_prd_list for its list, so this one helper serves
    // all three.
    return row(a.findViewById(R.id.aty_prd_list), 0);
  }

  @Test
  public void theHubCountsMyReceivedAndSentResumes() throws Exception {
    OfferManageActivity hub = hub("13800000000");
    // Only the first count is awaited. The received and sent counts are read straight away, so
    // they must already be set by the time the first one appears.
    awaitText(hub, R.id.tv_myoffer, "我的简历（2）");
    assertEquals("已收简历（2）", text(hub, R.id.tv_receoffer));
    assertEquals("已投简历（1）", text(hub, R.id.tv_sendoffer));
  }

  @Test
  public void myResumesShowTheirState() throws Exception {
    MyOfferListActivity my = list("13800000000", R.id.linear_myoffer, MyOfferListActivity.class, 2);
    ListView lv = my.findViewById(R.id.aty_prd_list);
    assertEquals("张明", text(row(lv, 0), R.id.tv_name));
    assertEquals("浏览量：12", text(row(lv, 0), R.id.tv_seecount));
    assertEquals("欲求职位：会计", text(row(lv, 0), R.id.tv_zhiwei));
    assertEquals("已发布", text(row(lv, 0), R.id.tv_stata));
    // The second resume is the rejected one, and it also shows its reject reason in tv_error.
    assertEquals("被打回", text(row(lv, 1), R.id.tv_stata));
    assertEquals("照片不清晰", text(row(lv, 1), R.id.tv_error));
  }

  @Test
  public void addingOrEditingAResumeOpensTheFormAndReloads() throws Exception {
    MyOfferListActivity my = list("13800000000", R.id.linear_myoffer, MyOfferListActivity.class, 2);
    row0(my).findViewById(R.id.tv_offeredit).performClick();
    // Editing a row starts the form with that resume's id under the extra rid.
    assertStarted(nextStarted(), PubOfferActivity.class, "rid", "1");
    my.findViewById(R.id.common_right).performClick(); // 添加简历
    // The add button starts the form for a result, so its intent is taken from the for-result
    // queue rather than through nextStarted.
    Intent add = shadowOf(my).getNextStartedActivityForResult().intent;
    assertEquals(PubOfferActivity.class.getName(), add.getComponent().getClassName());
    // One resume is removed on the server before the result comes back. A count of 1 then proves
    // the list was fetched again, not kept as it was.
    StubServer.data().table("resumes").remove(0); // the list as the server has it when the form returns
    // A RESULT_OK answer carrying flag "ok" is what makes the list reload.
    shadowOf(my).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("flag", "ok"));
    Await.until("the reload", () -> own(my.findViewById(R.id.aty_prd_list)).getCount() == 1);
  }

  @Test
  public void deletingAResumeAsksFirst() throws Exception {
    MyOfferListActivity my = list("13800000000", R.id.linear_myoffer, MyOfferListActivity.class, 2);
    row0(my).findViewById(R.id.tv_offerdel).performClick();
    Dialog ask = ShadowDialog.getLatestDialog();
    assertEquals("删除简历将不可恢复，您确定要删除吗？", text(ask.getWindow().getDecorView(), R.id.tv_title1));
    ask.findViewById(R.id.tv_left).performClick(); // 取消
    // Cancelling must leave resume 1 on the server.
    assertNotNull(find("resumes", "ID", "1"));
    row0(my).findViewById(R.id.tv_offerdel).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick(); // 确定
    awaitToast("删除成功");
    // After confirming, both the list and the server lose resume 1, leaving one row.
    assertEquals(1, own(my.findViewById(R.id.aty_prd_list)).getCount());
    assertNull(find("resumes", "ID", "1"));
  }

  @Test
  public void resendingAResumeSendsItBackToReview() throws Exception {
    MyOfferListActivity my = list("13800000000", R.id.linear_myoffer, MyOfferListActivity.class, 2);
    row0(my).findViewById(R.id.tv_offerresend).performClick();
    awaitToast("重发成功，请等待审核");
    // The row shows the pending state only after the list reloads, so this waits. The server's
    // State field of 0 is then checked directly.
    Await.until("the reload", () -> "待审核".equals(text(row0(my), R.id.tv_stata)));
    assertEquals("0", field(record("resumes", "ID", "1"), "State"));
  }

  @Test
  public void refreshingAResumeOpensThePaidRefresh() throws Exception {
    MyOfferListActivity my = list("13800000000", R.id.linear_myoffer, MyOfferListActivity.class, 2);
    row0(my).findViewById(R.id.tv_offerrefuse).performClick();
    Intent refresh = shadowOf(my).getNextStartedActivityForResult().intent;
    assertEquals(OfferRefushActivity.class.getName(), refresh.getComponent().getClassName());
    // The refresh screen receives operatype "refresh" and the whole row bean under message; its ID
    // shows that the bean is the first resume's.
    assertEquals("refresh", refresh.getStringExtra("operatype"));
    assertEquals("1", ((JianLiListBean.ResultBean) refresh.getSerializableExtra("message")).getID());
  }

  @Test
  public void receivedResumesOpenTheApplicant() throws Exception {
    ReceiverOfferListActivity got = list("13800000000", R.id.linear_receiveroffer, ReceiverOfferListActivity.class, 2);
    // Opening the received list marks application 1 as read on the server, so its status becomes
    // "1" without any tap.
    Await.until("the applications read", () -> "1".equals(field(record("applications", "id", "1"), "status"))); // was 未读
    View first = row0(got); // newest first
    assertEquals("王小明", text(first, R.id.tv_offername));
    // Age, education and years of experience are joined with two spaces.
    assertEquals("36岁  大专   10年", text(first, R.id.tv_offerdes));
    assertEquals("应聘职位：会计", text(first, R.id.tv_offerzhiwei));
    assertEquals("2024-04-07 09:00:00", text(first, R.id.tv_offertime));
    ListView lv = got.findViewById(R.id.aty_prd_list);
    lv.performItemClick(first, 1, 0); // below the list's header
    Intent detail = nextStarted();
    assertEquals(PersonDetail2Activity.class.getName(), detail.getComponent().getClassName());
    // The applicant's detail screen gets the applicant's id under id and the int 1 under type.
    assertEquals("4", detail.getStringExtra("id"));
    assertEquals(1, detail.getIntExtra("type", 0));
  }

  @Test
  public void invitingAnApplicantTellsThem() throws Exception {
    ReceiverOfferListActivity got = list("13800000000", R.id.linear_receiveroffer, ReceiverOfferListActivity.class, 2);
    // With the newest first, row 1 holds application 1, so inviting it sets that record's status
    // to "2".
    row(got.findViewById(R.id.aty_prd_list), 1).findViewById(R.id.iv_mianshi).performClick(); // 李红
    awaitToast("已发送面试邀请");
    assertEquals("2", field(record("applications", "id", "1"), "status"));
  }

  @Test
  public void deletingAReceivedResumeDropsTheRow() throws Exception {
    ReceiverOfferListActivity got = list("13800000000", R.id.linear_receiveroffer, ReceiverOfferListActivity.class, 2);
    row0(got).findViewById(R.id.tv_delete).performClick();
    awaitToast("删除成功");
    assertEquals(1, own(got.findViewById(R.id.aty_prd_list)).getCount());
    // Row 0 is application 2. Deleting it sets del_receive to "1" on the server record instead of
    // removing the record, while the row leaves the list.
    assertEquals("1", field(record("applications", "id", "2"), "del_receive"));
  }

  @Test
  public void myApplicationsOpenTheJob() throws Exception {
    SendOfferListActivity sent = list("13800000000", R.id.linear_sendoffer, SendOfferListActivity.class, 1);
    View first = row0(sent);
    assertEquals("服务员", text(first, R.id.tv_offername));
    assertEquals("松原饭店", text(first, R.id.tv_company));
    assertEquals("3000-5000", text(first, R.id.tv_money)); // the salary of the position applied for
    assertEquals("邀您面试", text(first, R.id.tv_readstate));
    ((ListView) sent.findViewById(R.id.aty_prd_list)).performItemClick(first, 1, 0);
    // A tap on the row opens the job's detail with id "4".
    assertStarted(nextStarted(), ZhaoPinOrPhoneDetailActivity.class, "id", "4");
  }

  @Test
  public void acceptingAnInvitation() throws Exception {
    SendOfferListActivity sent = list("13800000000", R.id.linear_sendoffer, SendOfferListActivity.class, 1);
    row0(sent).findViewById(R.id.tv_agree).performClick();
    awaitToast("已同意面试邀请");
    // Accepting sets application 3's status to "3".
    assertEquals("3", field(record("applications", "id", "3"), "status"));
  }

  @Test
  public void withdrawingAnApplication() throws Exception {
    SendOfferListActivity sent = list("13800000000", R.id.linear_sendoffer, SendOfferListActivity.class, 1);
    row0(sent).findViewById(R.id.tv_delete).performClick();
    awaitToast("删除成功");
    assertEquals(0, own(sent.findViewById(R.id.aty_prd_list)).getCount());
    // Withdrawing empties the one-row list and sets del_apply on the record, which stays on the
    // server.
    assertEquals("1", field(record("applications", "id", "3"), "del_apply"));
  }
}
