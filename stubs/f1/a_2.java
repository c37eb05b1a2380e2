package f1;

/** Stand-in for the transport factory's component key holder (obfuscated name kept). */
public final class a_2 {
  public static B.a_2 a() {
    return new B.a_2("TransportFactory");
  }
}
