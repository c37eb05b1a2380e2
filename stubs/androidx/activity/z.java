package androidx.activity;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.l_2;

import app.invoice.BackCallbackHolder;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Stand-in for OnBackPressedDispatcher: the newest enabled callback handles back; with none, the
 * fallback (finishing the activity) runs. A callback added with an owner leaves when it is destroyed.
 */
public final class z {
  private final Runnable fallback;
  private final ArrayDeque<BackCallbackHolder> callbacks = new ArrayDeque<>();

  public z(Runnable fallback) { this.fallback = fallback; }

  public void a(LifecycleOwner owner, BackCallbackHolder callback) {
    callbacks.push(callback);
    owner.getLifecycle().a(new LifecycleEventObserver() {
      @Override public void onStateChanged(LifecycleOwner source, l_2 event) {
        if (event == l_2.ON_DESTROY) { callbacks.remove(callback); source.getLifecycle().remove(this); }
      }
    });
  }

  public void onBackPressed() {
    for (Iterator<BackCallbackHolder> it = callbacks.iterator(); it.hasNext(); ) {
      BackCallbackHolder callback = it.next();
      if (callback.enabled) { callback.handleOnBackPressed(); return; }
    }
    fallback.run();
  }
}
