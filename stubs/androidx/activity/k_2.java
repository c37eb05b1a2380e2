package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import result.LifecycleContainer;
import result.ResultObserver;

import sdk.ResultContract;

/**
 * Stand-in for ActivityResultRegistry: request codes (a: code to key, b: key to code), lifecycle
 * containers per key (c_2), the started observers, and results parked until their observer starts.
 */
public final class k_2 {
  public final Map a = new HashMap();
  public final LinkedHashMap b = new LinkedHashMap();
  public final LinkedHashMap c_2 = new LinkedHashMap();
  public final Map<String, ResultObserver> started = new HashMap<>();
  public final Map<String, Pair<Integer, Intent>> parked = new HashMap<>();
  private final Activity activity;

  public k_2(Activity activity) { this.activity = activity; }

  /** Starts the contract's activity under the key's request code. */
  public void launch(String key, ResultContract contract, Object input) {
    Integer code = (Integer) b.get(key);
    if (code == null) throw new IllegalStateException("Attempting to launch an unregistered launcher with key " + key);
    activity.startActivityForResult(contract.createIntent(activity, input), code);
  }

  /** Dispatches a result to the started observer of its key, or parks it; false for unknown codes. */
  public boolean a(int requestCode, int resultCode, Intent data) {
    String key = (String) a.get(requestCode);
    if (key == null) return false;
    ResultObserver observer = started.get(key);
    if (observer != null) observer.deliver(resultCode, data);
    else parked.put(key, Pair.create(resultCode, data));
    return true;
  }

  /** Forgets the key: its codes, container, observer and any parked result. */
  public void unregister(String key) {
    Integer code = (Integer) b.remove(key);
    if (code != null) a.remove(code);
    started.remove(key);
    parked.remove(key);
    LifecycleContainer container = (LifecycleContainer) c_2.remove(key);
    if (container != null) {
      for (Object observer : container.observers) container.lifecycle.remove((ResultObserver) observer);
      container.observers.clear();
    }
  }
}
