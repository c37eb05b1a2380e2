package glutil;

import java.util.concurrent.atomic.AtomicBoolean;

/** Stand-in for CameraX's GLUtils checks. */
public final class GlChecks {
  public static void checkState(AtomicBoolean initialized, boolean expected) {
    if (initialized.get() != expected)
      throw new IllegalStateException(expected ? "OpenGlRenderer is not initialized" : "OpenGlRenderer is already initialized");
  }

  public static void checkThread(Thread glThread) {
    if (glThread != Thread.currentThread()) throw new IllegalStateException("Method call must be called on the GL thread.");
  }
}
