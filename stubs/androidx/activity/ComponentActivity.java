/*
 * Unlike androidx, the back dispatcher is built eagerly, and its fallback calls finish() directly
 * instead of the activity's default back handling.
 */
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.atomic.AtomicInteger;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Lifecycle;

/**
 * Stand-in for androidx ComponentActivity: a lifecycle registry driven by the activity callbacks,
 * an activity-result registry with its key counter, and the back-press dispatcher.
 */
public class ComponentActivity extends Activity implements LifecycleOwner {
  public final ActivityResultRegistry activityResultRegistry = new ActivityResultRegistry(this);
  public final AtomicInteger nextLocalRequestCode = new AtomicInteger();
  public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
  public final LazyHolder onBackPressedDispatcher = new LazyHolder(new OnBackPressedDispatcher(this::finish));

  @Override public LifecycleRegistry getLifecycle() { return lifecycleRegistry; }

  @Override protected void onCreate(Bundle savedInstanceState) { activityResultRegistry.restore(savedInstanceState); super.onCreate(savedInstanceState); lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE); }
  @Override protected void onSaveInstanceState(Bundle outState) { super.onSaveInstanceState(outState); activityResultRegistry.save(outState); }
  @Override protected void onStart() { super.onStart(); lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START); }
  @Override protected void onResume() { super.onResume(); lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME); }
  @Override protected void onPause() { lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE); super.onPause(); }
  @Override protected void onStop() { lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP); super.onStop(); }
  @Override protected void onDestroy() { lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY); super.onDestroy(); }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (!activityResultRegistry.dispatchResult(requestCode, resultCode, data)) super.onActivityResult(requestCode, resultCode, data);
  }

  @SuppressWarnings("deprecation")
  @Override public void onBackPressed() { ((OnBackPressedDispatcher) onBackPressedDispatcher.getValue()).onBackPressed(); }
}
