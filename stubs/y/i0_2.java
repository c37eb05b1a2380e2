package y;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for CameraX's options bundle: h puts an option; a(...) freezes a copy. */
public final class i0_2 {
  public final Map<String, Object> options;

  public i0_2() { this(new HashMap<>()); }

  private i0_2(Map<String, Object> options) { this.options = options; }

  public void h(String key, Object value) { options.put(key, value); }

  public static i0_2 a(i0_2 bundle) { return new i0_2(Collections.unmodifiableMap(new HashMap<>(bundle.options))); }
}
