package sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for ML Kit's MlKitContext: one component of each registered type. */
public final class SdkContext {
  private static final SdkContext INSTANCE = new SdkContext();
  private final Map<Class<?>, Object> components = new ConcurrentHashMap<>();

  /**
   * Unlike ML Kit, no check that initialization has happened.
   */
  public static SdkContext getInstance() { return INSTANCE; }

  public <T> T get(Class<T> type) {
    return type.cast(components.computeIfAbsent(type, SdkContext::create));
  }

  private static Object create(Class<?> type) {
    try { return type.getConstructor().newInstance(); }
    catch (ReflectiveOperationException e) { throw new IllegalStateException("No component " + type.getName(), e); }
  }
}
