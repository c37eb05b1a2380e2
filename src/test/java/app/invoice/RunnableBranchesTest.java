/*
 * Runs three task runnables on the test thread against hand-set fields: a preview surface release,
 * an intent-sender launch failure, and the hand-off of an analysed camera frame. Each test fills
 * the target's state, runs the task once, then checks the fields or the completer it should have
 * changed.
 */
package app.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.IntentSender;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.camera.CameraStateCallback;
import app.preview.TextureViewAdapter;
import app.surface.PreviewSurface;

import com.calbelor.kckasirselling.MainActivity;

import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import androidx.camera.core.ImageAnalysisAbstractAnalyzer;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.ImmutableImageInfo;
import androidx.camera.core.SettableImageProxy;
import androidx.core.util.Consumer;
import futures.FutureCompleter;

@RunWith(RobolectricTestRunner.class)
public class RunnableBranchesTest {
  /**
   * The task runs the view's releasable, invalidates the given Surface and clears the camera
   * callback that matches the one passed in. view.surface is left pointing at newer, because the
   * task was given a different, captured surface.
   */
  @Test public void previewReleaseKeepsWhatWasReplacedMeanwhile() {
    TextureViewAdapter view = new TextureViewAdapter();
    boolean[] released = {false};
    view.releasable = () -> released[0] = true;
    PreviewSurface captured = new PreviewSurface(), newer = new PreviewSurface();
    CameraStateCallback callback = new CameraStateCallback();
    view.surface = newer;
    view.cameraCallback = callback;
    Surface surface = new Surface(new SurfaceTexture(0));
    new app.store.TaskRunnable(view, surface, captured, callback, 1).run();
    assertTrue(released[0]);
    assertNull(view.releasable);
    assertFalse(surface.isValid());
    assertSame(newer, view.surface);
    assertNull(view.cameraCallback);
  }

  /**
   * The request code is the first one registered in the activity's registry. A SendIntentException
   * delivered for it comes back as a cancelled result, which resets pairingCameraOpen.
   */
  @Test public void failedIntentSenderLaunchComesBackAsACancelledResult() {
    MainActivity app = Robolectric.buildActivity(MainActivity.class).setup().get();
    app.pairingCameraOpen = true;
    int code = (Integer) app.activityResultRegistry.keyToCode.values().iterator().next();
    new TaskRunnable(code, 1, app.activityResultRegistry, new IntentSender.SendIntentException()).run();
    assertFalse(app.pairingCameraOpen);
  }

  /**
   * The analysis is attached with relative rotation 90. The consumer gets a settable proxy
   * carrying that rotation, the source timestamp of 42, and the bounds clipped to the frame: (-10,
   * 0, 700, 500) against 640 by 480 gives (0, 0, 640, 480).
   */
  @Test public void analysedFrameIsHandedOnOrTheDetachedAnalysisFails() throws Exception {
    ImageAnalysisAbstractAnalyzer analysis = new ImageAnalysisAbstractAnalyzer();
    analysis.isAttached = true;
    analysis.relativeRotation = 90;
    ImageProxy image = new ImageProxy(640, 480, new ImmutableImageInfo("tag", 42L, 0, new Matrix()));
    SettableImageProxy[] received = {null};
    FutureCompleter done = new FutureCompleter();
    new DeferredTask(analysis, image, new Matrix(), image, new Rect(-10, 0, 700, 500), (Consumer) frame -> received[0] = (SettableImageProxy) frame, done, 1).run();
    assertEquals(90, received[0].info.rotation);
    assertEquals(42L, received[0].info.timestamp);
    assertEquals("the clipped bounds are the frame's crop", new Rect(0, 0, 640, 480), received[0].cropRect);
    assertTrue(done.future.isDone());

    // With output rotation enabled, the passed-on rotation is 0, and an empty rect leaves the crop
    // null.
    analysis.outputImageRotationEnabled = true;
    new DeferredTask(analysis, image, new Matrix(), image, new Rect(), (Consumer) frame -> received[0] = (SettableImageProxy) frame, new FutureCompleter(), 1).run();
    assertEquals("rotation is left to the output when it rotates itself", 0, received[0].info.rotation);
    assertNull("empty bounds leave the whole frame", received[0].cropRect);

    // Once detached, the consumer is never called and the completer fails with a message reporting
    // the detachment.
    analysis.isAttached = false;
    FutureCompleter detached = new FutureCompleter();
    new DeferredTask(analysis, image, new Matrix(), image, new Rect(), (Consumer) frame -> { throw new AssertionError(); }, detached, 1).run();
    try {
      detached.future.get();
      throw new AssertionError("completed");
    } catch (ExecutionException expected) {
      assertEquals("ImageAnalysis is detached", expected.getCause().getMessage());
    }
  }
}
