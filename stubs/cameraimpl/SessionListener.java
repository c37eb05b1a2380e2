package cameraimpl;

/** Stand-in for a capture session's state callback: told when the session has closed. */
public interface SessionListener {
  void notifyClosed(SessionListener session);
}
