package recorder;

import java.util.concurrent.Executor;

/** Stand-in for CameraX's Recorder: its executor, and the work a new video setup must wait for. */
public class RecorderPipeline {
  public final Executor executor;
  public final futures.FutureCompleter pending = new futures.FutureCompleter();

  public RecorderPipeline(Executor executor) {
    this.executor = executor;
  }

  public listenable.FutureValue pendingFuture() {
    return pending.future;
  }
}
