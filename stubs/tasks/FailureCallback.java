package tasks;

/** Stand-in for Play services Tasks' OnFailureListener, as ML Kit's feature check uses it. */
public interface FailureCallback {
  void logFeatureCheckFailure(Exception exception);
}
