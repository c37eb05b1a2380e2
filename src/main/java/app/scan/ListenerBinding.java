package app.scan;

import java.util.concurrent.Executor;

/** A listener of a scan session together with the executor it runs on. */
public final class ListenerBinding {
  public final Executor executor;
  public final Runnable listener;

  public ListenerBinding(Executor executor, Runnable listener) { this.executor = executor; this.listener = listener; }
}
