package app.scan;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Executors for scan listeners; defaultType runs them on the main thread. */
public final class ScanHandlers {
  public static final Executor defaultType = command -> new Handler(Looper.getMainLooper()).post(command);
}
