package M;

/** Stand-in for CameraX's use-case builders: kind 3 builds a Preview, kind 1 an ImageAnalysis whose options go in b. */
public final class w_2 {
  public final int kind;
  public final y.i0_2 b = new y.i0_2();

  public w_2(int kind) { this.kind = kind; }

  public w.c0_2 d() {
    if (kind != 3) throw new IllegalStateException("Not a preview builder");
    return new w.c0_2();
  }
}
