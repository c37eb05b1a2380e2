/*
 * Runs one of several deferred jobs, chosen by kind, on the objects passed in as target and
 * payload, with arg as an integer code. Kind 0 binds the camera preview and image analysis for
 * MainActivity. Kinds 1 to 5 forward a saved activity result or a camera callback, and any other
 * kind logs a profile install result. Every field is final, so an instance only carries values
 * until run is called.
 */
package app.invoice;

import android.content.Intent;
import android.content.IntentSender;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.util.Size;
import android.widget.Toast;

import com.calbelor.kckasirselling.MainActivity;
import com.calbelor.kckasirselling.R;

import java.io.Serializable;

import androidx.profileinstaller.DeviceProfileWriter;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCaseBuilder;
import androidx.camera.core.impl.ImageAnalysisConfig;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraCaptureFailure;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.camera2.internal.CaptureCallbackContainer;
import androidx.camera.camera2.internal.DeviceStateCallbackContainer;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.activity.ActivityResultRegistry;
import kotlin.jvm.internal.Intrinsics;

// Satu Runnable untuk beberapa tugas tertunda; `kind` memilih tugas yang dijalankan.
public final class TaskRunnable implements Runnable {
  public final int kind;

  public final int arg;

  public final Object target;

  public final Object payload;

  /**
   * Arguments come in the order arg, kind, target, payload; the other constructor takes them in a
   * different order and stores a closeable as payload.
   */
  public TaskRunnable(int arg, int kind, Object target, Object payload) {
    this.kind = kind;
    this.target = target;
    this.arg = arg;
    this.payload = payload;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0: {
    final MainActivity activity = (MainActivity) target;
    final int sessionId = arg;
    final listenable.FutureValue future = (listenable.FutureValue) payload;
    // Kamera hanya dipasang bila sesi pemindaian ini masih yang aktif.
      if (activity.cameraActive && sessionId == activity.cameraSession && !activity.destroyed) {
        try {
          // Takes the camera provider from the future and clears earlier use cases before binding
          // new ones.
          activity.cameraProvider = (ProcessCameraProvider) future.get();
          activity.cameraProvider.unbindAll();

          final Preview cameraPreview = new UseCaseBuilder(3).build();
          cameraPreview.setSurfaceProvider(activity.cameraPreview.getSurfaceProvider());

          final UseCaseBuilder analysisBuilder = new UseCaseBuilder(1);
          analysisBuilder.mutableConfig.insertOption(ImageAnalysisConfig.OPTION_BACKPRESSURE_STRATEGY, 0);
          // Analysis frames are requested at 1280 by 720.
          analysisBuilder.mutableConfig.insertOption(ImageOutputConfig.OPTION_TARGET_RESOLUTION, new Size(1280, 720));
          final ImageAnalysisConfig analysisConfig = new ImageAnalysisConfig(MutableOptionsBundle.from(analysisBuilder.mutableConfig));
          ImageOutputConfig.validateConfig(analysisConfig);
          final ImageAnalysis imageAnalysis = new ImageAnalysis(analysisConfig);
          // The analyzer runs on the background executor and is given this session id.
          imageAnalysis.setAnalyzer(activity.backgroundExecutor, new CameraFrameListener(activity, sessionId));

          activity.boundCamera = activity.cameraProvider.bindToLifecycle(activity, CameraSelector.DEFAULT_BACK_CAMERA, cameraPreview, imageAnalysis);
          // The light button is enabled only when the bound camera reports a flash.
          activity.lightButton.setEnabled(activity.boundCamera.useCaseAdapter.camera.info.hasFlash());
          activity.scanHintView.setText(R.string.scan_hint_active);
          activity.scanHintView.setTextColor(MainActivity.TEXT_COLOR);
          // The scan timeout starts only after binding has succeeded.
          activity.mainHandler.post(activity.scanTimeoutRunnable);
        } catch (Exception cameraError) {
          // Any failure stops the scanner and reports an error state through notifyCameraState and
          // a toast.
          activity.stopScanner();
          activity.notifyCameraState("error", "Kamera tidak tersedia. Periksa izin kamera.");
          Toast.makeText(activity, "Kamera tidak tersedia. Periksa izin kamera.", Toast.LENGTH_LONG).show();
        }
      }
      return;
    }
      case 1: {
    final ActivityResultRegistry registry = (ActivityResultRegistry) target;
    Intrinsics.checkNotNullParameter(registry, "this$0");
    final IntentSender.SendIntentException e = (IntentSender.SendIntentException) payload;
    Intrinsics.checkNotNullParameter(e, "$e");
    final Intent intent = new Intent()
          .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
          .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", e);
    // Delivers result code 0, the canceled result, to request code arg, with the send exception in
    // the intent.
    registry.dispatchResult(arg, 0, intent);
      return;
    }
      case 2: {
    // Forwards a completed capture to the target callback, passing arg first.
    final CameraCaptureResult result = (CameraCaptureResult) payload;
    ((CameraCaptureCallback) target).onCaptureCompleted(arg, result);
      return;
    }
      case 3: {
    final CameraCaptureFailure failure = (CameraCaptureFailure) payload;
    ((CameraCaptureCallback) target).onCaptureFailed(arg, failure);
      return;
    }
      // Reports an aborted capture sequence with the session and arg.
      case 4:
        ((CaptureCallbackContainer) target).captureCallback
            .onCaptureSequenceAborted((CameraCaptureSession) payload, arg);
        return;
      // Reports a device error with arg as the error code.
      case 5:
        ((DeviceStateCallbackContainer) target).stateCallback
            .onError((CameraDevice) payload, arg);
        return;
      // Every other kind, including any unknown value, is treated as a profile install result with
      // arg as the code.
      default:
        ((DeviceProfileWriter) target).diagnostics.logInstallResult(arg, (Serializable) payload);
        return;
    }
  }

  /**
   * Same fields as the first constructor, but target comes first and a closeable is stored as
   * payload.
   */
  public TaskRunnable(Object target, AutoCloseable closeable, int arg, int kind) {
    this.kind = kind;
    this.target = target;
    this.payload = closeable;
    this.arg = arg;
  }
}
