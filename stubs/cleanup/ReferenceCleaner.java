package cleanup;

import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Stand-in for ML Kit's Cleaner: the queue collected objects arrive on and the live references. */
public final class ReferenceCleaner {
  public final ReferenceQueue queue = new ReferenceQueue();
  public final Set references = Collections.synchronizedSet(new HashSet());
}
