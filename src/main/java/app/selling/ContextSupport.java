package app.selling;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import java.util.concurrent.Executor;

/** Context helpers that differ by platform level. */
public abstract class ContextSupport {
  /** Runs work on the context's main thread. */
  public static Executor mainExecutor(Context context) {
    if (Build.VERSION.SDK_INT >= 28) return context.getMainExecutor();
    Handler handler = new Handler(context.getMainLooper());
    return handler::post;
  }

  /** The signature permission that guards receivers registered as not exported before API 26. */
  public static String receiverPermission(Context context) {
    return context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
  }
}
