package androidx.lifecycle;

/** Stand-in for androidx Lifecycle: its states and the events that move between them. */
public abstract class Lifecycle {
  public enum State { DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED }

  /** Each event names the state it leads to. */
  public enum Event {
    ON_CREATE(State.CREATED), ON_START(State.STARTED), ON_RESUME(State.RESUMED),
    ON_PAUSE(State.STARTED), ON_STOP(State.CREATED), ON_DESTROY(State.DESTROYED);

    public final State target;

    Event(State target) { this.target = target; }
  }
}
