package androidx.lifecycle;

/**
 * Stand-in for ProcessLifecycleOwner: counts started and resumed activities, remembers whether
 * pause and stop were sent, and holds the process lifecycle.
 */
public final class ProcessLifecycleOwner implements LifecycleOwner {
  public int startedCounter, resumedCounter;
  public boolean pauseSent = true, stopSent = true;
  public final LifecycleRegistry registry = new LifecycleRegistry(this);

  @Override public LifecycleRegistry getLifecycle() { return registry; }
}
