package async;

import cleanup.TrackedReference;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

/** Stand-in for ML Kit's merged runnables; kind 2, the one used, is the cleaner loop. */
public final class IndexedRunnable implements Runnable {
  public final ReferenceQueue queue;
  public final int kind;
  public final Set references;

  public IndexedRunnable(ReferenceQueue queue, int kind, Set references) {
    this.queue = queue;
    this.kind = kind;
    this.references = references;
  }

  @Override
  public void run() {
    while (!references.isEmpty()) {
      try {
        ((TrackedReference) queue.remove()).clean();
      } catch (InterruptedException e) {
      }
    }
  }
}
