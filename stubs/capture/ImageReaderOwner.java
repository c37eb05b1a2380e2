package capture;

import java.util.function.Consumer;

/** Stand-in for CameraX's non-blocking analyzer: the newest image and its scheduled delivery, kept under lock. */
public class ImageReaderOwner {
  public final Object lock = new Object();
  public Object pendingFuture;
  public ImageBuffer pendingImage;
  public final Consumer<ImageBuffer> analyzer;

  public ImageReaderOwner(Consumer<ImageBuffer> analyzer) {
    this.analyzer = analyzer;
  }

  public void deliverImage(ImageBuffer image) {
    analyzer.accept(image);
  }
}
