package app.checks;

import checks.NullChecks;

/** Kotlin-style checks that a parameter or an expression's value is not null. */
public final class ContractCheck {
  private ContractCheck() {}

  public static void checkNotNullParameter(Object value, String name) {
    NullChecks.requireNonNull(value, name);
  }

  public static void checkNotNullExpressionValue(Object value, String expression) {
    NullChecks.requireNonNull(value, expression);
  }
}
