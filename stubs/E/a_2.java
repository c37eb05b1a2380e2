package E;

/** Stand-in for the transport runtime's job scheduler (obfuscated name kept), chosen by kind. */
public final class a_2 {
  public final int a;

  public a_2(int kind) {
    a = kind;
  }
}
