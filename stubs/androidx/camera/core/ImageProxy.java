package androidx.camera.core;

/** Stand-in for ImageProxy: a frame's size and its image info. */
public final class ImageProxy {
  public final int width, height;
  public final ImmutableImageInfo info;

  public ImageProxy(int width, int height, ImmutableImageInfo info) { this.width = width; this.height = height; this.info = info; }

  public ImmutableImageInfo getImageInfo() { return info; }
}
