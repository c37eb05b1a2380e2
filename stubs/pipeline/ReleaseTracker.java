package pipeline;

/** Stand-in for a pipeline surface that tracks its release; onReleased completes once it is released. */
public class ReleaseTracker {
  public boolean released;
  public final futures.FutureCompleter onReleased = new futures.FutureCompleter();

  public void update() {
    if (released) {
      onReleased.set(null);
    }
  }
}
