/*
 * Runs a single-activity sales client that builds its whole view tree in code and shows a store's
 * web app inside one WebView. A connection page, a camera barcode panel and a toast overlay
 * surround that WebView. A store address comes from the connection page or from saved preferences
 * and goes through connect, which validates and normalizes it, shows a loading screen and hands
 * the origin to a ConfigLoadTask on connectExecutor. showConnectionError and showConnectPage are
 * the fallback screens. The counters connectionAttempt and cameraSession advance whenever a
 * connection or camera session is replaced, and their values are passed to background callbacks.
 * The "selling_connections" preferences hold saved profiles, the selected origin and any
 * unconfirmed-sale origin, which blocks switching stores.
 */
package com.calbelor.kckasirselling;

import sdk.ResultContract;
import sdk.SdkContext;

import app.invoice.TaskRunnable;
import app.invoice.MainReceiver;
import app.invoice.BackCallbackHolder;
import app.invoice.PermissionDenyingChromeClient;
import app.invoice.MainWebViewClient;
import app.invoice.CornerMarkView;
import app.invoice.CooldownTimer;
import app.invoice.InvoicePrinter;
import app.invoice.InvoiceShareSession;
import app.invoice.ActionClickListener;
import app.invoice.ConfigLoadTask;
import app.invoice.UiUpdateTask;
import app.invoice.InvoiceDownloadListener;
import app.invoice.ConnectionModeListener;
import app.invoice.PairingCallback;
import app.invoice.DialogActionListener;
import app.invoice.MainDialogListener;
import app.invoice.NoopClickListener;
import app.invoice.ActivityHolder;
import app.invoice.FocusTouchListener;
import app.invoice.ConnectClickListener;
import app.invoice.SaveClickListener;

import cameraview.CameraPreview;
import cameraview.RenderMode;
import cameraview.ScaleMode;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.camera.lifecycle.LifecycleCamera;

import notifications.NotificationsApi24;
import notifications.NotificationsCompat;

import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl;

import sequence.GeneratedSequence;
import sequence.RandomCodeSupplier;
import sequence.SequenceIterable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import app.selling.ContextSupport;
import app.selling.BarAppearance;
import app.selling.UrlMatcher;
import app.selling.UrlNormalizer;

import insets.BarController;
import insets.BarController26;
import insets.BarController30;
import insets.ViewSupport;
import insets.WindowSupport;

import org.json.JSONArray;
import org.json.JSONObject;

import launch.DispatchTask;
import launch.ResultLauncher;
import result.LifecycleContainer;
import result.ResultObserver;
import app.async.ActionRunnable;
import concurrent.PendingResult;
import app.camera.EdgeToEdgeListener;
import app.store.AppUpdater;
import app.store.OpenLinkListener;
import app.store.TaggedCancelListener;
import app.tasks.UpdateDownloadTask;
import barcode.ScanOptions;
import scanning.ScannerFactory;
import androidx.webkit.WebViewFeature;
import compat.Api26Helper;
import androidx.webkit.internal.WebViewFeatureInternal;
import compat.WebViewProvider;
import receivers.ReceiverRegistrar26;
import receivers.ReceiverRegistrar33;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.activity.ActivityResultRegistry;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Lifecycle;

public class MainActivity extends ComponentActivity {

  /**
   * Shared palette: BACKGROUND_COLOR fills the frame, layouts, WebView and navigation bar,
   * TEXT_COLOR is applied by createTextView, and ACCENT_COLOR tints buttons, the scan button and
   * the toast.
   */
  public static final int BACKGROUND_COLOR = Color.rgb(244, 246, 240), TEXT_COLOR = Color.rgb(19, 58, 56);
  public static final int ACCENT_COLOR = Color.rgb(20, 125, 105);
  /**
   * Request code passed to requestPermissions in startScanner and matched again in
   * onRequestPermissionsResult.
   */
  static final int REQUEST_CAMERA = 103;

  /**
   * Main-thread handler that schedules the toast dismissal runnables; stopScanner removes the scan
   * timeout from it.
   */
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Single worker that runs ConfigLoadTask; onDestroy calls shutdownNow on it, which interrupts a
   * load in progress.
   */
  public final ExecutorService connectExecutor = Executors.newSingleThreadExecutor();
  public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
  /**
   * Receives the share-session close task from releaseWebView so that work runs off the calling
   * thread; onDestroy shuts it down only after releaseWebView.
   */
  public final ExecutorService closeExecutor = Executors.newSingleThreadExecutor();
  public final AtomicBoolean busy = new AtomicBoolean(false);

  /**
   * Scan cooldown state; startScanner and stopScanner reset its armed, deadline and lastEventTime
   * fields while holding its own monitor.
   */
  public final CooldownTimer cooldown = new CooldownTimer();
  public SharedPreferences prefs;

  /**
   * Origin that page loads are checked against in isAllowedPageLoad; showConnectPage sets it to
   * null so no load passes.
   */
  public volatile String currentUrl;
  /**
   * Address of the last failed connection, set by showConnectionError and cleared by connect and
   * showConnectPage; reconnectLast retries only while it is non-null.
   */
  public String pendingUrl;
  /**
   * Mode of the current connection, compared against "pc", "full" and "local"; it stays empty
   * until connect assigns it.
   */
  public String connectionType = "";
  public volatile WebView webView;
  public InvoicePrinter activeTask;
  public InvoiceShareSession shareSession;
  public BarcodeScannerImpl barcodeScanner;
  public LinearLayout rootLayout, scannerPanel;
  public FrameLayout rootFrame, contentContainer, headerLayout;
  public CameraPreview cameraPreview;
  public TextView toastView, scanHintView;
  public ProcessCameraProvider cameraProvider;

