/*
 * Turns a tap on the preview into focus and metering at that point, given as fractions of the
 * view's size.
 */
package app.invoice;

import android.view.MotionEvent;
import android.view.View;

import androidx.camera.lifecycle.LifecycleCamera;

import com.calbelor.kckasirselling.MainActivity;

/** Tap to focus on the scanner preview: the camera meters and focuses on the tapped point. */
public final class FocusTouchListener implements View.OnTouchListener {
  public final MainActivity activity;

  public FocusTouchListener(MainActivity activity) { this.activity = activity; }

  @Override public boolean onTouch(View view, MotionEvent event) {
    LifecycleCamera camera = activity.boundCamera;
    // No bound camera or a zero-sized view leaves the touch unconsumed.
    if (camera == null || view.getWidth() == 0 || view.getHeight() == 0) return false;
    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
      // A tap at x 270 in a 1080-wide view gives 0.25.
      camera.useCaseAdapter.camera.startFocusAndMetering(event.getX() / view.getWidth(), event.getY() / view.getHeight());
      view.performClick();
    }
    // Consuming ACTION_DOWN is what lets the matching ACTION_UP arrive here.
    return true;
  }
}
