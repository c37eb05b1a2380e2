package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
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
  private static final String KEYS = "KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", CODES = "KEY_COMPONENT_ACTIVITY_REGISTERED_RCS";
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

  /** Keeps the request codes across recreation, so a result for the old activity still finds its key. */
  public void save(Bundle state) {
    state.putStringArrayList(KEYS, new ArrayList<>(b.keySet()));
    state.putIntegerArrayList(CODES, new ArrayList<>(b.values()));
  }

  /** The saved code of a key replaces the one drawn when it was registered again. */
  public void restore(Bundle state) {
    ArrayList<String> keys = state == null ? null : state.getStringArrayList(KEYS);
    if (keys == null) return;
    ArrayList<Integer> codes = state.getIntegerArrayList(CODES);
    for (int i = 0; i < keys.size(); i++) {
      Integer drawn = (Integer) b.put(keys.get(i), codes.get(i));
      if (drawn != null) a.remove(drawn);
      a.put(codes.get(i), keys.get(i));
    }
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
