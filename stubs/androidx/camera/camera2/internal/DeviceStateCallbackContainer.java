package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraDevice;

/** Stand-in for camera2 interop's executor-wrapped device callback: the wrapped callback. */
public final class DeviceStateCallbackContainer {
  public final CameraDevice.StateCallback stateCallback;

  public DeviceStateCallbackContainer(CameraDevice.StateCallback callback) {
    stateCallback = callback;
  }
}
