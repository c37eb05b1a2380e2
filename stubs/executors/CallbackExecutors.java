package executors;

import java.util.concurrent.Executor;

/** Stand-in for the library's default callback executor: the shared direct executor. */
public final class CallbackExecutors {
  private CallbackExecutors() {}

  public static Executor defaultExecutor() {
    return ExecutorProvider.inline();
  }
}
