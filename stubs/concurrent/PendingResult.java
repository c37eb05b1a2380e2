package concurrent;

/** Stand-in for the listenable future handed out by the camera provider. */
public interface PendingResult extends listenable.FutureValue {
}
