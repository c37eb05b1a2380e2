package timing;

/** Stand-in for Play services' Clock. */
public interface TimeSource {
  long elapsedRealtime();
}
