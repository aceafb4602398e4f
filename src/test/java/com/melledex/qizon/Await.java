package com.melledex.qizon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.function.BooleanSupplier;

/** Waits for the stand-in server's answers: runs the main looper (without moving its clock) until a condition holds. */
public final class Await {
  private Await() {}

  /** Runs the main looper's due tasks until {@code cond} holds; fails after 15 s. */
  public static void until(String what, BooleanSupplier cond) {
    long end = System.currentTimeMillis() + 15000;
    while (true) {
      shadowOf(Looper.getMainLooper()).idle();
      if (cond.getAsBoolean()) return;
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }
}
