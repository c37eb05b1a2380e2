package androidx.lifecycle;

import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for LifecycleRegistry: holds the current state (c_2) and tells observers of each event. */
public class t_2 {
  public final LifecycleOwner owner;
  public volatile m_2 c_2 = m_2.INITIALIZED;
  public final CopyOnWriteArrayList<LifecycleEventObserver> observers = new CopyOnWriteArrayList<>();

  public t_2(LifecycleOwner owner) { this.owner = owner; }

  /** Adds an observer; it is not replayed the events that came before. */
  public void a(LifecycleEventObserver observer) { observers.add(observer); }

  public void remove(LifecycleEventObserver observer) { observers.remove(observer); }

  /** Handles a lifecycle event: moves to its state and tells every observer. */
  public void d(l_2 event) {
    c_2 = event.target;
    for (LifecycleEventObserver observer : observers) observer.onStateChanged(owner, event);
  }
}
