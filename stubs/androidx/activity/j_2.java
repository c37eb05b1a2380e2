package androidx.activity;

/** Stand-in for ComponentActivity's fully-drawn reporter: b is the runnable waiting for the next frame. */
public final class j_2 {
  public Runnable b;
}
