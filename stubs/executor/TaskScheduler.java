package executor;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/** Stand-in for CameraX's ScheduledExecutorService: one daemon thread; cancelled tasks leave the queue. */
public class TaskScheduler extends ScheduledThreadPoolExecutor {
  public TaskScheduler() {
    super(1, task -> {
      Thread thread = new Thread(task, "TaskScheduler");
      thread.setDaemon(true);
      return thread;
    });
    setRemoveOnCancelPolicy(true);
  }
}
