package androidx.activity;

/** Stand-in for the Kotlin lazy holder of ComponentActivity's back-press dispatcher. */
public final class LazyHolder {
  private final Object value;

  public LazyHolder(Object value) { this.value = value; }

  public Object getValue() { return value; }
}
