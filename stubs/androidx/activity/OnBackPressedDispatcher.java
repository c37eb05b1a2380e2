package androidx.activity;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.invoice.BackCallbackHolder;

import java.util.ArrayDeque;
import java.util.Iterator;
import androidx.lifecycle.Lifecycle;

/**
 * Stand-in for OnBackPressedDispatcher: the newest enabled callback handles back; with none, the
 * fallback (finishing the activity) runs. A callback added with an owner leaves when it is destroyed.
 */
public final class OnBackPressedDispatcher {
  private final Runnable fallback;
  private final ArrayDeque<BackCallbackHolder> callbacks = new ArrayDeque<>();

  public OnBackPressedDispatcher(Runnable fallback) { this.fallback = fallback; }

  public void addCallback(LifecycleOwner owner, BackCallbackHolder callback) {
    callbacks.push(callback);
    owner.getLifecycle().addObserver(new LifecycleEventObserver() {
      @Override public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) { callbacks.remove(callback); source.getLifecycle().remove(this); }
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
