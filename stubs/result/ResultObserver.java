package result;

import android.content.Intent;
import android.util.Pair;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import sdk.ResultContract;
import androidx.activity.ActivityResultRegistry;
import androidx.lifecycle.Lifecycle;

/**
 * Stand-in for the registry's lifecycle observer: results reach the callback only while the owner is
 * started; one that arrives earlier waits until ON_START. ON_DESTROY unregisters the key.
 */
public final class ResultObserver implements LifecycleEventObserver {
  public final ActivityResultRegistry registry;
  public final String key;
  public final ResultCallback callback;
  public final ResultContract contract;

  public ResultObserver(ActivityResultRegistry registry, String key, ResultCallback callback, ResultContract contract) {
    this.registry = registry; this.key = key; this.callback = callback; this.contract = contract;
  }

  @Override public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
    if (event == Lifecycle.Event.ON_START) {
      registry.started.put(key, this);
      // Only a raw result code and Intent wait here; unlike the library, this stub keeps no
      // already-parsed pending results for ON_START.
      Pair<Integer, Intent> result = registry.parked.remove(key);
      if (result != null) deliver(result.first, result.second);
    } else if (event == Lifecycle.Event.ON_STOP) {
      registry.started.remove(key);
    } else if (event == Lifecycle.Event.ON_DESTROY) {
      registry.unregister(key);
    }
  }

  public void deliver(int resultCode, Intent data) { callback.onActivityResult(contract.parseResult(resultCode, data)); }
}
