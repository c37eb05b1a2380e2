package app.camera;

import android.media.Image;

/**
 * One analysed camera frame: the image (buffer.data()), its rotation and size. close() releases the
 * image and lets the camera hand over the next frame.
 */
public final class ImageHolder {
  public final Buffer buffer;
  public final RotationInfo rotationInfo;
  public final int width, height;
  private final Runnable onClose;
  private boolean closed;

  public ImageHolder(Image image, int rotation, Runnable onClose) {
    this.buffer = new Buffer(image);
    this.rotationInfo = new RotationInfo(rotation);
    this.width = image.getWidth();
    this.height = image.getHeight();
    this.onClose = onClose;
  }

  public synchronized void close() {
    if (closed) return;
    closed = true;
    buffer.image.close();
    onClose.run();
  }

  /** The frame's image; null once the frame is closed. */
  public final class Buffer {
    final Image image;

    Buffer(Image image) { this.image = image; }

    public Image data() { synchronized (ImageHolder.this) { return closed ? null : image; } }
  }

  /** Clockwise rotation in degrees that turns the image upright. */
  public static final class RotationInfo {
    final int rotation;

    RotationInfo(int rotation) { this.rotation = rotation; }

    public int getRotation() { return rotation; }
  }
}
