/*
 * Drives Splash2Activity under Robolectric against StubServer. The server is started once per
 * class and reset after each test, so record edits made by one test do not carry into the next.
 * Each test first edits the server's data where it needs to, with the first start page's link or
 * the version record's update_type, and only then builds the splash. It waits for the ad picture
 * or the update dialog, then checks where taps and the countdown lead by reading the next started
 * intent.
 */
package com.melledex.qizon;

import static com.melledex.qizon.Screens.call;
import static com.melledex.qizon.Screens.idleFor;
import static com.melledex.qizon.Screens.records;
import static com.melledex.qizon.Screens.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import com.melledex.qizon.login.Web2Activity;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import server.StubServer;

/** The splash: the start-up ad from Home/StartPage, the countdown and 跳过, and the version check's dialogs. */
@RunWith(AppTestRunner.class)
public class SplashTest {
  @BeforeClass
  public static void server() {
    StubServer.start();
  }

  @After
  public void reset() {
    StubServer.reset();
  }

  /** Starts the splash and waits for the ad's picture (the picture loader hands it on after a short delay). */
  private static Splash2Activity splashWithAd() {
    Splash2Activity a = Robolectric.buildActivity(Splash2Activity.class).setup().get();
    ImageView ad = a.findViewById(R.id.ggImg);
    // Each check idles 100 ms first, so the picture's delayed hand-off can run, and the wait ends
    // once ggImg holds a drawable.
    Await.until("the ad's picture", () -> {
      idleFor(100);
      return ad.getDrawable() != null;
    });
    // peekNextStartedActivity leaves the queue as it is, so a later getNextStartedActivity still
    // sees the first start; null here means the countdown has not yet left the splash.
    assertNull("still on the splash", shadowOf(a).peekNextStartedActivity());
    return a;
  }

