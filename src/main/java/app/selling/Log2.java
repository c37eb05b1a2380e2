package app.selling;

import android.util.Log;

/** Debug logging used by the camera code. */
public abstract class Log2 {
  public static void log(String tag, String message) { Log.d(tag, message); }

  public static void debug(String tag, String message) { Log.d(tag, message); }
}
