package launch;

import android.os.SystemClock;

import com.calbelor.kckasirselling.MainActivity;

/**
 * A runnable chosen by kind. Kind 5, the only one in use, is MainActivity's scan watchdog:
 * while the camera is on it looks every 500 ms, and a scan that the page has not answered within
 * 5 s is given up, so scanning goes on after the cooldown.
 */
public final class DispatchTask implements Runnable {
  static final long ANSWER_TIMEOUT_MS = 5000L, TICK_MS = 500L;
  public final int kind;
  public final MainActivity activity;

  public DispatchTask(int kind, MainActivity activity) { this.kind = kind; this.activity = activity; }

  @Override public void run() {
    MainActivity activity = this.activity;
    if (!activity.cameraActive || activity.destroyed) return;
    long now = SystemClock.uptimeMillis();
    if (activity.scanPending && now - activity.lastScanTime >= ANSWER_TIMEOUT_MS) {
      activity.scanPending = false;
      activity.cooldown.startCooldown(now);
    }
    activity.mainHandler.postDelayed(this, TICK_MS);
  }
}
