package androidx.camera.core.impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for CameraX's options bundle: insertOption puts an option; from(...) freezes a copy. */
public final class MutableOptionsBundle {
  public final Map<String, Object> options;

  public MutableOptionsBundle() { this(new HashMap<>()); }

  private MutableOptionsBundle(Map<String, Object> options) { this.options = options; }

  public void insertOption(String key, Object value) { options.put(key, value); }

  public static MutableOptionsBundle from(MutableOptionsBundle bundle) { return new MutableOptionsBundle(Collections.unmodifiableMap(new HashMap<>(bundle.options))); }
}
