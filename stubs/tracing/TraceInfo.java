package tracing;

import android.os.Build;

/** Stand-in for TraceCompat's API level check: the device's API level. */
public final class TraceInfo {
  public static final int apiLevel = Build.VERSION.SDK_INT;

  private TraceInfo() {}
}
