package pipeline;

/** Stand-in for a resource a pipeline keeps open until it releases it. */
public interface TrackedResource {
  void release();
}
