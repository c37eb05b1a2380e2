package futures;

/** Stand-in for CallbackToFutureAdapter.Resolver: attaches a completer to the work it waits for. */
public interface FutureResolver {
  Object apply(FutureCompleter completer);
}