  public LifecycleCamera boundCamera;
  public Button lightButton;
  /**
   * Non-null only while the connection page is built and not replaced by connect;
   * onSaveInstanceState stores that fact as "connectionFormOpen".
   */
  public PairingCallback connectionForm;
  /**
   * pageLoaded gates notifyCameraState and startScanner. destroyed is set first in onDestroy and
   * makes reconnectLast, showToast and isAllowedPageLoad give up.
   */
  public boolean pageLoaded, destroyed;

  public volatile boolean cameraActive;
  public boolean pairingCameraOpen;
  public int connectionAttempt;
  /**
   * Incremented by every startScanner and stopScanner call, so a session number captured earlier
   * no longer matches once the camera is restarted or stopped.
   */
  public volatile int cameraSession;
  public String lastBarcode;
  public long lastScanTime;
  public boolean scanPending;

  /**
   * Product id given to connect as openProductId and reused by reconnectLast for the retry.
   */
  public String pendingSource = "";

  // Terisi selama listener pesan "kcNative" terpasang pada WebView.
  public String webMessageOrigin;

  /**
   * Registered in onStart and unregistered in onStop, so it only receives connectivity broadcasts
   * while the activity is visible.
   */
  public final MainReceiver connectivityReceiver = new MainReceiver(this);

  public MainActivity() {
    // Mendaftarkan peluncur pemindai QR koneksi pada registry hasil Activity sebelum lifecycle mencapai STARTED.
    ResultContract contract = new ResultContract(7);
    ActivityHolder callback = new ActivityHolder(this);
    ActivityResultRegistry registry = activityResultRegistry;
    Intrinsics.checkNotNull(registry, "registry");
    // getAndIncrement gives every registration made through this activity a distinct key suffix.
    String key = "activity_rq#" + nextLocalRequestCode.getAndIncrement();
    Intrinsics.checkNotNull(key, "key");
    LifecycleRegistry lifecycle = lifecycleRegistry;
    // Registration is refused once the lifecycle is at STARTED or later, because the enum
    // comparison follows declaration order and STARTED and RESUMED both compare as greater or
    // equal.
    if (lifecycle.state.compareTo(Lifecycle.State.STARTED) >= 0) {
      String message = "LifecycleOwner " + this + " is attempting to register while current state is " + lifecycle.state
          + ". LifecycleOwners must call register before they are STARTED.";
      throw new IllegalStateException(message);
    }
    LinkedHashMap keyToCode = registry.keyToCode;
    // Only a key that has no request code yet gets one. Random candidates are drawn until one is
    // absent from codeToKey, and the winner is stored in both maps so lookups work by key or by
    // code.
    if (keyToCode.get(key) == null) {
      GeneratedSequence sequence = new GeneratedSequence(new RandomCodeSupplier());
      Iterator iterator = new SequenceIterable(sequence).iterator();
      Number number;
      int code;
      Map codeToKey;
      do {
        if (!iterator.hasNext()) {
          // Reached only if the iterator reports no further element before a free code is found.
          throw new NoSuchElementException("Sequence contains no element matching the predicate.");
        }
        number = (Number) iterator.next();
        code = number.intValue();
        codeToKey = registry.codeToKey;
      } while (codeToKey.containsKey(code));
      int requestCode = number.intValue();
      codeToKey.put(requestCode, key);
      keyToCode.put(key, requestCode);
    }
    LinkedHashMap containers = registry.keyToLifecycleContainers;
    // An existing container for the key is reused so observers attached earlier stay in place;
    // otherwise a new one is created on this activity's lifecycle.
    LifecycleContainer container = (LifecycleContainer) containers.get(key);
    if (container == null) {
      container = new LifecycleContainer(lifecycle);
    }
    ResultObserver observer = new ResultObserver(registry, key, callback, contract);
    container.lifecycle.addObserver(observer);
    container.observers.add(observer);
    containers.put(key, container);
    // The launcher uses the same registry, key and contract as the observer registered just above.
    permissionLauncher = new ResultLauncher(registry, key, contract, 17, false);
    // Assigned here because the field is final; stopScanner removes this task from mainHandler.
    scanTimeoutRunnable = new DispatchTask(5, this);
  }

  /**
   * Static helper that takes the activity explicitly. The neutral and negative buttons hand
   * MainDialogListener modes 1 and 2 back to the activity, and the positive button uses
   * NoopClickListener.
   */
  public static void showExitConfirmation(MainActivity activity) {
    new AlertDialog.Builder(activity).setTitle("KC Kasir Selling").setMessage("Draf penjualan tetap tersimpan pada perangkat ini.").setPositiveButton("Tetap di aplikasi", new NoopClickListener()).setNeutralButton("Ganti koneksi", new MainDialogListener(activity, 1)).setNegativeButton("Tutup aplikasi", new MainDialogListener(activity, 2)).show();
  }

  /**
   * A missing "profiles" entry reads as "[]" and any parse exception falls into the catch, so
   * callers get an array in every case, possibly an empty one.
   */
  public final JSONArray loadProfiles() {
    try { return new JSONArray(prefs.getString("profiles", "[]")); }
    catch (Exception exception) { return new JSONArray(); }
  }

