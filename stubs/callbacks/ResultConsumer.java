package callbacks;

/** Stand-in for androidx's Consumer. */
public interface ResultConsumer {
  void accept(Object result);
}
