package components;

/** Stand-in for the transport factory's component key. */
public final class TransportFactoryKey {
  public static ComponentKey key() {
    return new ComponentKey("TransportFactory");
  }
}
