package cameraimpl;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for CameraX's Camera2CameraImpl: the camera's state (a States code) and the steps that move it. */
public class CameraStateMachine {
  private static final String[] ERRORS = {"ERROR_NONE", "ERROR_CAMERA_IN_USE", "ERROR_MAX_CAMERAS_IN_USE",
      "ERROR_CAMERA_DISABLED", "ERROR_CAMERA_DEVICE", "ERROR_CAMERA_SERVICE"};
  public int state = States.INITIALIZED;
  public int errorCode;
  public boolean configAndCloseRunning, configAndClosePending;
  public final Set<Object> pendingSessions = new HashSet<>();
  public final CameraCallback errorHandler;

  public CameraStateMachine(executor.TaskScheduler scheduler) {
    errorHandler = new CameraCallback(this, scheduler);
  }

  public void debugLog(String message, Throwable error) {
    Log.d("Camera2CameraImpl", message, error);
  }

  /** The name of a CameraDevice.StateCallback error code. */
  public static String errorName(int errorCode) {
    return errorCode >= 0 && errorCode < ERRORS.length ? ERRORS[errorCode] : "UNKNOWN ERROR";
  }

  /** Opens the camera when it may be opened now, else waits in PENDING_OPEN. */
  public void tryReopen(boolean fromReopen) {
    if (errorHandler.isCameraAvailable()) {
      openCamera(fromReopen);
    } else {
      state = States.PENDING_OPEN;
    }
  }

  /** Starts opening; an open that the scheduled reopen did not start cancels that reopen. */
  public void openCamera(boolean fromReopen) {
    if (!fromReopen) {
      errorHandler.cancelReopen();
    }
    state = States.OPENING;
  }

  /** Ends a close: CLOSING goes back to INITIALIZED, RELEASING on to RELEASED. */
  public void finishClose() {
    state = state == States.CLOSING ? States.INITIALIZED : States.RELEASED;
  }
}
