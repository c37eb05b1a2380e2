package app.selling;

/** The innermost value the class registrars bind, with its code. */
public final class ThrowingCause {
  public final int code;

  public ThrowingCause(int code) {
    this.code = code;
  }
}
