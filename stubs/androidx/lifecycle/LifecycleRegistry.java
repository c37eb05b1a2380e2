package androidx.lifecycle;

import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for LifecycleRegistry: holds the current state (state) and tells observers of each event. */
public class LifecycleRegistry {
  public final LifecycleOwner owner;
  public volatile Lifecycle.State state = Lifecycle.State.INITIALIZED;
  public final CopyOnWriteArrayList<LifecycleEventObserver> observers = new CopyOnWriteArrayList<>();

  public LifecycleRegistry(LifecycleOwner owner) { this.owner = owner; }

  /** Adds an observer; it is not replayed the events that came before. */
  public void addObserver(LifecycleEventObserver observer) { observers.add(observer); }

  public void remove(LifecycleEventObserver observer) { observers.remove(observer); }

  /** Handles a lifecycle event: moves to its state and tells every observer. */
  public void handleLifecycleEvent(Lifecycle.Event event) {
    state = event.target;
    for (LifecycleEventObserver observer : observers) observer.onStateChanged(owner, event);
  }
}