  /**
   * Returns the most recently shown dialog once there is one, and fails unless that dialog is
   * still showing.
   */
  private static Dialog awaitDialog() {
    Await.until("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
    Dialog d = ShadowDialog.getLatestDialog();
    assertTrue(d.isShowing());
    return d;
  }

  /**
   * An id that is not in the dialog makes findViewById return null, and the call then fails with a
   * NullPointerException.
   */
  private static String text(Dialog d, int id) {
    return ((TextView) d.findViewById(id)).getText().toString();
  }

  private static void setVersion(String updateType) throws Exception {
    // Fetches the server's "version" record and sets versionCode to "6" and update_type to the
    // given kind, both as strings, before any splash is built.
    Object v = call(StubServer.data(), "record", "version");
    set(v, "versionCode", "6");
    set(v, "update_type", updateType);
  }

  @Test
  public void showsTheAdCountsDownAndSkipsIntoMain() {
    Splash2Activity a = splashWithAd();
    // the seed's ad picture, pics/orange.png
    Bitmap bmp = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.ggImg)).getDrawable()).getBitmap();
    // Samples the pixel at the bitmap's centre and compares it with the seed picture's ARGB value.
    assertEquals(0xFFF0AD4E, bmp.getPixel(bmp.getWidth() / 2, bmp.getHeight() / 2));
    // no link: no 查看详情, and tapping the ad stays here
    assertEquals(View.GONE, a.findViewById(R.id.xiangqingBtn).getVisibility());
    a.findViewById(R.id.ggImg).performClick();
    // getNextStartedActivity also removes the intent it returns, so null shows that the tap
    // started nothing.
    assertNull(shadowOf(a).getNextStartedActivity());

    TextView skip = a.findViewById(R.id.tiaoguoBtn);
    // The skip label stays empty until the countdown runs, which the forced-update test relies on,
    // and each check idles 100 ms.
    Await.until("the countdown", () -> {
      idleFor(100);
      return skip.getText().length() > 0;
    });
    // The label holds the seconds left, two spaces, then 跳过: "5  跳过" gives left = 5, so after one
    // idle second the label must read "4  跳过".
    int left = Integer.parseInt(skip.getText().toString().replace("  跳过", ""));
    idleFor(1000);
    assertEquals((left - 1) + "  跳过", skip.getText().toString());

    skip.performClick();
    assertEquals(Main1Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    // Skipping starts Main1Activity and also finishes the splash.
    assertTrue(a.isFinishing());
  }

  @Test
  public void tappingTheAdOpensItsLinkAndStops() throws Exception {
    set(records("startPages").get(0), "link", "http://www.cityportal.example/pages/spring.html");
    // The link set above makes 查看详情 visible and makes the ad open the link when tapped.
    Splash2Activity a = splashWithAd();
    assertEquals(View.VISIBLE, a.findViewById(R.id.xiangqingBtn).getVisibility());
    a.findViewById(R.id.ggImg).performClick();
    Intent web = shadowOf(a).getNextStartedActivity();
    assertEquals(Web2Activity.class.getName(), web.getComponent().getClassName());
    // Web2Activity receives the link as "url" and the start page's name as "name".
    assertEquals("http://www.cityportal.example/pages/spring.html", web.getStringExtra("url"));
    assertEquals("春季促销", web.getStringExtra("name"));
    // the countdown no longer leaves for the main screen
    idleFor(7000);
    // 7000 ms would run the countdown out, yet nothing starts once the ad has been opened.
    assertNull(shadowOf(a).getNextStartedActivity());

    // Building Web2Activity from the captured intent checks that it takes its title from "name"
    // and loads "url" in its WebView.
    Web2Activity page = Robolectric.buildActivity(Web2Activity.class, web).setup().get();
    assertEquals("春季促销", ((TextView) page.findViewById(R.id.common_title)).getText().toString());
    assertEquals("http://www.cityportal.example/pages/spring.html",
        shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
  }

  @Test
  public void forceUpdateAsksToQuitOrUpdateAndHoldsTheCountdown() throws Exception {
    setVersion("forceUpdate");
    Splash2Activity a = Robolectric.buildActivity(Splash2Activity.class).setup().get();
    Dialog d = awaitDialog();
    assertEquals("修复若干问题", text(d, R.id.tv_title1));
    assertEquals("退出", text(d, R.id.tv_left));
    assertEquals("更新", text(d, R.id.tv_right));
    idleFor(7000);
    // An empty skip label after 7000 ms shows the countdown never started while the forced dialog
    // is up.
    assertEquals("", ((TextView) a.findViewById(R.id.tiaoguoBtn)).getText().toString());
    assertNull(shadowOf(a).getNextStartedActivity());
    // 更新 opens the download
    d.findViewById(R.id.tv_right).performClick();
    // Only 更新 is tapped, so 退出 is never exercised here.
    Intent view = shadowOf(a).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals("http://www.app-server.example/download/app.apk", view.getDataString());
  }

  @Test
  public void ignoreUpdateLetsTheCountdownGoOn() throws Exception {
    // With ignoreUpdate the dialog offers 忽略 instead of 退出, and the countdown still waits while
    // the dialog shows, as 7000 ms with no start proves.
    setVersion("ignoreUpdate");
    Splash2Activity a = Robolectric.buildActivity(Splash2Activity.class).setup().get();
    Dialog d = awaitDialog();
    assertEquals("忽略", text(d, R.id.tv_left));
    assertEquals("更新", text(d, R.id.tv_right));
    idleFor(7000);
    assertNull(shadowOf(a).getNextStartedActivity());
    d.findViewById(R.id.tv_left).performClick();
    assertFalse(d.isShowing());
    // Once 忽略 dismisses the dialog the countdown begins, and 6000 ms are enough for it to run out
    // into Main1Activity.
    idleFor(6000);
    Intent next = shadowOf(a).getNextStartedActivity();
    assertNotNull("the countdown ran out", next);
    assertEquals(Main1Activity.class.getName(), next.getComponent().getClassName());
  }
}
