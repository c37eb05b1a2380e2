package recorder;

import java.util.function.Consumer;

/** Stand-in for the Recorder's video setup task: its retries, and the callback that runs a setup. */
public class VideoSetupState {
  public boolean cancelled;
  public int retryCount;
  public final RecorderPipeline recorder;
  public final Object config;
  public final Consumer<Object> callback;

  public VideoSetupState(RecorderPipeline recorder, Object config, Consumer<Object> callback) {
    this.recorder = recorder;
    this.config = config;
    this.callback = callback;
  }
}
