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
 * Stand-in for ActivityResultRegistry: request codes (code to key and key to code), lifecycle
 * containers per key, the started observers, and results parked until their observer starts.
 */
public final class ActivityResultRegistry {
  public final Map codeToKey = new HashMap();
  public final LinkedHashMap keyToCode = new LinkedHashMap();
  public final LinkedHashMap keyToLifecycleContainers = new LinkedHashMap();
  public final Map<String, ResultObserver> started = new HashMap<>();
  public final Map<String, Pair<Integer, Intent>> parked = new HashMap<>();
  private static final String KEYS = "KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", CODES = "KEY_COMPONENT_ACTIVITY_REGISTERED_RCS";
  private final Activity activity;

  public ActivityResultRegistry(Activity activity) { this.activity = activity; }

  /** Starts the contract's activity under the key's request code. */
  public void launch(String key, ResultContract contract, Object input) {
    Integer code = (Integer) keyToCode.get(key);
    if (code == null) throw new IllegalStateException("Attempting to launch an unregistered launcher with key " + key);
    activity.startActivityForResult(contract.createIntent(activity, input), code);
  }

  /** Dispatches a result to the started observer of its key, or parks it; false for unknown codes. */
  public boolean dispatchResult(int requestCode, int resultCode, Intent data) {
    String key = (String) codeToKey.get(requestCode);
    if (key == null) return false;
    ResultObserver observer = started.get(key);
    if (observer != null) observer.deliver(resultCode, data);
    else parked.put(key, Pair.create(resultCode, data));
    return true;
  }

  /** Keeps the request codes across recreation, so a result for the old activity still finds its key. */
  public void save(Bundle state) {
    state.putStringArrayList(KEYS, new ArrayList<>(keyToCode.keySet()));
    state.putIntegerArrayList(CODES, new ArrayList<>(keyToCode.values()));
  }

  /** The saved code of a key replaces the one drawn when it was registered again. */
  public void restore(Bundle state) {
    ArrayList<String> keys = state == null ? null : state.getStringArrayList(KEYS);
    if (keys == null) return;
    ArrayList<Integer> codes = state.getIntegerArrayList(CODES);
    for (int i = 0; i < keys.size(); i++) {
      Integer drawn = (Integer) keyToCode.put(keys.get(i), codes.get(i));
      if (drawn != null) codeToKey.remove(drawn);
      codeToKey.put(codes.get(i), keys.get(i));
    }
  }

  /** Forgets the key: its codes, container, observer and any parked result. */
  public void unregister(String key) {
    Integer code = (Integer) keyToCode.remove(key);
    if (code != null) codeToKey.remove(code);
    started.remove(key);
    parked.remove(key);
    LifecycleContainer container = (LifecycleContainer) keyToLifecycleContainers.remove(key);
    if (container != null) {
      for (Object observer : container.observers) container.lifecycle.remove((ResultObserver) observer);
      container.observers.clear();
    }
  }
}
