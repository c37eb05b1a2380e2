package y;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for a shared component registry (obfuscated name kept): one instance, entries by key. */
public final class m0_2 {
  public static final m0_2 c = new m0_2();
  public final Entries a = new Entries();

  /** The registered entries; registering a key again replaces its entry. */
  public static final class Entries {
    final Map<B.a_2, M.t_2> map = new ConcurrentHashMap<>();

    public M.t_2 f(B.a_2 key, M.t_2 entry) {
      return map.put(key, entry);
    }

    public M.t_2 get(B.a_2 key) {
      return map.get(key);
    }
  }
}
