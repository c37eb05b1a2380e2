package capture;

/** Stand-in for a task queued for the camera thread. */
public interface CameraTask {
  void execute();
}
