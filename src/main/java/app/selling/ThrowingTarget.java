package app.selling;

/** The class the registrars bind their values to. */
public final class ThrowingTarget {
}
