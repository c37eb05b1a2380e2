package listenable;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/** Stand-in for Guava's ListenableFuture: a Future that runs listeners once it is done. */
public interface FutureValue extends Future {
  void addListener(Runnable listener, Executor executor);
}
