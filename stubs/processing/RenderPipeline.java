package processing;

import android.view.Surface;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/** Stand-in for CameraX's OpenGlRenderer: the output surfaces its GL thread draws into. */
public final class RenderPipeline {
  public final AtomicBoolean initialized = new AtomicBoolean();
  public Thread glThread;
  public final Set<Surface> outputs = ConcurrentHashMap.newKeySet();
  public Surface current;

  /** Stops drawing into surface, and with unregister forgets it. */
  public void releaseSurface(Surface surface, boolean unregister) {
    if (current == surface) current = null;
    if (unregister) outputs.remove(surface);
  }
}
