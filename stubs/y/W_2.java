package y;

/** Stand-in for ImageOutputConfig's option keys; t is the target resolution. */
public final class W_2 {
  public static final String t = "camerax.core.imageOutput.targetResolution";
}
