package checks;

/** Stand-in for Kotlin's Intrinsics.checkNotNull. */
public final class ContractCheck {
  private ContractCheck() {}

  public static void checkNotNull(Object value, String name) {
    NullChecks.requireNonNull(value, name);
  }
}
