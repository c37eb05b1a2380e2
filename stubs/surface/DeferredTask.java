package surface;

/** Stand-in for a surface task that waits until it is fired. */
public interface DeferredTask {
  void fire();
}
