package pipeline;

/** Stand-in for a pipeline part that closes the resources it holds. */
public interface ResourceCloser {
  void close();
}
