package androidx.lifecycle;

/**
 * Stand-in for ProcessLifecycleOwner: counts started (K) and resumed (L) activities; M is "pause
 * sent", N is "stop sent", P is the process lifecycle.
 */
public final class F_2 implements LifecycleOwner {
  public int K, L;
  public boolean M = true, N = true;
  public final t_2 P = new t_2(this);

  @Override public t_2 getLifecycle() { return P; }
}
