package webcompat;

import android.os.Build;

/** Stand-in for the WebView compat glue's class-init state: the platform level it runs on. */
public final class WebCompat {
  public static int state = Build.VERSION.SDK_INT;
}
