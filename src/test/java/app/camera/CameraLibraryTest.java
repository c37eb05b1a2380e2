/*
 * Checks an edge-to-edge insets listener, surface release for two processor kinds, value equality
 * of zoom state and camera ids, install-result logging and cleaner-thread startup. insets() builds
 * one fixed snapshot: 40 on top for status bars, 30 at the bottom for navigation, 200 at the
 * bottom for the keyboard and 16 on each side for gestures. The insets tests read the padding back
 * from a plain View. The surface tests fake a ready render pipeline by filling its outputs,
 * initialized flag and GL thread directly.
 */
package app.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Insets;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsets.Type;

import app.platform.PlatformServices;

import camcore.OutputEvent;
import camcore.OutputSurfaceRequest;

import camimpl.CameraConfigId;

import cleanup.ReferenceCleaner;
import cleanup.TrackedReference;

import effects.EffectSurfaceProcessor;

import insets.InsetsSnapshot;

import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import processing.BasicSurfaceProcessor;
import processing.OutputSurface;
import processing.RenderPipeline;

@RunWith(RobolectricTestRunner.class)
public class CameraLibraryTest {
  static InsetsSnapshot insets() {
    return new InsetsSnapshot(new WindowInsets.Builder()
        .setInsets(Type.statusBars(), Insets.of(0, 40, 0, 0))
        .setInsets(Type.navigationBars(), Insets.of(0, 0, 0, 30))
        .setInsets(Type.ime(), Insets.of(0, 0, 0, 200))
        .setInsets(Type.systemGestures(), Insets.of(16, 0, 16, 0)).build());
  }

  /**
   * Mode 3 pads the top by the 40 status-bar inset and the bottom by the 200 keyboard inset rather
   * than the 30 navigation inset. It then returns insets with system bars and keyboard zeroed and
   * the gesture insets kept. Mode 0 returns CONSUMED, and the bottom padding becomes 30.
   */
  @Test
  public void mode3PadsAndClearsHandledInsetsOtherModesConsume() {
    View view = new View(RuntimeEnvironment.getApplication());
    InsetsSnapshot out = new EdgeToEdgeListener(3).onApplyInsets(view, insets());
    assertEquals(40, view.getPaddingTop());
    assertEquals(200, view.getPaddingBottom());
    assertEquals(Insets.NONE, out.insets.getInsets(Type.systemBars() | Type.ime()));
    assertEquals(Insets.of(16, 0, 16, 0), out.insets.getInsets(Type.systemGestures()));

    assertSame(InsetsSnapshot.CONSUMED, new EdgeToEdgeListener(0).onApplyInsets(view, insets()));
    assertEquals(30, view.getPaddingBottom());
  }

  /**
   * The requested Surface stays valid after the request finishes, and only shows as invalid once
   * the main looper has been idled.
   */
  @Test
  public void requestedSurfaceIsReleasedWhenRequestFinishes() {
    OutputSurfaceRequest request = new OutputSurfaceRequest(new Size(640, 480));
    new EdgeToEdgeListener(3).onSurfaceRequested(request);
    Surface surface = request.surface;
    assertTrue(surface.isValid());
    request.finish(0);
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(surface.isValid());
  }

  /**
   * Kind 1 is paired with the basic processor and kind 2 with the effect processor. For each, one
   * release event closes the output, removes its mapping and drops its surface from the pipeline's
   * outputs.
   */
  @Test
  public void processorKindsReleaseMappedSurfaceOnce() {
    BasicSurfaceProcessor[] processors = {new BasicSurfaceProcessor(), new EffectSurfaceProcessor()};
    for (int kind = 1; kind <= 2; kind++) {
      BasicSurfaceProcessor processor = processors[kind - 1];
      Surface surface = new Surface(new SurfaceTexture(0));
      OutputSurface output = new OutputSurface();
      processor.outputSurfaces.put(output, surface);
      RenderPipeline pipeline = processor.renderer;
      pipeline.outputs.add(surface);
      pipeline.initialized.set(true);
      pipeline.glThread = Thread.currentThread();
      SurfaceReleaseCallback callback = new SurfaceReleaseCallback(processor, kind, output);
      callback.accept(new OutputEvent());
      assertTrue(output.closed);
      assertTrue(processor.outputSurfaces.isEmpty());
      assertFalse(pipeline.outputs.contains(surface));
      // A second release would now fail the pipeline check; the missing mapping stops it first.
      pipeline.initialized.set(false);
      callback.accept(new OutputEvent());
    }
  }

