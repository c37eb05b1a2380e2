package Y1;

import checks.NullChecks;

/** Stand-in for the obfuscated Kotlin Intrinsics parameter null check. */
public final class c {
  private c() {}

  public static void e(Object value, String name) {
    NullChecks.requireNonNull(value, name);
  }
}
