package controller;

import android.content.Context;

import androidx.camera.lifecycle.LifecycleCamera;
import androidx.camera.lifecycle.d_2;
import androidx.lifecycle.LifecycleOwner;

import app.camera.FrameCallback;

import capture.LensSelector;

import concurrent.PendingResult;

import java.util.concurrent.Executor;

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
  private final w.c0_2 preview = new w.c0_2();
  private final w.E_2 analysis = new w.E_2(new y.S_2(y.i0_2.a(new y.i0_2())));

  protected CameraControllerBase(Context context) {
    initFuture = d_2.f(context);
    initFuture.addListener(() -> {
      try { provider = new ProviderWrapper((d_2) initFuture.get()); } catch (Exception ignored) { }
    }, Runnable::run);
  }

  public void selectLens(LensSelector lens) { this.lens = lens; }

  public void setImageAnalysisAnalyzer(Executor executor, FrameCallback analyzer) { analysis.F(executor, analyzer); }

  /** Binds the use cases; the argument (a session config in CameraX) is not used. */
  public void startCamera(Object unused) {
    if (provider == null || lifecycleOwner == null) return;
    camera = provider.provider.c(lifecycleOwner, lens, preview, analysis);
  }

  public void setTorch(boolean on) { if (camera != null) camera.c.r.enableTorch(on); }
}
