package pipeline;

/** Stand-in for a pipeline step that signals its end through a completer. */
public class CompleterHolder {
  public final futures.FutureCompleter completer = new futures.FutureCompleter();
}
