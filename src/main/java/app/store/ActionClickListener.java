/*
 * Dispatches a button click by kind: kind 0 closes the scanner activity, kind 1 toggles its torch
 * and relabels the flash button, and any other kind runs the target as a UiUpdateTask.
 */
package app.store;

import android.view.View;

import app.invoice.UiUpdateTask;

import com.calbelor.kcshared.StoreScannerActivity;

public final class ActionClickListener implements View.OnClickListener { public final int kind; public final Object target;
  public ActionClickListener(int kind, Object target) { this.kind = kind; this.target = target; }
  @Override public final void onClick(View ignored) {
    Object ref = this.target;
    switch (this.kind) {
      case 0: { ((StoreScannerActivity) ref).finish(); return; }
      case 1: {
        StoreScannerActivity activity = (StoreScannerActivity) ref;
        // Without a camera controller the click does nothing, so torchOn and the label stay
        // unchanged.
        if (activity.cameraController != null) {
          // torchOn is flipped, the new value goes to the camera, and the label follows it.
          activity.cameraController.setTorch(activity.torchOn ^= true);
          String text = activity.torchOn ? "Matikan lampu" : "Lampu";
          activity.flashButton.setText(text); }
        return; }
      default: ((UiUpdateTask) ref).run(); return; }
  }
}
