package androidx.activity;

/** Stand-in for ComponentActivity's fully-drawn reporter: pendingRunnable is the runnable waiting for the next frame. */
public final class ReportFullyDrawnExecutor {
  public Runnable pendingRunnable;
}
