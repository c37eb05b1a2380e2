package surface;

import android.graphics.PointF;


import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import androidx.camera.core.ImageAnalysis;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Lifecycle;

/**
 * Stand-in for the camera device (CameraInternal) with its control. There is no sensor: while the
 * owner is started, every 100 ms it hands the image analysis a frame read from the image file that the
 * system property kc.camera.image names; with the property unset it delivers nothing. It has a flash
 * unit, so the torch can be switched, and it keeps the last tap-to-focus point.
 */
public final class ActivePreview {
  public static final String IMAGE_PROPERTY = "kc.camera.image";
  public final CameraInfo info = new CameraInfo(true);
  public volatile boolean torchOn;
  public volatile PointF focusPoint;
  private final LifecycleRegistry lifecycle;
  private final ImageAnalysis analysis;
  private ScheduledExecutorService loop;
  private FrameImage picture;
  private String picturePath;
  private long pictureStamp;

  public ActivePreview(LifecycleRegistry lifecycle, ImageAnalysis analysis) { this.lifecycle = lifecycle; this.analysis = analysis; }

  public synchronized void open() {
    loop = Executors.newSingleThreadScheduledExecutor();
    loop.scheduleWithFixedDelay(this::capture, 0, 100, TimeUnit.MILLISECONDS);
  }

  public synchronized void close() {
    if (loop != null) loop.shutdownNow();
    torchOn = false;
  }

  public void enableTorch(boolean on) { torchOn = on; }

  public void startFocusAndMetering(float x, float y) { focusPoint = new PointF(x, y); }

  private void capture() {
    if (lifecycle.state.compareTo(Lifecycle.State.STARTED) < 0) return;
    String path = System.getProperty(IMAGE_PROPERTY);
    if (path == null) return;
    File file = new File(path);
    long stamp = file.lastModified();
    if (!path.equals(picturePath) || stamp != pictureStamp) {
      picture = FrameImage.read(file, 0);
      picturePath = path; pictureStamp = stamp;
    }
    if (picture != null) analysis.offer(picture.copy(System.nanoTime()), 0);
  }
}
