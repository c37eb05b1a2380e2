/*
 * Builds its screen in code: a full-screen camera preview and a bottom bar with a hint, a torch
 * button and a close button. onCreate creates the barcode scanner and the camera controller, whose
 * image analysis passes frames to BarcodeCallback on one background thread. Once camera permission
 * is granted, ActionRunnable kind 15 runs on the main thread when the controller's initFuture
 * completes. The volatile flags are shared with work off the UI thread; ScannerCallbackTask clears
 * scannerRetained when a frame's scan ends. onDestroy closes the scanner and stops the analysis
 * thread.
 */
package com.calbelor.kcshared;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import app.async.ActionRunnable;
import app.camera.EdgeToEdgeListener;
import app.selling.ContextSupport;
import app.store.ActionClickListener;
import app.store.BarcodeCallback;

import barcode.ScanOptions;

import cameraview.CameraPreview;

import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl;

import controller.ScannerCameraController;

import insets.ViewSupport;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import scanning.ScannerFactory;

import sdk.SdkContext;

/**
 * Scans one code with the camera and returns it as the "code" extra (RESULT_OK); closing returns
 * RESULT_CANCELED. In pairing mode (EXTRA_PAIRING) it reads QR codes only, else product barcodes.
 * When several codes are in view, the one nearest the frame's centre is returned.
 */
public final class StoreScannerActivity extends ComponentActivity {
  public static final String EXTRA_PAIRING = "pairing";
  /**
   * onRequestPermissionsResult ignores results carrying any other code.
   */
  static final int REQUEST_CAMERA = 104;

  public ScannerCameraController cameraController;
  public BarcodeScannerImpl barcodeScanner;
  public Button flashButton;
  public TextView hintView;
  public boolean pairingMode, torchOn;
  /**
   * Volatile because it is written on the UI thread and may be read on the analysis thread.
   */
  public volatile boolean resumed;
  /**
   * Cleared by ScannerCallbackTask after each scan, whatever its outcome, so the next frame can be
   * taken.
   */
  public volatile boolean scannerRetained;
  /**
   * Increases on each pause, so a value captured before a pause no longer matches afterwards.
   */
  public volatile int pauseCount;
  /**
   * One thread, so frames are analysed one at a time and in order.
   */
  public final ExecutorService analysisExecutor = Executors.newSingleThreadExecutor();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set first, so that the back key, the close button or an error finish all report
    // RESULT_CANCELED unless a code replaces it later.
    setResult(RESULT_CANCELED);
    pairingMode = getIntent().getBooleanExtra(EXTRA_PAIRING, false);
    float density = getResources().getDisplayMetrics().density;
    FrameLayout root = new FrameLayout(this);
    root.setBackgroundColor(Color.BLACK);
    root.addView(new CameraPreview(this), new FrameLayout.LayoutParams(-1, -1));
    LinearLayout bar = new LinearLayout(this);
    bar.setOrientation(LinearLayout.VERTICAL);
    bar.setBackgroundColor(Color.argb(200, 0, 0, 0));
    // Converts 12 dp to pixels: at density 2.0 the padding is 24 px.
    int pad = Math.round(12 * density);
    bar.setPadding(pad, pad, pad, pad);
    hintView = new TextView(this);
    hintView.setText(com.calbelor.kckasirselling.R.string.scanner_help);
    hintView.setTextColor(Color.WHITE);
    hintView.setTextSize(15);
    bar.addView(hintView);
    LinearLayout buttons = new LinearLayout(this);
    flashButton = new Button(this);
    flashButton.setText("Lampu");
    flashButton.setEnabled(false);
    flashButton.setOnClickListener(new ActionClickListener(1, this));
    buttons.addView(flashButton, new LinearLayout.LayoutParams(0, -2, 1f));
    Button close = new Button(this);
    close.setText("Tutup");
    close.setOnClickListener(new ActionClickListener(0, this));
    buttons.addView(close, new LinearLayout.LayoutParams(0, -2, 1f));
    bar.addView(buttons);
    root.addView(bar, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
    setContentView(root);
    ViewSupport.setInsetsListener(root, new EdgeToEdgeListener(0));
    // The scanner comes from the SdkContext registry, and its options differ by mode.
    barcodeScanner = ((ScannerFactory) SdkContext.getInstance().get(ScannerFactory.class)).create(new ScanOptions(pairingMode ? 256 : 8191));
    cameraController = new ScannerCameraController(this);
    // The analyzer is set before the camera starts, so no frame arrives without one.
    cameraController.setImageAnalysisAnalyzer(analysisExecutor, new BarcodeCallback(this));
    // Without the permission, the camera waits for onRequestPermissionsResult.
    if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) startCamera();
    else requestPermissions(new String[] { Manifest.permission.CAMERA }, REQUEST_CAMERA);
  }

  private void startCamera() {
    // The listener runs on the main thread, through getMainExecutor from API 28 or a main-looper
    // Handler before that.
    cameraController.initFuture.addListener(new ActionRunnable(15, this), ContextSupport.mainExecutor(this));
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode != REQUEST_CAMERA) return;
    // An empty grantResults, such as an interrupted request, counts as a denial.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) startCamera();
    else finishWithError("Izin kamera belum diberikan. Aktifkan izin kamera di pengaturan Android.");
  }

  /**
   * Set after super, so the flag reads true only once the activity is resumed.
   */
  @Override protected void onResume() { super.onResume(); resumed = true; }

  /** Results of frames taken before a pause no longer count. */
  @Override protected void onPause() { resumed = false; pauseCount++; super.onPause(); }

  @Override protected void onDestroy() {
    // shutdown stops new frames, while a frame already queued may still finish.
    barcodeScanner.close();
    analysisExecutor.shutdown();
    super.onDestroy();
  }

  public void showStatus(String message) { hintView.setText(message); }

  /**
   * The result stays RESULT_CANCELED from onCreate.
   */
  public void finishWithError(String message) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    finish();
  }
}
