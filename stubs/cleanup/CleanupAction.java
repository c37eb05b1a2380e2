package cleanup;

/** Stand-in for ML Kit's cleaner actions; kind 0, the cleaner's own entry, has nothing to free. */
public final class CleanupAction implements Runnable {
  public final int kind;

  public CleanupAction(int kind) {
    this.kind = kind;
  }

  @Override
  public void run() {}
}
