package cleanup;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

/** Stand-in for ML Kit's cleaner reference: kept in the set until its referent is collected. */
public final class TrackedReference extends PhantomReference {
  final Set set;
  final Runnable action;

  public TrackedReference(Object referent, ReferenceQueue queue, Set set, Runnable action) {
    super(referent, queue);
    this.set = set;
    this.action = action;
  }

  public void clean() {
    set.remove(this);
    action.run();
  }
}
