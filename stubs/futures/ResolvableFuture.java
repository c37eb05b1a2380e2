package futures;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Stand-in for a settable listenable future: completes once, then runs its listeners. */
public final class ResolvableFuture implements concurrent.PendingResult, listenable.FutureValue {
  private final List<Runnable> listeners = new ArrayList<>();
  private boolean done, cancelled;
  private Object value;
  private Throwable failure;

  public boolean complete(Object result, Throwable error, boolean cancel) {
    List<Runnable> toRun;
    synchronized (this) {
      if (done) return false;
      done = true; value = result; failure = error; cancelled = cancel;
      notifyAll();
      toRun = new ArrayList<>(listeners);
      listeners.clear();
    }
    // A listener or executor that throws stops the remaining listeners and reaches the caller of
    // complete, where Guava-style futures catch and log each listener's RuntimeException.
    for (Runnable listener : toRun) listener.run();
    return true;
  }

  @Override public void addListener(Runnable listener, Executor executor) {
    Runnable task = () -> executor.execute(listener);
    synchronized (this) {
      if (!done) { listeners.add(task); return; }
    }
    task.run();
  }

  @Override public boolean cancel(boolean mayInterrupt) { return complete(null, null, true); }
  @Override public synchronized boolean isCancelled() { return cancelled; }
  @Override public synchronized boolean isDone() { return done; }

  @Override public synchronized Object get() throws InterruptedException, ExecutionException {
    while (!done) wait();
    return result();
  }

  @Override public synchronized Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
    long end = System.nanoTime() + unit.toNanos(timeout);
    while (!done) {
      long left = end - System.nanoTime();
      if (left <= 0) throw new TimeoutException();
      TimeUnit.NANOSECONDS.timedWait(this, left);
    }
    return result();
  }

  private Object result() throws ExecutionException {
    if (cancelled) throw new CancellationException();
    if (failure != null) throw new ExecutionException(failure);
    return value;
  }

  @Override public synchronized String toString() {
    return "ResolvableFuture[" + (!done ? "pending" : cancelled ? "cancelled" : failure != null ? "failure=" + failure : "success=" + value) + "]";
  }
}
