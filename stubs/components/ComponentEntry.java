package components;

/** Stand-in for a registry entry: a kind and the object it provides. */
public final class ComponentEntry {
  public final int kind;
  public final Object provided;

  public ComponentEntry(int kind, Object provided) {
    this.kind = kind;
    this.provided = provided;
  }

  public Object get() {
    return provided;
  }
}
