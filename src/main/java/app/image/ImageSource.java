package app.image;

import android.media.Image;

import java.nio.ByteBuffer;

/**
 * Input image for the barcode scanner: the luminance plane of a camera image, copied, with the
 * rotation that turns it upright.
 */
public final class ImageSource {
  public final byte[] luma;
  public final int width, height, rotation;

  public ImageSource(byte[] luma, int width, int height, int rotation) {
    this.luma = luma; this.width = width; this.height = height; this.rotation = rotation;
  }

  public static ImageSource create(Image image, int rotation) {
    Image.Plane plane = image.getPlanes()[0];
    ByteBuffer buffer = plane.getBuffer().duplicate();
    int width = image.getWidth(), height = image.getHeight(), rowStride = plane.getRowStride(), pixelStride = plane.getPixelStride();
    byte[] luma = new byte[width * height];
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) luma[y * width + x] = buffer.get(y * rowStride + x * pixelStride);
    }
    return new ImageSource(luma, width, height, rotation);
  }
}
