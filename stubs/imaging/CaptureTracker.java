package imaging;

/** Stand-in for an image capture request: onFinished completes once it is finished. */
public class CaptureTracker {
  public boolean finished;
  public final futures.FutureCompleter onFinished = new futures.FutureCompleter();

  public void update() {
    if (finished) {
      onFinished.set(null);
    }
  }
}
