package M;

/** Stand-in for a registry entry (obfuscated name kept): a kind and the object it provides. */
public final class t_2 {
  public final int a;
  public final Object b;

  public t_2(int kind, Object provided) {
    a = kind;
    b = provided;
  }

  public Object get() {
    return b;
  }
}
