package w;

/** Stand-in for ImageProxy: a frame's size and its image info (f). */
public final class S_2 {
  public final int width, height;
  public final f_2 info;

  public S_2(int width, int height, f_2 info) { this.width = width; this.height = height; this.info = info; }

  public f_2 f() { return info; }
}
