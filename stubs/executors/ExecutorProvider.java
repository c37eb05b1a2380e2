package executors;

import executor.InlineExecutor;

/** Stand-in for CameraXExecutors: hands out the shared direct executor. */
public final class ExecutorProvider {
  private static final InlineExecutor INLINE = new InlineExecutor();

  private ExecutorProvider() {}

  public static InlineExecutor inline() {
    return INLINE;
  }
}
