package androidx.lifecycle;

/** Stand-in for Lifecycle.Event (obfuscated name kept); each event names the state it leads to. */
public enum l_2 {
  ON_CREATE(m_2.CREATED), ON_START(m_2.STARTED), ON_RESUME(m_2.RESUMED),
  ON_PAUSE(m_2.STARTED), ON_STOP(m_2.CREATED), ON_DESTROY(m_2.DESTROYED);

  public final m_2 target;

  l_2(m_2 target) { this.target = target; }
}
