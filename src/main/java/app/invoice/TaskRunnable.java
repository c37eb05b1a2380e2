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

import w.c0_2;

import y.S_2;
import y.V_2;
import y.W_2;
import y.i0_2;

// Satu Runnable untuk beberapa tugas tertunda; `kind` memilih tugas yang dijalankan.
public final class TaskRunnable implements Runnable {
  public final int kind;

  public final int arg;

  public final Object target;

  public final Object payload;

  /**
   * Takes arg before kind. The other constructor takes target first and stores an AutoCloseable as
   * the payload.
   */
  public TaskRunnable(int arg, int kind, Object target, Object payload) {
    this.kind = kind;
    this.target = target;
    this.arg = arg;
    this.payload = payload;
  }

  @Override
  public final void run() {
    // kind 0 binds the camera and kind 1 reports a failed intent-sender launch. Kinds 2 to 5 pass
    // arg and payload on to a callback, and any other value takes the default branch.
    switch (kind) {
      case 0: {
    final MainActivity activity = (MainActivity) target;
    final int sessionId = arg;
    final C.b_2 future = (C.b_2) payload;
    // Kamera hanya dipasang bila sesi pemindaian ini masih yang aktif.
      if (activity.cameraActive && sessionId == activity.cameraSession && !activity.destroyed) {
        try {
          // get() can throw here. The catch below then stops the scanner rather than leaving it
          // half bound.
          activity.cameraProvider = (androidx.camera.lifecycle.d_2) future.get();
          activity.cameraProvider.g();

          final c0_2 cameraPreview = new M.w_2(3).d();
          cameraPreview.D(activity.cameraPreview.getSurfaceProvider());

          final M.w_2 analysisBuilder = new M.w_2(1);
          analysisBuilder.b.h(S_2.L, 0);
          // Frame analysis asks for a 1280x720 target resolution.
          analysisBuilder.b.h(W_2.t, new Size(1280, 720));
          final S_2 analysisConfig = new S_2(i0_2.a(analysisBuilder.b));
          V_2.f(analysisConfig);
          final w.E_2 imageAnalysis = new w.E_2(analysisConfig);
          imageAnalysis.F(activity.backgroundExecutor, new CameraFrameListener(activity, sessionId));

          activity.boundCamera = activity.cameraProvider.c(activity, w.p_2.c, cameraPreview, imageAnalysis);
          activity.lightButton.setEnabled(activity.boundCamera.c.r.b.o());
          activity.scanHintView.setText(R.string.scan_hint_active);
          activity.scanHintView.setTextColor(MainActivity.TEXT_COLOR);
          // The scan timeout is posted only after binding succeeds, so a failed bind never times
          // out later.
          activity.mainHandler.post(activity.scanTimeoutRunnable);
        } catch (Exception cameraError) {
          activity.stopScanner();
          activity.notifyCameraState("error", "Kamera tidak tersedia. Periksa izin kamera.");
          Toast.makeText(activity, "Kamera tidak tersedia. Periksa izin kamera.", Toast.LENGTH_LONG).show();
        }
      }
      return;
    }
      case 1: {
    final androidx.activity.k_2 activity = (androidx.activity.k_2) target;
    Y1.c.e(activity, "this$0");
    final IntentSender.SendIntentException e = (IntentSender.SendIntentException) payload;
    Y1.c.e(e, "$e");
    final Intent intent = new Intent()
          .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
          .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", e);
    // Result code 0 is RESULT_CANCELED, so the caller sees a cancelled result that carries the
    // exception in its extras.
    activity.a(arg, 0, intent);
      return;
    }
      case 2: {
    final F1.a_2 result = (F1.a_2) payload;
    ((y.m_2) target).c(arg, result);
      return;
    }
      case 3: {
    final y.s_2 p = (y.s_2) payload;
    ((y.m_2) target).b(arg, p);
      return;
    }
      case 4:
        ((CameraCaptureSession.CaptureCallback) ((p.i_2) target).b)
            .onCaptureSequenceAborted((CameraCaptureSession) payload, arg);
        return;
      case 5:
        ((CameraDevice.StateCallback) ((p.q_2) target).b)
            .onError((CameraDevice) payload, arg);
        return;
      // Handles every kind other than 0 to 5.
      default:
        ((y0.a_2) target).b.h(arg, (Serializable) payload);
        return;
    }
  }

  public TaskRunnable(Object target, AutoCloseable closeable, int arg, int kind) {
    this.kind = kind;
    this.target = target;
    this.payload = closeable;
    this.arg = arg;
  }
}
