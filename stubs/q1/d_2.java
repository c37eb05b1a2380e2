package q1;

/** Stand-in for Play services Tasks' OnFailureListener. */
public interface d_2 {
  void p(Exception exception);
}
