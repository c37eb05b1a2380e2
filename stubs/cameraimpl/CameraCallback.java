package cameraimpl;

import java.util.concurrent.TimeUnit;

/** Stand-in for Camera2CameraImpl's StateCallback: whether the camera may open now, and the reopen it schedules after an error. */
public final class CameraCallback {
  public final CameraStateMachine camera;
  public final executor.TaskScheduler scheduler;
  public boolean available = true;
  public ReopenTask reopen;

  public CameraCallback(CameraStateMachine camera, executor.TaskScheduler scheduler) {
    this.camera = camera;
    this.scheduler = scheduler;
  }

  public boolean isCameraAvailable() {
    return available;
  }

  /** Replaces any waiting reopen with a new one, 700 ms from now. */
  public void handle() {
    cancelReopen();
    reopen = new ReopenTask(this);
    scheduler.schedule(new app.async.ActionRunnable(24, reopen), 700, TimeUnit.MILLISECONDS);
  }

  public void cancelReopen() {
    if (reopen != null) {
      reopen.cancelled = true;
      reopen = null;
    }
  }
}
