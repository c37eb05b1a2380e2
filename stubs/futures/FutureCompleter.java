package futures;

/** Stand-in for CallbackToFutureAdapter.Completer: the write side of a ResolvableFuture. */
public class FutureCompleter {
  public final ResolvableFuture future = new ResolvableFuture();

  public boolean set(Object value) { return future.complete(value, null, false); }

  public boolean setException(Throwable error) { return future.complete(null, error, false); }
}