  /**
   * Equal fields give equal zoom states even with NaN, while 0f and -0f differ, so the float
   * comparison is not plain ==. from copies the fields in order: the second constructor argument
   * is the max ratio and the third is the min. CameraId equality needs both the id string and the
   * config id to match.
   */
  @Test
  public void zoomStateAndCameraIdCompareByValue() {
    ImmutableZoomState zoom = new ImmutableZoomState(2f, 8f, 1f, 0.25f);
    ImmutableZoomState copy = ImmutableZoomState.from(zoom);
    assertEquals(zoom, copy);
    assertEquals(8f, copy.maxZoomRatio, 0f);
    assertEquals(1f, copy.minZoomRatio, 0f);
    assertEquals(new ImmutableZoomState(Float.NaN, 1f, 1f, 0f), new ImmutableZoomState(Float.NaN, 1f, 1f, 0f));
    assertNotEquals(new ImmutableZoomState(0f, 1f, 1f, 0f), new ImmutableZoomState(-0f, 1f, 1f, 0f));

    CameraConfigId config = new CameraConfigId("x");
    CameraId id = new CameraId("0", config);
    assertEquals(id, new CameraId("0", new CameraConfigId("x")));
    assertNotEquals(id, new CameraId("1", config));
    assertNotEquals(id, new CameraId("0", new CameraConfigId("y")));
    // Multiplication binds tighter than ^, so this is ((1000003 ^ idHash) * 1000003) ^ configHash.
    // For id "0", whose hash is 48, the first step is 1000003 ^ 48 = 1000051.
    assertEquals((1000003 ^ "0".hashCode()) * 1000003 ^ config.hashCode(), id.hashCode());
  }

  /**
   * Code 7 logs at error level with its result name and the passed cause as the throwable. Code 2
   * logs at debug level and ignores the extra argument. Code 6 also casts its argument to
   * Throwable, so a String makes it throw ClassCastException.
   */
  @Test
  public void installResultCastsCauseOnlyAtErrorLevel() {
    PlatformServices services = new PlatformServices();
    IOException cause = new IOException();
    services.logInstallResult(7, cause);
    services.logInstallResult(2, "ignored");
    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ProfileInstaller");
    assertEquals(Log.ERROR, logs.get(0).type);
    assertEquals("RESULT_IO_EXCEPTION", logs.get(0).msg);
    assertSame(cause, logs.get(0).throwable);
    assertEquals(Log.DEBUG, logs.get(1).type);
    assertEquals("RESULT_ALREADY_INSTALLED", logs.get(1).msg);
    assertThrows(ClassCastException.class, () -> services.logInstallResult(6, "not a throwable"));
  }

  /**
   * The returned cleaner already holds one TrackedReference in its reference set, and a live
   * daemon thread with the expected name is running.
   */
  @Test
  public void cleanerThreadStartsWithTheCleanerRegistered() {
    ReferenceCleaner cleaner = (ReferenceCleaner) new PlatformServices().startCleanerThread(null);
    assertEquals(1, cleaner.references.size());
    assertTrue(cleaner.references.iterator().next() instanceof TrackedReference);
    assertTrue(Thread.getAllStackTraces().keySet().stream()
        .anyMatch(t -> t.getName().equals("MlKitCleaner") && t.isDaemon() && t.isAlive()));
  }
}
