package result;


import java.util.ArrayList;
import androidx.lifecycle.LifecycleRegistry;

/** Stand-in for ActivityResultRegistry's LifecycleContainer: a lifecycle and the observers put on it. */
public final class LifecycleContainer {
  public final LifecycleRegistry lifecycle;
  public final ArrayList observers = new ArrayList();

  public LifecycleContainer(LifecycleRegistry lifecycle) { this.lifecycle = lifecycle; }
}
