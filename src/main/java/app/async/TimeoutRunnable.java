/*
 * Holds a completer, the future being watched and a timeout, and when run fails the completer with
 * a TimeoutException that names the future and the timeout.
 */
package app.async;

import java.util.concurrent.TimeoutException;

/**
 * Fails completer with a TimeoutException naming future, once the timeout has passed.
 */
public final class TimeoutRunnable implements Runnable {
  public final futures.FutureCompleter completer;
  public final listenable.FutureValue future;
  public final long timeoutMillis;

  public TimeoutRunnable(futures.FutureCompleter completer, listenable.FutureValue future, long timeoutMillis) {
    this.completer = completer;
    this.future = future;
    this.timeoutMillis = timeoutMillis;
  }

  @Override
  public void run() {
    // The message uses the future's toString and the stored number, so a timeout of 500 reads
    // "Future[...] is not done within 500 ms."
    completer.setException(new TimeoutException("Future[" + future + "] is not done within " + timeoutMillis + " ms."));
  }
}
