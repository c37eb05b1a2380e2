package androidx.camera.core;

import android.media.Image;

import app.camera.FrameCallback;
import app.camera.ImageHolder;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.camera.core.impl.ImageAnalysisConfig;

/**
 * Stand-in for CameraX's ImageAnalysis: frames go to the analyzer on its executor, one at a time; a
 * frame offered while the previous one is still open is dropped (keep-only-latest back-pressure).
 */
public final class ImageAnalysis {
  public final ImageAnalysisConfig config;
  private final AtomicBoolean busy = new AtomicBoolean();
  private volatile Executor executor;
  private volatile FrameCallback analyzer;

  public ImageAnalysis(ImageAnalysisConfig config) { this.config = config; }

  public void setAnalyzer(Executor executor, FrameCallback analyzer) { this.executor = executor; this.analyzer = analyzer; }

  /** Offers one camera image; returns false when it was dropped (and closed). */
  public boolean offer(Image image, int rotation) {
    FrameCallback target = analyzer;
    if (target == null || !busy.compareAndSet(false, true)) { image.close(); return false; }
    ImageHolder frame = new ImageHolder(image, rotation, () -> busy.set(false));
    try { executor.execute(() -> target.onFrame(frame)); }
    catch (RuntimeException rejected) { frame.close(); return false; }
    return true;
  }
}
