package processing;

import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for CameraX's DefaultSurfaceProcessor: its output surfaces and their renderer. */
public class BasicSurfaceProcessor {
  public final Map<OutputSurface, Surface> outputSurfaces = new HashMap<>();
  public final RenderPipeline renderer = new RenderPipeline();
}