  public final void showConnectionError(String url, String message) {
    // Recording url in pendingUrl lets reconnectLast retry it from onResume. The scanner stops and
    // the content area is replaced by the error layout.
    pendingUrl = url; pageLoaded = false; stopScanner(); contentContainer.removeAllViews();
    LinearLayout layout = new LinearLayout(this); layout.setPadding(dp(24), dp(24), dp(24), dp(24)); layout.setOrientation(LinearLayout.VERTICAL); layout.setGravity(Gravity.CENTER);
    layout.addView(createTextView("Belum terhubung", 24, true));
    // Only "full" connections get the cloud wording; every other type, including an empty one,
    // gets the network-and-PC hint.
    layout.addView(createTextView("full".equals(connectionType) ? "Periksa internet HP dan alamat Cloud Penuh toko, lalu coba lagi." : "Periksa jaringan HP dan alamat toko. Untuk koneksi melalui PC, pastikan komputer utama menyala dan KC Kasir aktif.", 17, false));
    // Retry goes back through ConnectClickListener with the same url and message, and the second
    // button opens the profile switcher through mode 4.
    Button retry = createButton("Coba lagi"); retry.setOnClickListener(new ConnectClickListener(this, url, message, 1));
    layout.addView(retry);
    Button profiles = createButton("Ganti koneksi toko"); profiles.setOnClickListener(new ActionClickListener(this, 4)); layout.addView(profiles);
    addFooter(layout); contentContainer.addView(layout);
  }

  public final void reconnectLast() {
    // connect clears pendingUrl on entry, so another automatic retry needs pendingUrl set again,
    // as showConnectionError does.
    if (destroyed || pendingUrl == null) return;
    // The display name is read from "name:" plus the address and falls back to "Toko".
    connect(pendingUrl, prefs.getString("name:" + pendingUrl, "Toko"), connectionType, pendingSource);
  }

  public final void connect(String rawUrl, String label, String type, String openProductId) {
    headerLayout.setVisibility(View.VISIBLE);
  // The fields are reset before validation, so a rejected address leaves no stale pendingUrl, mode
  // or product id behind.
  pendingUrl = null; connectionType = type; pendingSource = openProductId; hideKeyboard();
    String nextOrigin;
    // A normalization failure is shown on the connection page as the exception message, and
    // nothing is loaded.
    try { nextOrigin = UrlNormalizer.normalize(rawUrl); } catch (IllegalArgumentException error) { showConnectPage(error.getMessage()); return; }
    if (("pc".equals(type) || "full".equals(type)) && !nextOrigin.startsWith("https://")) { showConnectPage("Gunakan alamat HTTPS tetap dari pengelola toko. Untuk IP komputer, pilih Wi-Fi lokal saja."); return; }
    String recoveryOrigin = prefs.getString("pendingOrigin", "");
    if (!recoveryOrigin.isEmpty() && !recoveryOrigin.equals(nextOrigin)) { showConnectPage("Masih ada penjualan yang belum terkonfirmasi di " + recoveryOrigin + ". Hubungkan ke alamat tersebut dan periksa statusnya sebelum mengganti koneksi."); return; }
    // The form reference is dropped, the camera unbound and the current load stopped before the
    // content area is cleared for the loading screen.
    connectionForm = null; stopScanner(); pageLoaded = false; webView.stopLoading(); contentContainer.removeAllViews();
    LinearLayout loading = new LinearLayout(this); loading.setPadding(dp(24), dp(24), dp(24), dp(24)); loading.setOrientation(LinearLayout.VERTICAL); loading.setGravity(Gravity.CENTER);
    loading.addView(createTextView("Menghubungkan ke KC Kasir…", 21, true)); loading.addView(new ProgressBar(this));
    Button profiles = createButton("Ganti koneksi"); profiles.setOnClickListener(new ActionClickListener(this, 0)); loading.addView(profiles);
    addFooter(loading); contentContainer.addView(loading);
    // The pre-incremented attempt number travels with the task. Later connect calls,
    // showConnectPage and onDestroy all advance connectionAttempt, so the task's copy can be
    // compared against the current value.
    int attempt = ++connectionAttempt;
    connectExecutor.execute(new ConfigLoadTask(this, nextOrigin, type, attempt, openProductId, label));
  }

