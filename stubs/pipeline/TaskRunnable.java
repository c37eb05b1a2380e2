package pipeline;

import java.util.function.Consumer;

/** Stand-in for the recorder's merged runnables; kind 6, the one used, is one video setup attempt. */
public final class TaskRunnable implements Runnable {
  public final recorder.VideoSetupState setup;
  public final Object config;
  public final Consumer<Object> callback;
  public final int kind;

  public TaskRunnable(recorder.VideoSetupState setup, Object config, Consumer<Object> callback, int kind) {
    this.setup = setup;
    this.config = config;
    this.callback = callback;
    this.kind = kind;
  }

  /** Hands the config to the setup callback, unless the setup was cancelled while it waited. */
  @Override
  public void run() {
    if (!setup.cancelled) {
      callback.accept(config);
    }
  }
}
