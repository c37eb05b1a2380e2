package app.scan;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * One scan of one image, run by start() on the calling thread. Then, in registration order, the
 * result callbacks (on success), the failure listeners (on failure) and the bindings (always) run on
 * their executors.
 */
public final class ScanSession {
  public final ListenerQueue bindings = new ListenerQueue();
  private final Callable<?> work;
  private Object result;
  private Exception error;

  public ScanSession(Callable<?> work) { this.work = work; }

  public ScanSession setResultCallback(Executor executor, ScanResultCallback callback) {
    bindings.register(new ListenerBinding(executor, () -> { if (error == null) callback.onResult(result); }));
    return this;
  }

  public ScanSession addListener(Executor executor, ScanStateCallback callback) {
    bindings.register(new ListenerBinding(executor, () -> { if (error != null) callback.onError(error); }));
    return this;
  }

  public void start() {
    try { result = work.call(); } catch (Exception e) { error = e; }
    bindings.dispatch();
  }
}
