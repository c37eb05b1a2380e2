package result;

/** Stand-in for ActivityResultCallback: receives the parsed result of a launched contract. */
public interface ResultCallback {
  void onActivityResult(Object result);
}
