package app.async;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Links a future to a completer: the completer gets the future's value, failure or cancellation.
 */
public final class FutureUtils {
  private FutureUtils() {}

  /**
   * Completes target from source once source is done, on executor. With propagateCancel,
   * cancelling target's future also cancels source.
   */
  public static void linkFuture(boolean propagateCancel, listenable.FutureValue source, futures.FutureCompleter target, Executor executor) {
    source.addListener(() -> {
      if (source.isCancelled()) {
        target.future.cancel(false);
        return;
      }
      try {
        target.set(source.get());
      } catch (ExecutionException e) {
        target.setException(e.getCause());
      } catch (Exception e) {
        target.setException(e);
      }
    }, executor);
    if (propagateCancel) {
      target.future.addListener(() -> {
        if (target.future.isCancelled()) {
          source.cancel(true);
        }
      }, executors.ExecutorProvider.inline());
    }
  }

  /** Completes target from source, and cancels source when target is cancelled. */
  public static void bindCancellation(listenable.FutureValue source, futures.FutureCompleter target) {
    linkFuture(true, source, target, executors.ExecutorProvider.inline());
  }
}
