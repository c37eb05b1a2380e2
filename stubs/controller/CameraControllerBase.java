package controller;

import android.content.Context;

import androidx.camera.lifecycle.LifecycleCamera;
import androidx.lifecycle.LifecycleOwner;

import app.camera.FrameCallback;

import capture.LensSelector;

import concurrent.PendingResult;

import java.util.concurrent.Executor;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.core.impl.ImageAnalysisConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.lifecycle.ProcessCameraProvider;

/**
 * Stand-in for CameraX's CameraController: gets the camera provider (initFuture, then provider), and
 * startCamera binds a preview and an image analysis with the set analyzer to lifecycleOwner.
 */
public abstract class CameraControllerBase {
  public final PendingResult initFuture;
  public volatile ProviderWrapper provider;
  public LifecycleOwner lifecycleOwner;
  public LifecycleCamera camera;
  public LensSelector lens = LensSelector.DEFAULT_LENS;
  private final Preview preview = new Preview();
  private final ImageAnalysis analysis = new ImageAnalysis(new ImageAnalysisConfig(MutableOptionsBundle.from(new MutableOptionsBundle())));

  protected CameraControllerBase(Context context) {
    initFuture = ProcessCameraProvider.getInstance(context);
    initFuture.addListener(() -> {
      try { provider = new ProviderWrapper((ProcessCameraProvider) initFuture.get()); } catch (Exception ignored) { }
    }, Runnable::run);
  }

  public void selectLens(LensSelector lens) { this.lens = lens; }

  public void setImageAnalysisAnalyzer(Executor executor, FrameCallback analyzer) { analysis.setAnalyzer(executor, analyzer); }

  /** Binds the use cases; the argument (a session config in CameraX) is not used. */
  public void startCamera(Object unused) {
    if (provider == null || lifecycleOwner == null) return;
    camera = provider.provider.bindToLifecycle(lifecycleOwner, lens, preview, analysis);
  }

  public void setTorch(boolean on) { if (camera != null) camera.useCaseAdapter.camera.enableTorch(on); }
}