  @SuppressLint("SetJavaScriptEnabled")
  public final void setupWebView() {
    // releaseWebView runs first so only one WebView and its listeners exist at a time; overscroll
    // effects are disabled.
    releaseWebView(); webView = new WebView(this); webView.setBackgroundColor(BACKGROUND_COLOR); webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    // JavaScript and DOM storage are enabled for the web app. File and content access,
    // script-opened windows, multiple windows, mixed content, caching and form-data saving are all
    // turned off.
    WebSettings settings = webView.getSettings(); settings.setJavaScriptEnabled(true); settings.setDomStorageEnabled(true); settings.setAllowFileAccess(false); settings.setAllowContentAccess(false); settings.setJavaScriptCanOpenWindowsAutomatically(false); settings.setSupportMultipleWindows(false); settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW); settings.setCacheMode(WebSettings.LOAD_NO_CACHE); settings.setSaveFormData(false); settings.setMediaPlaybackRequiresUserGesture(true);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Api26Helper.configureSettings(settings);
    // The app token is appended after the default user agent rather than replacing it.
    settings.setUserAgentString(settings.getUserAgentString() + " KCKasirSelling/1.1.12");
    // First-party cookies are accepted and third-party cookies are refused for this WebView.
    CookieManager.getInstance().setAcceptCookie(true); CookieManager.getInstance().setAcceptThirdPartyCookies(webView, false); webView.setWebChromeClient(new PermissionDenyingChromeClient());
    webView.setDownloadListener(new InvoiceDownloadListener(this));
    webView.setWebViewClient(new MainWebViewClient(this));
  }

  public final void releaseWebView() {
    // Each field is cleared before the old objects are torn down, so code that reads webView,
    // activeTask or shareSession afterwards sees null.
    InvoicePrinter task = activeTask;
    if (task != null) { task.destroyWebView(); activeTask = null; }
    InvoiceShareSession session = shareSession;
    shareSession = null;
    // The session is closed on closeExecutor instead of the calling thread.
    if (session != null) closeExecutor.execute(new ActionRunnable(12, session));
    WebView view = webView;
    webView = null;
    pageLoaded = false;
    if (view == null) return;
    // Listener pesan "kcNative" dilepas sebelum WebView dihancurkan.
    if (webMessageOrigin != null && WebViewFeature.isFeatureSupported("WEB_MESSAGE_LISTENER")) {
      // Throws if the internal feature check disagrees with the isFeatureSupported result just
      // above.
      if (!WebViewFeatureInternal.WEB_MESSAGE_LISTENER.isSupported()) throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
      WebViewProvider.instance.createWebView(view).removeWebMessageListener("kcNative");
    }
    webMessageOrigin = null;
    // The clients and the download listener are detached before destroy, so the dying view no
    // longer holds this activity's callbacks.
    view.stopLoading(); view.setWebViewClient(null); view.setWebChromeClient(null); view.setDownloadListener(null);
    // Detaching from the parent before destroy keeps a destroyed view out of the layout.
    if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    view.destroy();
  }

  @Override public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Restored from saved state; a fresh launch starts with the pairing camera marked closed.
    pairingCameraOpen = bundle != null && bundle.getBoolean("pairingCameraOpen");
    // Mode 0 is MODE_PRIVATE.
    prefs = getSharedPreferences("selling_connections", 0);
    // rootFrame holds rootLayout and, later, the toast overlay. rootLayout stacks the header, the
    // scanner panel and contentContainer, which takes the remaining height through weight 1.
    FrameLayout frame = rootFrame = new FrameLayout(this); int background = BACKGROUND_COLOR; frame.setBackgroundColor(background);
    (rootLayout = new LinearLayout(this)).setOrientation(LinearLayout.VERTICAL); rootLayout.setBackgroundColor(background);
    rootFrame.addView(rootLayout, new FrameLayout.LayoutParams(-1, -1)); setContentView(rootFrame);
    Window window = getWindow(); int sdk = Build.VERSION.SDK_INT;
    // Content is laid out behind the system bars: API 30 and later use
    // setDecorFitsSystemWindows(false), and older versions OR extra flags into the current system
    // UI visibility.
    if (sdk >= 30) WindowSupport.setDecorFitsSystemWindows(window, false);
    else { View decorView = window.getDecorView(); decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x700); }
    Window barWindow = getWindow(); int barSdk = Build.VERSION.SDK_INT; BarAppearance bars;
    // One bar controller is picked per API level band: 30 and up, 26 to 29, or below 26.
    if (barSdk >= 30) bars = new BarController30(barWindow); else if (barSdk >= 26) bars = new BarController26(barWindow); else bars = new BarController(barWindow);
    bars.applyLightStatusBars();
    // The navigation bar color and light navigation icons are applied only from API 27.
    if (sdk >= 27) { getWindow().setNavigationBarColor(background); bars.applyLightNavigationBars(); }
    ViewSupport.setInsetsListener(rootFrame, new EdgeToEdgeListener(3));
    UiUpdateTask backAction = new UiUpdateTask(this, 3);
    // The back button is a 48dp square.
    int size = dp(48);
    FrameLayout header = new FrameLayout(this); header.setBackgroundColor(Color.rgb(246, 249, 245));
    ImageButton backButton = new ImageButton(this); backButton.setImageResource(R.drawable.ic_back); backButton.setScaleType(ImageView.ScaleType.CENTER); backButton.setContentDescription("Kembali ke koneksi");
    if (sdk >= 26) Api26Helper.decorateButton(backButton);
    // This ActionClickListener comes from app.store, not the imported app.invoice class, and wraps
    // UiUpdateTask mode 3.
    backButton.setBackground(new RippleDrawable(ColorStateList.valueOf(571634785), null, null)); backButton.setOnClickListener(new app.store.ActionClickListener(2, backAction));
    header.addView(backButton, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.LEFT));
    headerLayout = header; rootLayout.addView(header, new LinearLayout.LayoutParams(-1, -2));
    (scannerPanel = new LinearLayout(this)).setOrientation(LinearLayout.VERTICAL); scannerPanel.setBackgroundColor(Color.WHITE); scannerPanel.setVisibility(View.GONE);
    LinearLayout toolbar = new LinearLayout(this); toolbar.setGravity(Gravity.CENTER_VERTICAL); toolbar.setPadding(dp(12), dp(4), dp(8), dp(4));
    toolbar.addView(createTextView("Scan barcode", 19, true), new LinearLayout.LayoutParams(0, dp(48), 1f));
    (lightButton = createSecondaryButton("Lampu")).setOnClickListener(new ActionClickListener(this, 1)); toolbar.addView(lightButton, new LinearLayout.LayoutParams(dp(110), dp(48)));
    Button closeButton = createSecondaryButton("Tutup"); closeButton.setOnClickListener(new ActionClickListener(this, 2));
    LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(dp(85), dp(48)); closeParams.leftMargin = dp(8); toolbar.addView(closeButton, closeParams);
    scannerPanel.addView(toolbar);
    (cameraPreview = new CameraPreview(this)).setImplementationMode(RenderMode.COMPATIBLE); cameraPreview.setScaleType(ScaleMode.FILL_CENTER);
    FrameLayout previewFrame = new FrameLayout(this); previewFrame.addView(cameraPreview, new FrameLayout.LayoutParams(-1, -1)); previewFrame.addView(new CornerMarkView(this, this), new FrameLayout.LayoutParams(-1, -1));
    // Through weight 1, the preview takes the panel height left after the toolbar and hint;
    // CornerMarkView is stacked over it.
    scannerPanel.addView(previewFrame, new LinearLayout.LayoutParams(-1, 0, 1f));
    cameraPreview.setOnTouchListener(new FocusTouchListener(this));
    (scanHintView = createTextView("Arahkan QR atau barcode ke kamera", 14, true)).setPadding(dp(12), dp(8), dp(12), dp(8)); scanHintView.setMinHeight(dp(45)); scannerPanel.addView(scanHintView);
    // The initial height is 280dp; startScanner overwrites it before the panel is shown.
    rootLayout.addView(scannerPanel, new LinearLayout.LayoutParams(-1, dp(280)));
    FrameLayout content = contentContainer = new FrameLayout(this); rootLayout.addView(content, new LinearLayout.LayoutParams(-1, 0, 1f));
    // The WebView is created here but not attached to contentContainer at this point, so the
    // content area starts empty.
    setupWebView();
    (toastView = createTextView("", 15, true)).setTextColor(Color.WHITE); toastView.setBackground(createRoundedBackground(ACCENT_COLOR)); toastView.setPadding(dp(14), dp(10), dp(14), dp(10)); toastView.setMaxLines(3); toastView.setEllipsize(TextUtils.TruncateAt.END); toastView.setVisibility(View.GONE); toastView.setElevation(dp(8)); toastView.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
    // Added to rootFrame after rootLayout, so the toast draws above the content at the top edge.
    FrameLayout.LayoutParams toastParams = new FrameLayout.LayoutParams(-1, -2, Gravity.TOP); toastParams.setMargins(dp(12), dp(6), dp(12), 0); rootFrame.addView(toastView, toastParams);
    // Only on a fresh launch, not when the activity is recreated from saved state.
    if (bundle == null) {
      // Pemeriksaan rilis paling sering sekali sehari, dilewati untuk build ".preview".
      ExecutorService updateExecutor = AppUpdater.executor;
      String packageName = getPackageName();
      SharedPreferences releasePrefs = getSharedPreferences("kc-release-check", 0);
      // Milliseconds since the last stored check; a missing value counts from 0.
      long elapsed = System.currentTimeMillis() - releasePrefs.getLong("https://sync.example", 0L);
      // Runs when the package does not end in ".preview" and either a day (86400000 ms) has passed
      // or the clock went backwards. A check 25 hours ago gives 90000000 ms and runs; one 2 hours
      // ago gives 7200000 ms and does not.
      if (!packageName.endsWith(".preview") && (elapsed < 0L || elapsed >= 86400000L)) {
        UpdateDownloadTask task = new UpdateDownloadTask(packageName, this, releasePrefs, 9);
        AppUpdater.executor.execute(task);
      }
    }
    ((OnBackPressedDispatcher) onBackPressedDispatcher.getValue()).addCallback(this, new BackCallbackHolder(this));
    // An unconfirmed-sale origin takes priority over the selected one, and both default to empty.
    String saved = prefs.getString("pendingOrigin", prefs.getString("selected", ""));
    // With intent data the connection page is shown first. Only a VIEW intent whose scheme equals
    // the package name and whose host is "pair" opens the confirmation dialog and returns; other
    // data falls through to the auto-connect below.
    if (getIntent().getData() != null) {
      showConnectPage("");
      PairingCallback form = connectionForm;
      Intent intent = getIntent();
      Uri uri = intent == null ? null : intent.getData();
      if (uri != null && "android.intent.action.VIEW".equals(intent.getAction()) && getPackageName().equals(uri.getScheme()) && "pair".equals(uri.getHost())) {
        String origin = uri.getQueryParameter("origin");
        new AlertDialog.Builder(this).setTitle("Buka toko dari QR?").setMessage(origin).setOnCancelListener(new TaggedCancelListener(1, intent)).setNegativeButton("Batal", new DialogActionListener(3, intent)).setPositiveButton("Buka toko", new OpenLinkListener(intent, this, uri, connectExecutor, form)).show();
        return;
      }
    }
    // Auto-connect is skipped when recreating with the connection form open, so the user stays on
    // the form.
    if (!saved.isEmpty() && (bundle == null || !bundle.getBoolean("connectionFormOpen"))) {
      connect(saved, prefs.getString("name:".concat(saved), "Toko"), prefs.getString("type:".concat(saved), ""), "");
      return;
    }
    showConnectPage("");
  }

  /**
   * The connectivity receiver is registered not-exported on API 26 and later; older versions pass
   * ContextSupport's permission to registerReceiver. onStop undoes this.
   */
  @Override public final void onStart() { super.onStart(); IntentFilter f = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION); if (Build.VERSION.SDK_INT >= 33) ReceiverRegistrar33.register(this, connectivityReceiver, f, null, null, Context.RECEIVER_NOT_EXPORTED); else if (Build.VERSION.SDK_INT >= 26) ReceiverRegistrar26.register(this, connectivityReceiver, f, null, null, Context.RECEIVER_NOT_EXPORTED); else registerReceiver(connectivityReceiver, f, ContextSupport.receiverPermission(this), null); }
  @Override public final void onStop() { unregisterReceiver(connectivityReceiver); super.onStop(); }
  /**
   * Each resume calls reconnectLast, which acts only while a failed address is pending.
   */
  @Override public final void onResume() { super.onResume(); if (webView != null) webView.onResume(); reconnectLast(); }
  /**
   * Stops the camera and the toast on pause, and flushes cookies to storage.
   */
  @Override public final void onPause() { stopScanner(); hideToastNow(); if (webView != null) webView.onPause(); CookieManager.getInstance().flush(); super.onPause(); }
  @Override public final void onDestroy() {
    // destroyed and connectionAttempt change first so late callbacks see the activity as gone.
    // connectExecutor is interrupted, while backgroundExecutor finishes queued work. closeExecutor
    // is shut down only after releaseWebView has queued the share-session close, since a shut-down
    // executor refuses new tasks.
    destroyed = true; connectionAttempt++; stopScanner(); hideToastNow(); if (barcodeScanner != null) barcodeScanner.close(); connectExecutor.shutdownNow(); backgroundExecutor.shutdown(); releaseWebView(); closeExecutor.shutdown(); super.onDestroy();
  }

  @Override public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == REQUEST_CAMERA) {
      // An empty grantResults array, as when the request is cancelled, counts as denied; 0 is
      // PERMISSION_GRANTED.
      if (grantResults.length > 0 && grantResults[0] == 0) { startScanner(); return; }
      // The page is told through notifyCameraState, and a long toast explains that search still
      // works.
      notifyCameraState("error", "Izin kamera belum diberikan. Aktifkan izin kamera di pengaturan Android.");
      Toast.makeText(this, "Izin kamera diperlukan untuk scan. Pencarian barang tetap dapat digunakan.", Toast.LENGTH_LONG).show();
    }
  }

  public final Button createButton(String text) {
    // Base button with a 52dp minimum height, white text and no forced capitals.
    Button button = new Button(this); button.setText(text); button.setTextSize(16); button.setAllCaps(false); button.setMinHeight(dp(52)); button.setTextColor(Color.WHITE);
    button.setBackgroundTintList(ColorStateList.valueOf(ACCENT_COLOR));
    return button;
  }

  public final GradientDrawable createRoundedBackground(int color) {
    GradientDrawable drawable = new GradientDrawable();
    drawable.setColor(color);
    drawable.setCornerRadius(dp(10));
    return drawable;
  }

  public final Button createSecondaryButton(String text) {
    Button button = createButton(text);
    // The tint is cleared so the ripple over the rounded accent background is what shows.
    button.setMinHeight(dp(44)); button.setMinimumHeight(dp(44)); button.setPadding(dp(8), 0, dp(8), 0); button.setTextSize(14); button.setBackgroundTintList(null);
    button.setBackground(new RippleDrawable(ColorStateList.valueOf(Color.argb(45, 255, 255, 255)), createRoundedBackground(ACCENT_COLOR), null));
    return button;
  }

  public final TextView createTextView(String text, int size, boolean bold) {
    // Every text view gets 7dp of vertical padding and the shared text color.
    TextView view = new TextView(this); view.setText(text); view.setTextSize(size); view.setTextColor(TEXT_COLOR); if (bold) view.setTypeface(null, android.graphics.Typeface.BOLD); view.setPadding(0, dp(7), 0, dp(7)); return view;
  }

  public final void addFooter(LinearLayout layout) {
    // The bold span runs from the index found by indexOf to the end of the text.
    TextView footer = createTextView("KC Kasir • Powered by\nSample Works Studio", 12, false); SpannableString text = new SpannableString(footer.getText()); int start = text.toString().indexOf("Sample"); text.setSpan(new StyleSpan(Typeface.BOLD), start, text.length(), 0); footer.setText(text); footer.setGravity(Gravity.CENTER); layout.addView(footer);
    TextView version = createTextView("Versi 1.1.12", 12, false); version.setGravity(Gravity.CENTER); version.setTextColor(Color.rgb(88, 115, 106)); version.setPadding(0, 0, 0, dp(7)); layout.addView(version);
  }

  public final void showConnectPage(String message) {
    // Advancing connectionAttempt and clearing currentUrl makes a running connection's attempt
    // number stale. isAllowedPageLoad then rejects every load until another origin is set.
    headerLayout.setVisibility(View.GONE); connectionAttempt++; pendingUrl = null; stopScanner(); hideToastNow(); pageLoaded = false; currentUrl = null; webView.stopLoading(); contentContainer.removeAllViews();
    ScrollView scroll = new ScrollView(this); scroll.setFillViewport(true); LinearLayout layout = new LinearLayout(this); layout.setOrientation(LinearLayout.VERTICAL); layout.setPadding(dp(24), dp(20), dp(24), dp(20)); scroll.addView(layout);
    TextView title = createTextView("KC Kasir Selling", 27, true); title.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_kasir_brand, 0, 0, 0); title.setCompoundDrawablePadding(dp(10)); title.setGravity(Gravity.START | Gravity.CENTER_VERTICAL); layout.addView(title); layout.addView(createTextView("Hubungkan ke KC Kasir", 20, true));
    if (!message.isEmpty()) { TextView error = createTextView(message, 15, false); error.setTextColor(Color.rgb(160, 48, 36)); layout.addView(error); }
    JSONArray profiles = loadProfiles();
    if (profiles.length() > 0) {
      layout.addView(createTextView("Koneksi tersimpan", 16, true));
      // Entries that are not JSON objects are skipped; a missing url becomes "" and a missing name
      // "Toko". Each button connects through ConnectClickListener mode 0.
      for (int i = 0; i < profiles.length(); i++) { JSONObject profile = profiles.optJSONObject(i); if (profile == null) continue; String profileUrl = profile.optString("url"), name = profile.optString("name", "Toko"); Button button = createButton(name + "\n" + profileUrl); button.setOnClickListener(new ConnectClickListener(this, profileUrl, name, 0)); layout.addView(button); }
    }
    RadioButton fullCloud = new RadioButton(this), local = new RadioButton(this), cloud = new RadioButton(this); RadioGroup modeGroup = new RadioGroup(this); modeGroup.setOrientation(LinearLayout.VERTICAL); modeGroup.setId(R.id.connection_mode_group); cloud.setId(R.id.mode_cloud); local.setId(R.id.mode_local); fullCloud.setId(R.id.mode_full_cloud); modeGroup.addView(cloud); modeGroup.addView(local); modeGroup.addView(fullCloud); cloud.setText("PC toko \u00b7 Wi-Fi dan internet"); local.setText("Wi-Fi lokal saja"); fullCloud.setText("Cloud Penuh"); layout.addView(modeGroup);
    layout.addView(createTextView("Nama koneksi", 15, true)); EditText nameInput = new EditText(this); nameInput.setSingleLine(true); nameInput.setTextSize(16); nameInput.setHint("Contoh: Toko utama"); layout.addView(nameInput, new LinearLayout.LayoutParams(-1, dp(54))); nameInput.setId(R.id.connection_name);
    TextView urlLabel = createTextView("Alamat KC Kasir", 15, true); urlLabel.setLabelFor(R.id.connection_url); layout.addView(urlLabel);
    LinearLayout urlRow = new LinearLayout(this); urlRow.setGravity(Gravity.CENTER_VERTICAL); layout.addView(urlRow);
    EditText input = new EditText(this); input.setId(R.id.connection_url); input.setSingleLine(true); input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI); input.setTextSize(16); urlRow.addView(input, new LinearLayout.LayoutParams(0, dp(54), 1f));
    ImageButton scanButton = new ImageButton(this); scanButton.setId(R.id.connection_scan); scanButton.setImageResource(R.drawable.ic_qr_scan); scanButton.setImageTintList(ColorStateList.valueOf(Color.WHITE)); scanButton.setContentDescription("Pindai QR koneksi"); if (Build.VERSION.SDK_INT >= 26) scanButton.setTooltipText(scanButton.getContentDescription()); scanButton.setBackground(new RippleDrawable(ColorStateList.valueOf(Color.argb(45, 255, 255, 255)), createRoundedBackground(ACCENT_COLOR), null)); scanButton.setOnClickListener(new ActionClickListener(this, 3)); LinearLayout.LayoutParams scanParams = new LinearLayout.LayoutParams(dp(48), dp(48)); scanParams.setMarginStart(dp(8)); urlRow.addView(scanButton, scanParams);
    TextView hint = createTextView("", 14, false); layout.addView(hint);
    // The listener is attached before the check call below, so the initial selection also updates
    // the hint and input through ConnectionModeListener.
    modeGroup.setOnCheckedChangeListener(new ConnectionModeListener(fullCloud, local, hint, input));
    String saved = prefs.getString("selected", ""); String savedType = prefs.getString("type:" + saved, saved.startsWith("http://") ? "local" : "pc"); modeGroup.check("full".equals(savedType) ? fullCloud.getId() : "local".equals(savedType) ? local.getId() : cloud.getId());
    // The form captures the attempt number current when it was built.
    int attempt = connectionAttempt;
    connectionForm = new PairingCallback(this, attempt, modeGroup, fullCloud, local, cloud, input, nameInput, hint);
    Button connect = createButton("Hubungkan"); layout.addView(connect); connect.setOnClickListener(new SaveClickListener(this, input, nameInput, fullCloud, local));
    addFooter(layout); contentContainer.addView(scroll);
  }

  public final void showToast(String message) {
    // Whitespace-only messages are ignored, as are calls after destroy or before toastView exists.
    if (destroyed || toastView == null || message.trim().isEmpty()) return;
    hideToastNow();
    // Longer messages are cut to their first 350 characters.
    toastView.setText(message.length() > 350 ? message.substring(0, 350) : message); toastView.setAlpha(1f); toastView.setVisibility(View.VISIBLE);
    // Dismissal is scheduled at 1000 ms and clearing at 1200 ms. hideToastNow just above cancels
    // any earlier pair, so each toast gets the full time.
    mainHandler.postDelayed(dismissToastRunnable, 1000); mainHandler.postDelayed(clearToastRunnable, 1200);
  }

  /**
   * Cancels both pending runnables, then runs the clear step immediately instead of waiting.
   */
  public final void hideToastNow() { mainHandler.removeCallbacks(dismissToastRunnable); mainHandler.removeCallbacks(clearToastRunnable); clearToastRunnable.run(); }

  /**
   * A missing input service is tolerated; the keyboard is hidden using rootLayout's window token.
   */
  public final void hideKeyboard() { InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); if (manager != null) manager.hideSoftInputFromWindow(rootLayout.getWindowToken(), 0); }

  public final void notifyCameraState(String state, String message) {
    // JSONObject.quote turns each argument into a quoted, escaped JavaScript string literal. The
    // page function is called only if it exists, and nothing is sent before the page has loaded.
    if (webView != null && pageLoaded) webView.evaluateJavascript("window.kcSellingCameraState && window.kcSellingCameraState(" + JSONObject.quote(state) + "," + JSONObject.quote(message) + ")", null);
  }

  public final void startScanner() {
    // Does nothing without a loaded page or when the camera is already active.
    if (!pageLoaded || cameraActive) return;
    hideKeyboard();
    // Pemeriksaan izin kamera; cabang notifikasi hanya berlaku untuk izin POST_NOTIFICATIONS.
    int sdk = Build.VERSION.SDK_INT;
    int permission;
    if (sdk < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", "android.permission.CAMERA")) {
      NotificationsCompat notifications = new NotificationsCompat(this);
      boolean enabled;
      if (sdk >= 24) {
        enabled = NotificationsApi24.areEnabled(notifications.manager);
      } else {
        AppOpsManager appOps = (AppOpsManager) getSystemService("appops");
        ApplicationInfo applicationInfo = getApplicationInfo();
        String packageName = getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;
        try {
          Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
          Class[] parameterTypes = new Class[3];
          parameterTypes[1] = parameterTypes[0] = int.class;
          parameterTypes[2] = String.class;
          Method checkOp = appOpsClass.getMethod("checkOpNoThrow", parameterTypes);
          Integer op = (Integer) appOpsClass.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class);
          enabled = ((Integer) checkOp.invoke(appOps, op, Integer.valueOf(uid), packageName)).intValue() == 0;
        } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException error) {
          enabled = true;
        }
      }
      permission = enabled ? 0 : -1;
    } else {
      // Checks the camera permission for this process id and uid; 0 means granted.
      permission = checkPermission("android.permission.CAMERA", android.os.Process.myPid(), android.os.Process.myUid());
    }
    // Without permission the system request is shown and scanning continues from
    // onRequestPermissionsResult.
    if (permission != 0) { requestPermissions(new String[] { "android.permission.CAMERA" }, REQUEST_CAMERA); return; }
    // cameraActive is set before the asynchronous camera setup, so repeated calls return at the
    // first check.
    cameraActive = true; scanPending = false; synchronized (cooldown) { cooldown.armed = false; cooldown.deadline = 0L; cooldown.lastEventTime = 0L; }
    int session = ++cameraSession;
    // The panel takes 40% of the screen height, clamped between 200dp and 300dp. With density 2
    // and 1600 px, 40% is 640 px, above dp(300) = 600, so the height is 600 px.
    scannerPanel.getLayoutParams().height = Math.min(dp(300), Math.max(dp(200), (int) (getResources().getDisplayMetrics().heightPixels * 0.4))); scannerPanel.setVisibility(View.VISIBLE); scanHintView.setText(R.string.scanner_help); lightButton.setText("Lampu"); notifyCameraState("active", "Kamera aktif");
    // The scanner is created once and reused across sessions; onDestroy closes it.
    if (barcodeScanner == null) {
      int[] formats = {2048, 1, 2, 4, 8, 32, 64, 128, 512, 1024};
      int combined = 256;
      // Ten format flags are OR-ed onto 256 to form one mask for ScanOptions.
      for (int i = 0; i < 10; i++) combined |= formats[i];
      ScanOptions options = new ScanOptions(combined);
      barcodeScanner = ((ScannerFactory) SdkContext.getInstance().get(ScannerFactory.class)).create(options);
    }
    PendingResult providerFuture = ProcessCameraProvider.getInstance(this);
    // The provider arrives asynchronously, and its listener runs on the main executor with the
    // session number captured above.
    providerFuture.addListener(new TaskRunnable(session, 0, this, providerFuture), ContextSupport.mainExecutor(this));
  }

  public final void stopScanner() {
    // Works even when nothing is running: it invalidates the session, removes the scan timeout and
    // resets the cooldown under its monitor.
    boolean wasCameraActive = cameraActive; cameraActive = false; cameraSession++; lastBarcode = null; mainHandler.removeCallbacks(scanTimeoutRunnable); synchronized (cooldown) { cooldown.armed = false; cooldown.deadline = 0L; cooldown.lastEventTime = 0L; }
    // Unbinds every use case from the provider, if one was obtained.
    if (cameraProvider != null) cameraProvider.unbindAll();
    boundCamera = null; scanPending = false; if (scannerPanel != null) scannerPanel.setVisibility(View.GONE);
    // "closed" is reported only on a real transition from active, not on repeated calls.
    if (wasCameraActive) notifyCameraState("closed", "Kamera ditutup");
  }

  public final boolean isAllowedPageLoad(WebView view, String url) {
    // A load is allowed only for the current WebView while it is attached to contentContainer and
    // UrlMatcher.isAllowed accepts url against currentUrl. showConnectPage sets currentUrl to null.
    return !destroyed && webView != null && view == webView && webView.getParent() == contentContainer && UrlMatcher.isAllowed(currentUrl, url);
  }

  /**
   * Records whether the connection form was open, which onCreate uses to skip auto-connect, and
   * the pairing camera flag.
   */
  @Override public final void onSaveInstanceState(Bundle outState) { super.onSaveInstanceState(outState); outState.putBoolean("connectionFormOpen", connectionForm != null); outState.putBoolean("pairingCameraOpen", pairingCameraOpen); }
  /**
   * Any configuration change closes the camera panel.
   */
  @Override public final void onConfigurationChanged(Configuration newConfig) { super.onConfigurationChanged(newConfig); stopScanner(); rootLayout.requestLayout(); }
  /**
   * Though listed last, these initializers run before the constructor body, because Java runs
   * field initializers ahead of it; showToast schedules both and hideToastNow cancels them.
   */
  public final UiUpdateTask dismissToastRunnable = new UiUpdateTask(this, 1);
  public final UiUpdateTask clearToastRunnable = new UiUpdateTask(this, 2);
  /**
   * Converts density-independent units to pixels with rounding: at density 2.75, dp(48) = 132 and
   * dp(10) = round(27.5) = 28.
   */
  public final int dp(float value) { return Math.round(value * getResources().getDisplayMetrics().density); }
  /**
   * Both final fields are assigned at the end of the constructor, after the result registration.
   */
  public final ResultLauncher permissionLauncher;
  public final DispatchTask scanTimeoutRunnable;
}
