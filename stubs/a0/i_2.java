package a0;

/** Stand-in for the obfuscated future completer; b and d are set and setException. */
public final class i_2 extends futures.FutureCompleter {
  public boolean b(Object value) { return set(value); }

  public boolean d(Throwable error) { return setException(error); }
}
