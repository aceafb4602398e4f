/*
 * Runs the app from its launcher entry through the splash into Main1Activity, on a fixed 360x640dp
 * xhdpi screen, against a StubServer started once for the class. The manifest's permissions are
 * granted first. The launch intent is then resolved and its activity built, and the test idles a
 * second at a time until the splash starts something or finishes. Main1Activity is then built
 * directly and awaited until real text shows, and its visible texts are printed and its decor view
 * is saved as a PNG.
 */
package com.melledex.qizon;

import static com.melledex.qizon.Screens.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import server.StubServer;

/**
 * The start (README): the stand-in server runs, the manifest's permissions are granted, the LAUNCHER activity
 * starts, the splash runs into Main1Activity, whose screen is printed and saved as target/start-screen.png (drawn
 * only with -Dgraphics.mode=NATIVE, which Robolectric's native runtime offers on x86_64 Linux, not on Arm Linux).
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {
  @BeforeClass
  public static void server() {
    StubServer.start();
  }

  /** Grants every permission the manifest asks for, as a user tapping "allow". */
  static void grantManifestPermissions() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // GET_PERMISSIONS fills requestedPermissions with the manifest's requested permissions, which
    // are then granted all at once.
    PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
    shadowOf(app).grantPermissions(info.requestedPermissions);
  }

  /**
   * Walks the view tree depth first and collects the non-empty texts of TextViews in tree order.
   * isShown is false when the view or any ancestor is not visible, so a hidden group's whole
   * subtree is skipped. The same list is returned so that calls can be chained.
   */
  static List<String> visibleTexts(View v, List<String> out) {
    if (!v.isShown()) return out;
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) visibleTexts(g.getChildAt(i), out);
    }
    return out;
  }

  static void screenshot(Activity a, String name) throws Exception {
    View v = a.getWindow().getDecorView();
    // The decor view must already be laid out, because Bitmap.createBitmap throws
    // IllegalArgumentException for a zero width or height.
    Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
    v.draw(new Canvas(bmp));
    // The folder comes from the app.out system property and defaults to target. PNG is lossless,
    // so the quality of 100 has no effect.
    File out = new File(System.getProperty("app.out", "target"), name);
    try (FileOutputStream fos = new FileOutputStream(out)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
    }
    System.out.println("screenshot: " + out);
  }

  @Test
  public void startsThroughSplashIntoMain1Activity() throws Exception {
    grantManifestPermissions();
    Application app = RuntimeEnvironment.getApplication();
    // Resolves the activity the manifest marks as LAUNCHER, and gives null when there is none.
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    assertNotNull("manifest has a LAUNCHER activity", launch);
    @SuppressWarnings("unchecked")
    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
    Activity splash = Robolectric.buildActivity(cls, launch).setup().get();
    assertTrue(splash instanceof Splash2Activity);
    // the version check and the ad picture come from the server; then the countdown runs out
    Await.until("the splash countdown", () -> {
      // Each check idles a whole second, and the loop ends as soon as the splash starts another
      // screen or finishes itself.
      idleFor(1000);
      return shadowOf(splash).getNextStartedActivity() != null || splash.isFinishing();
    });
    assertTrue(splash.isFinishing());

    // Robolectric does not launch the intent the splash started, so the main screen is built here
    // directly.
    Main1Activity main = Robolectric.buildActivity(Main1Activity.class).setup().get();
    // Any visible text other than 暂无公告 counts as loaded content on the home tab.
    Await.until("the home tab's banners and notices", () -> visibleTexts(main.getWindow().getDecorView(), new ArrayList<>())
        .stream().anyMatch(t -> !t.isEmpty() && !t.equals("暂无公告")));
    // A further half second lets later updates land before the texts are printed and the screen is
    // drawn.
    idleFor(500);
    System.out.println("screen: " + main.getClass().getName());
    for (String t : visibleTexts(main.getWindow().getDecorView(), new ArrayList<>())) System.out.println("  " + t);
    screenshot(main, "start-screen.png");
    assertEquals(Main1Activity.class, main.getClass());
  }
}
