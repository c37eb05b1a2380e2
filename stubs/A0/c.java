package A0;

/** Stand-in for the obfuscated "operation cancelled" exception of the camera library. */
public final class c extends RuntimeException {
  public c(String message) { super(message); }
}
