package app.invoice;

import android.content.Intent;
import android.view.View;

import androidx.camera.lifecycle.LifecycleCamera;

import com.calbelor.kckasirselling.MainActivity;
import com.calbelor.kcshared.StoreScannerActivity;

/**
 * Buttons of the main screen by kind: 1 the scanner's torch ("Lampu"), 2 closes the scanner
 * ("Tutup"), 3 scans a connection QR, and 0 and 4 go back to the connect page.
 */
public final class ActionClickListener implements View.OnClickListener {
  public final MainActivity activity;
  public final int kind;

  public ActionClickListener(MainActivity activity, int kind) { this.activity = activity; this.kind = kind; }

  @Override public void onClick(View view) {
    switch (kind) {
      case 1: {
        LifecycleCamera camera = activity.boundCamera;
        if (camera == null) return;
        boolean on = !camera.useCaseAdapter.camera.torchOn;
        camera.useCaseAdapter.camera.enableTorch(on);
        activity.lightButton.setText(on ? "Matikan lampu" : "Lampu");
        return;
      }
      case 2: activity.stopScanner(); return;
      case 3:
        // The scanned code comes back through permissionLauncher to ActivityHolder.
        activity.pairingCameraOpen = true;
        activity.permissionLauncher.launch(new Intent(activity, StoreScannerActivity.class).putExtra(StoreScannerActivity.EXTRA_PAIRING, true));
        return;
      default: activity.showConnectPage(""); return;
    }
  }
}
