package components;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for a shared component registry: one instance, entries by key. */
public final class ComponentRegistry {
  public static final ComponentRegistry INSTANCE = new ComponentRegistry();
  public final Entries entries = new Entries();

  /** The registered entries; registering a key again replaces its entry. */
  public static final class Entries {
    final Map<ComponentKey, ComponentEntry> map = new ConcurrentHashMap<>();

    public ComponentEntry put(ComponentKey key, ComponentEntry entry) {
      return map.put(key, entry);
    }

    public ComponentEntry get(ComponentKey key) {
      return map.get(key);
    }
  }
}
