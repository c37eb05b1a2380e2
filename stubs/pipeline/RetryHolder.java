package pipeline;

/** Stand-in for a scheduled retry: target is what gets retried. */
public class RetryHolder {
  public final Object target;

  public RetryHolder(Object target) {
    this.target = target;
  }
}
