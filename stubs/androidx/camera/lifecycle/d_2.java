package androidx.camera.lifecycle;

import android.content.Context;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.l_2;

import capture.LensSelector;

import concurrent.PendingResult;

import futures.ResolvableFuture;

import java.util.ArrayList;
import java.util.List;

import surface.ActivePreview;

/**
 * Stand-in for ProcessCameraProvider. The device has one back camera (see ActivePreview). c binds a
 * preview and an image analysis to an owner's lifecycle, g unbinds everything.
 */
public final class d_2 {
  private static final d_2 INSTANCE = new d_2();
  private final List<ActivePreview> bound = new ArrayList<>();

  public static PendingResult f(Context context) {
    ResolvableFuture future = new ResolvableFuture();
    future.complete(INSTANCE, null, false);
    return future;
  }

  public boolean hasCamera(LensSelector selector) { return selector.facing == LensSelector.FACING_BACK; }

  public synchronized LifecycleCamera c(LifecycleOwner owner, LensSelector selector, w.c0_2 preview, w.E_2 analysis) {
    if (!hasCamera(selector)) throw new IllegalArgumentException("No available camera can be found");
    ActivePreview device = new ActivePreview(owner.getLifecycle(), analysis);
    bound.add(device);
    device.open();
    owner.getLifecycle().a(new LifecycleEventObserver() {
      @Override public void onStateChanged(LifecycleOwner source, l_2 event) {
        if (event == l_2.ON_DESTROY) { unbind(device); source.getLifecycle().remove(this); }
      }
    });
    return new LifecycleCamera(device);
  }

  public synchronized void g() {
    for (ActivePreview device : bound) device.close();
    bound.clear();
  }

  private synchronized void unbind(ActivePreview device) { if (bound.remove(device)) device.close(); }
}
