package cameraimpl;

/** Stand-in for Camera2CameraImpl's ScheduledReopen: a reopen attempt that can be cancelled while it waits. */
public final class ReopenTask {
  public boolean cancelled;
  public final CameraCallback reopenHelper;

  public ReopenTask(CameraCallback reopenHelper) {
    this.reopenHelper = reopenHelper;
  }
}
