/*
 * Camera states as ints; name and ordinal use state minus one.
 */
package cameraimpl;

/** Stand-in for Camera2CameraImpl's InternalState, unboxed to ints: state n has ordinal n - 1. */
public final class States {
  public static final int RELEASED = 1, RELEASING = 2, INITIALIZED = 3, PENDING_OPEN = 4, CLOSING = 5,
      REOPENING_QUIRK = 6, REOPENING = 7, OPENING = 8, OPENED = 9, CONFIGURED = 10;
  private static final String[] NAMES = {"RELEASED", "RELEASING", "INITIALIZED", "PENDING_OPEN", "CLOSING",
      "REOPENING_QUIRK", "REOPENING", "OPENING", "OPENED", "CONFIGURED"};

  private States() {}

  public static String name(int state) {
    return NAMES[state - 1];
  }

  public static int ordinal(int state) {
    return state - 1;
  }
}
