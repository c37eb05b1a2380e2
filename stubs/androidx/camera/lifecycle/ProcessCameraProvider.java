/*
 * One shared provider binds each owner to an ActivePreview, closed on that owner's ON_DESTROY or
 * on unbindAll.
 */
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import capture.LensSelector;

import concurrent.PendingResult;

import futures.ResolvableFuture;

import java.util.ArrayList;
import java.util.List;

import surface.ActivePreview;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.lifecycle.Lifecycle;

/**
 * Stand-in for ProcessCameraProvider. The device has one back camera (see ActivePreview). bindToLifecycle
 * binds a preview and an image analysis to an owner's lifecycle, unbindAll unbinds everything.
 */
public final class ProcessCameraProvider {
  private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
  private final List<ActivePreview> bound = new ArrayList<>();

  public static PendingResult getInstance(Context context) {
    ResolvableFuture future = new ResolvableFuture();
    future.complete(INSTANCE, null, false);
    return future;
  }

  /**
   * Only the back lens exists here; the real provider checks the device's cameras.
   */
  public boolean hasCamera(LensSelector selector) { return selector.facing == LensSelector.FACING_BACK; }

  public synchronized LifecycleCamera bindToLifecycle(LifecycleOwner owner, LensSelector selector, Preview preview, ImageAnalysis analysis) {
    if (!hasCamera(selector)) throw new IllegalArgumentException("No available camera can be found");
    ActivePreview device = new ActivePreview(owner.getLifecycle(), analysis);
    bound.add(device);
    device.open();
    owner.getLifecycle().addObserver(new LifecycleEventObserver() {
      @Override public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) { unbind(device); source.getLifecycle().remove(this); }
      }
    });
    return new LifecycleCamera(device);
  }

  public synchronized void unbindAll() {
    for (ActivePreview device : bound) device.close();
    bound.clear();
  }

  private synchronized void unbind(ActivePreview device) { if (bound.remove(device)) device.close(); }
}
