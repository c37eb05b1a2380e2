package result;

import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;

/** Stand-in for ActivityResultRegistry's LifecycleContainer: a lifecycle and the observers put on it. */
public final class LifecycleContainer {
  public final LifecycleRegistry lifecycle;
  public final ArrayList observers = new ArrayList();

  public LifecycleContainer(LifecycleRegistry lifecycle) { this.lifecycle = lifecycle; }
}
