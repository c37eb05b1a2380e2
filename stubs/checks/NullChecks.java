package checks;

/** Stand-in for Kotlin's Intrinsics null checks: the one implementation behind every name. */
public final class NullChecks {
  private NullChecks() {}

  public static void requireNonNull(Object value, String name) {
    if (value == null) {
      throw new NullPointerException(name + " must not be null");
    }
  }
}
