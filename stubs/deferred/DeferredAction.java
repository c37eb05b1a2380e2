package deferred;

/** Stand-in for a deferred action: work that is performed later, when it is run. */
public interface DeferredAction {
  void perform();
}
