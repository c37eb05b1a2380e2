package app.functions;

/** Takes a target together with a cause. */
public interface Acceptor {
  void accept(Object target, Object cause);
}
