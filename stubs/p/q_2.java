package p;

import android.hardware.camera2.CameraDevice;

/** Stand-in for camera2 interop's executor-wrapped device callback: the wrapped callback b. */
public final class q_2 {
  public final CameraDevice.StateCallback b;

  public q_2(CameraDevice.StateCallback callback) {
    b = callback;
  }
}
