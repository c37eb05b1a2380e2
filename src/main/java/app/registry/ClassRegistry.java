package app.registry;

import java.util.ArrayList;
import java.util.List;

/**
 * Bindings of values to classes, kept once registered so they can be looked up by class, and the
 * exception for a target that no acceptor takes.
 */
public final class ClassRegistry {
  /** A value bound to a class; a binding nested in another gets the index of its level. */
  public record Binding(Class type, Object value, int index) {}

  private static final List<Binding> registered = new ArrayList<>();

  private ClassRegistry() {}

  public static Binding bind(Class type, Object value) {
    return new Binding(type, value, 1);
  }

  public static Binding withIndex(Binding binding, int index) {
    return new Binding(binding.type, binding.value, index);
  }

  public static synchronized void register(Binding binding) {
    registered.add(binding);
  }

  public static synchronized List<Binding> lookup(Class type) {
    List<Binding> found = new ArrayList<>();
    for (Binding binding : registered) {
      if (binding.type == type) {
        found.add(binding);
      }
    }
    return found;
  }

  public static IllegalArgumentException create(Object target) {
    return new IllegalArgumentException("Target not accepted: " + target);
  }
}
