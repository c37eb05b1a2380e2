package w;

import capture.LensSelector;

/** Stand-in for CameraSelector under its obfuscated name; c is the default back camera. */
public final class p_2 extends LensSelector {
  public static final p_2 c = new p_2(FACING_BACK);

  public p_2(int facing) { super(facing); }
}
