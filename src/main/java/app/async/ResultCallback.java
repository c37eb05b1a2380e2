package app.async;

/**
 * Receives the outcome of a future: its value, or the reason it failed.
 */
public interface ResultCallback {
  void onSuccess(Object value);

  void onFailure(Throwable error);
}
