package metering;

/** Stand-in for FocusMeteringControl: the completer of the running focus action, null when none runs. */
public class FocusTracker {
  public futures.FutureCompleter completer;
}
