package com.melledex.qizon;

import android.os.Looper;
import android.os.SystemClock;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Robolectric's clock, but SystemClock.sleep() on a worker thread really sleeps: by default it only moves the
 * shared fake clock, so the app's timer threads (e.g. the home tab's notice ticker, a loop of sleep(3000) and
 * a message) would flood the main looper and drag the clock along. Registered in robolectric.properties.
 */
@Implements(SystemClock.class)
public class RealSleepClock extends ShadowPausedSystemClock {
  @Implementation
  protected static void sleep(long millis) {
    if (Looper.getMainLooper() != null && Looper.getMainLooper().getThread() == Thread.currentThread()) {
      ShadowPausedSystemClock.sleep(millis);
      return;
    }
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
