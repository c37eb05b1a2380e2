package cameraimpl;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a camera-thread queue whose pending tasks run as one batch, in order. */
public class TaskQueue {
  public final Object lock = new Object();
  public final List<Runnable> pending = new ArrayList<>();

  public void process(List<Runnable> batch) {
    for (Runnable task : batch) {
      task.run();
    }
  }
}
