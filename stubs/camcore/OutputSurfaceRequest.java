package camcore;

import android.util.Size;
import android.view.Surface;

import callbacks.ResultConsumer;

import java.util.concurrent.Executor;

/** Stand-in for CameraX's SurfaceRequest: a camera's ask for a surface of a given size. */
public final class OutputSurfaceRequest {
  public final Size resolution;
  public Surface surface;
  Executor executor;
  ResultConsumer consumer;

  public OutputSurfaceRequest(Size resolution) {
    this.resolution = resolution;
  }

  public synchronized void provideSurface(Surface surface, Executor executor, ResultConsumer consumer) {
    this.surface = surface;
    this.executor = executor;
    this.consumer = consumer;
  }

  /** Ends the use of the provided surface; its consumer gets the result once, on its executor. */
  public synchronized void finish(int code) {
    ResultConsumer c = consumer;
    consumer = null;
    if (c == null) return;
    SurfaceResult result = new SurfaceResult(code, surface);
    executor.execute(() -> c.accept(result));
  }
}
