package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.l_2;
import androidx.lifecycle.t_2;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for androidx ComponentActivity: a lifecycle registry (K) driven by the activity callbacks,
 * an activity-result registry (S) with its key counter (R), and the back-press dispatcher (b0).
 */
public class m_2 extends Activity implements LifecycleOwner {
  public final k_2 S = new k_2(this);
  public final AtomicInteger R = new AtomicInteger();
  public final t_2 K = new t_2(this);
  public final LazyHolder b0 = new LazyHolder(new z(this::finish));

  @Override public t_2 getLifecycle() { return K; }

  @Override protected void onCreate(Bundle savedInstanceState) { S.restore(savedInstanceState); super.onCreate(savedInstanceState); K.d(l_2.ON_CREATE); }
  @Override protected void onSaveInstanceState(Bundle outState) { super.onSaveInstanceState(outState); S.save(outState); }
  @Override protected void onStart() { super.onStart(); K.d(l_2.ON_START); }
  @Override protected void onResume() { super.onResume(); K.d(l_2.ON_RESUME); }
  @Override protected void onPause() { K.d(l_2.ON_PAUSE); super.onPause(); }
  @Override protected void onStop() { K.d(l_2.ON_STOP); super.onStop(); }
  @Override protected void onDestroy() { K.d(l_2.ON_DESTROY); super.onDestroy(); }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (!S.a(requestCode, resultCode, data)) super.onActivityResult(requestCode, resultCode, data);
  }

  @SuppressWarnings("deprecation")
  @Override public void onBackPressed() { ((z) b0.a()).onBackPressed(); }
}
