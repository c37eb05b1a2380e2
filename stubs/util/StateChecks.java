package util;

/** Stand-in for Preconditions.checkState. */
public final class StateChecks {
  private StateChecks() {}

  /**
   * Preconditions takes expression first.
   */
  public static void checkState(String message, boolean expression) {
    if (!expression) {
      throw new IllegalStateException(message);
    }
  }
}
