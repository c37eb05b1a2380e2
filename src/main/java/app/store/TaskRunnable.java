/*
 * Routes several small jobs through one Runnable, reading its four Object fields differently per
 * kind. Kind 0 posts a pairing request and reports the outcome on the UI thread. Kind 1 releases a
 * preview surface and clears the adapter's references to it. Kinds 2, 3 and the default forward a
 * capture completed, progressed or failed event to the wrapped camera capture callback.
 */
package app.store;

import android.util.Log;

import app.async.ActionRunnable;
import app.camera.CameraStateCallback;
import app.capture.CaptureCallbackHolder;
import app.invoice.PairingCallback;
import app.preview.TextureViewAdapter;
import app.selling.PairingHelper;
import app.surface.PreviewSurface;
import app.tasks.ErrorReporter;

import android.app.Activity;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.view.Surface;

import java.io.IOException;

import org.json.JSONObject;

public final class TaskRunnable implements Runnable {
  public final int kind;
  public final Object result;
  public final Object callback;
  public final Object dataId;
  public final Object storeCode;
  public TaskRunnable(Object result, Object callback, Object dataId, Object storeCode, int kind) {
    this.kind = kind; this.result = result; this.callback = callback;
    this.dataId = dataId; this.storeCode = storeCode; }
  @Override public final void run() {
    switch (this.kind) {
      case 0: {
        // For kind 0, result is the pairing URL, callback the token, dataId the activity and
        // storeCode the PairingCallback.
        String pairUrl = (String) this.result, token = (String) this.callback;
        Activity activity = (Activity) this.dataId;
        PairingCallback state = (PairingCallback) this.storeCode;
        try {
          JSONObject paired = PairingHelper.postPairRequest(pairUrl, token);
          String storeName = paired.getString("name"), code = paired.getString("storeCode");
          boolean cloud = "cloud".equals(paired.optString("mode"));
          String pairedDataId = paired.optString("dataId", "");
          // Cloud pairing needs an https URL and a concrete dataId. This IOException falls into
          // the generic catch below, which does not pass its message on.
          if (cloud && (!pairUrl.startsWith("https://") || pairedDataId.isEmpty() || "multi-store".equals(pairedDataId))) throw new IOException("Gunakan QR dari Cloud Penuh toko yang dituju.");
          activity.runOnUiThread(new ConnectStoreTask(activity, state, pairUrl, storeName, code, cloud, pairedDataId));
        } catch (PairingException ex) {
          // Pairing-specific failures go to ErrorReporter along with the exception.
          activity.runOnUiThread(new ErrorReporter(activity, 11, ex));
        } catch (Exception ex) {
          // Everything else, including JSON errors from a missing name or storeCode, runs
          // ActionRunnable kind 14.
          activity.runOnUiThread(new ActionRunnable(14, activity));
        }
        return;
      }
      case 1: {
        TextureViewAdapter view = (TextureViewAdapter) this.result;
        // This throws NullPointerException early if the adapter is null.
        view.getClass();
        Log.d("TextureViewImpl", "Safe to release surface.");
        if (view.releasable != null) {
          view.releasable.release();
          // The field is nulled after release so the same object is not released twice.
          view.releasable = null;
        }
        ((Surface) this.callback).release();
        // References are cleared only while they still point at the objects this task was built
        // with, so a newer surface or callback set meanwhile is kept.
        if (view.surface == (PreviewSurface) this.dataId) view.surface = null;
        if (view.cameraCallback == (CameraStateCallback) this.storeCode) view.cameraCallback = null;
        return;
      }
      // storeCode holds the TotalCaptureResult, CaptureResult or CaptureFailure that matches the
      // kind.
      case 2: ((CameraCaptureSession.CaptureCallback) ((CaptureCallbackHolder) this.result).callback).onCaptureCompleted((CameraCaptureSession) this.callback, (CaptureRequest) this.dataId, (TotalCaptureResult) this.storeCode); return;
      case 3: ((CameraCaptureSession.CaptureCallback) ((CaptureCallbackHolder) this.result).callback).onCaptureProgressed((CameraCaptureSession) this.callback, (CaptureRequest) this.dataId, (CaptureResult) this.storeCode); return;
      default: ((CameraCaptureSession.CaptureCallback) ((CaptureCallbackHolder) this.result).callback).onCaptureFailed((CameraCaptureSession) this.callback, (CaptureRequest) this.dataId, (CaptureFailure) this.storeCode); return;
    }
  }
}
