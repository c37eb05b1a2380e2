package surface;

import android.graphics.ImageFormat;
import android.media.Image;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

/**
 * Stand-in for a camera frame (android.media.Image, Y8): the luminance of an image file, read on the
 * host JVM. The file is the camera's "view".
 */
public final class FrameImage extends Image {
  private final int width, height;
  private final byte[] luma;
  private final long timestamp;
  private ByteBuffer data;

  public FrameImage(int width, int height, byte[] luma, long timestamp) {
    this.width = width; this.height = height; this.luma = luma; this.timestamp = timestamp;
    this.data = ByteBuffer.wrap(luma).asReadOnlyBuffer();
  }

  /** Reads an image file (PNG, JPEG, ...) into a Y8 frame; null when it cannot be read. */
  public static FrameImage read(File file, long timestamp) {
    BufferedImage picture;
    try { picture = ImageIO.read(file); } catch (IOException e) { return null; }
    if (picture == null) return null;
    int width = picture.getWidth(), height = picture.getHeight();
    byte[] luma = new byte[width * height];
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        int rgb = picture.getRGB(x, y);
        luma[y * width + x] = (byte) ((299 * ((rgb >> 16) & 255) + 587 * ((rgb >> 8) & 255) + 114 * (rgb & 255)) / 1000);
      }
    }
    return new FrameImage(width, height, luma, timestamp);
  }

  /** A new frame with the same picture and another timestamp. */
  public FrameImage copy(long timestamp) { return new FrameImage(width, height, luma, timestamp); }

  @Override public int getFormat() { return ImageFormat.Y8; }
  @Override public int getWidth() { return width; }
  @Override public int getHeight() { return height; }
  @Override public long getTimestamp() { return timestamp; }
  @Override public int getTransform() { return 0; }
  @Override public int getScalingMode() { return 0; }

  @Override public synchronized Plane[] getPlanes() {
    if (data == null) throw new IllegalStateException("Image is already closed");
    ByteBuffer buffer = data.duplicate();
    return new Plane[] { new Plane() {
      @Override public int getRowStride() { return width; }
      @Override public int getPixelStride() { return 1; }
      @Override public ByteBuffer getBuffer() { return buffer; }
    } };
  }

  @Override public synchronized void close() { data = null; }
}
