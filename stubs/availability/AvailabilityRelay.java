package availability;

import android.hardware.camera2.CameraManager;

/** Stand-in for CameraX's camera availability relay: passes the camera service's events on to callback. */
public class AvailabilityRelay {
  public final CameraManager.AvailabilityCallback callback;

  public AvailabilityRelay(CameraManager.AvailabilityCallback callback) {
    this.callback = callback;
  }
}
