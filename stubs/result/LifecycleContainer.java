package result;

import androidx.lifecycle.t_2;

import java.util.ArrayList;

/** Stand-in for ActivityResultRegistry's LifecycleContainer: a lifecycle and the observers put on it. */
public final class LifecycleContainer {
  public final t_2 lifecycle;
  public final ArrayList observers = new ArrayList();

  public LifecycleContainer(t_2 lifecycle) { this.lifecycle = lifecycle; }
}
