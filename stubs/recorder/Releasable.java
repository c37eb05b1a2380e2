package recorder;

/** Stand-in for a recorder resource that can be released. */
public interface Releasable {
  void release();
}
