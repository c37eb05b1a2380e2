/*
 * Runs one small deferred job per instance: the constructor stores an action code and a target,
 * and run() casts the target to the type that code expects and does one step on it. The steps
 * include cancelling a scheduled future, completing a completer with null, releasing tracked
 * resources, loading emoji font metadata, posting process lifecycle events, starting the scanner
 * camera and driving a camera state machine. Codes 19 and 25 hand off to private helpers, and any
 * code outside 0 to 28 falls to the default branch. The code and the target must be paired
 * correctly, because a mismatch fails with ClassCastException only when run() executes.
 */
package app.async;

import pipeline.ResourceCloser;
import pipeline.RetryHolder;

import recorder.Releasable;
import recorder.EncoderHolder;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.hardware.camera2.CameraDevice;
import android.os.Trace;
import android.util.Log;
import android.view.View;

import androidx.camera.lifecycle.LifecycleCamera;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.calbelor.kcshared.StoreScannerActivity;

import java.nio.MappedByteBuffer;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.concurrent.ScheduledFuture;

import util.FontFileReader;
import util.StateChecks;
import app.selling.PairingHelper;
import util.LoadCallback;
import util.MetadataReader;

import cameraimpl.TaskQueue;
import cameraimpl.SessionListener;
import cameraimpl.ReopenTask;
import cameraimpl.CameraStateMachine;

import capture.ImageReaderOwner;
import capture.ImageBuffer;
import capture.CameraTask;

import surface.DeferredTask;
import surface.ActivePreview;
import androidx.activity.ReportFullyDrawnExecutor;
import androidx.emoji2.text.FontRequestMetadataLoader;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Lifecycle;
import kotlin.jvm.internal.Intrinsics;

/** Runs one of several deferred actions on the given target, chosen by the action code. */
public final class ActionRunnable implements Runnable {

    /**
     * Selects the branch in run(); codes 0 to 28 have their own cases and every other value,
     * negatives included, reaches the ImageReaderOwner branch.
     */
    public final int action;

    /**
     * Object the chosen branch acts on; its runtime type must match the cast in that branch. For
     * example, TimeoutFutureFunction pairs code 0 with a ScheduledFuture and
     * FutureTransformFunction pairs code 1 with a FutureCompleter.
     */
    public final Object target;

    public ActionRunnable(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    /**
     * Loads the font, builds its metadata and reports the outcome to loader.callback. Past the early
     * return, every path reports once and then calls loader.cleanUp().
     */
    private final void loadFontsAndUpdate() {
        FontRequestMetadataLoader loader = (FontRequestMetadataLoader) this.target;
        // If the callback is already cleared, nothing is loaded and loader.cleanUp() is not called.
        synchronized (loader.lock) {
            if (loader.callback == null) {
                return;
            }
        }
        // Any Throwable from retrieval, typeface building or metadata reading, including the
        // RuntimeExceptions thrown below, lands in the catch at the end and is reported through
        // onFailed.
        try {
            fonts.FontResult fontResult = loader.retrieveFontInfo();
            int status = fontResult.status;
            if (status == 2) {
                synchronized (loader.lock) {
                }
            }
            // Only status 0 counts as success; a status of 2, for example, passes through the
            // locked block above and still throws here with "(2)" in the message.
            if (status != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + status + ")");
            }
            emoji.FontMetadata metadata;
            try {
                int apiLevel = tracing.TraceInfo.apiLevel;
                // Two trace sections are nested here. Each catch ends the section it opened before
                // rethrowing, so begin and end calls stay balanced on every path: normally the
                // inner one ends at the first endSection after the metadata is built and the outer
                // one just before the callback is reported.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                fontprovider.FontLoader fontLoader = loader.fontLoader;
                Context context = loader.context;
                fontLoader.getClass();
                Typeface fontTypeface = typeface.TypefaceBuilder.instance.build(context, new fonts.FontResult[]{fontResult}, 0);
                MappedByteBuffer buffer = FontFileReader.mapFile(loader.context, fontResult.uri);
                // The mapped file and the typeface are both required, and either one being null
                // fails the whole load.
                if (buffer == null || fontTypeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    metadata = new emoji.FontMetadata(fontTypeface, MetadataReader.read(buffer));
                } catch (Throwable th) {
                    int level = tracing.TraceInfo.apiLevel;
                    Trace.endSection();
                    throw th;
                }
                Trace.endSection();
            } catch (Throwable th) {
                int level = tracing.TraceInfo.apiLevel;
                Trace.endSection();
                throw th;
            }
            Trace.endSection();
            // The callback is read again under the lock because the loading above runs unlocked;
            // if it has been cleared by now, the result is dropped but cleanUp still runs.
            synchronized (loader.lock) {
                LoadCallback callback = loader.callback;
                if (callback != null) {
                    callback.onLoaded(metadata);
                }
            }
            loader.cleanUp();
        } catch (Throwable error) {
            // Mirrors the success path: onFailed is called only if a callback is still set, and
            // cleanUp runs afterwards either way.
            synchronized (loader.lock) {
                LoadCallback callback = loader.callback;
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
            loader.cleanUp();
        }
    }

    /**
     * Hands every queued entry of a TaskQueue to process() as one batch while holding the queue's
     * lock. The list itself is passed, and it is cleared in the finally block even if process()
     * throws, so a failing batch is not kept for the next drain. An empty list does nothing.
     */
    private final void drainPending() {
        TaskQueue queue = (TaskQueue) this.target;
        synchronized (queue.lock) {
            if (!queue.pending.isEmpty()) {
                try {
                    queue.process(queue.pending);
                } finally {
                    queue.pending.clear();
                }
                return;
            }
        }
    }

    /**
     * Each case casts target, performs its step and returns. The locals enabled and activePreview
     * are shared only by cases 15 and 24, and enabled is still false whenever case 24 reads it.
     */
    @Override // java.lang.Runnable
    public final void run() {
        boolean enabled = false;
        ActivePreview activePreview = null;
        switch (this.action) {
            case 0:
                ((ScheduledFuture) this.target).cancel(true);
                return;
            case 1:
                ((futures.FutureCompleter) this.target).set(null);
                return;
            case 2:
                ((ResourceCloser) this.target).close();
                return;
            case 3: {
                pipeline.ReleaseTracker tracker = (pipeline.ReleaseTracker) this.target;
                // The flag is set before update() so that update() already sees the released
                // state; case 7 follows the same order with its finished flag.
                tracker.released = true;
                tracker.update();
                return;
            }
            case 4:
                ((CameraTask) this.target).execute();
                return;
            case 5:
                ((DeferredTask) this.target).fire();
                return;
            case 6: {
                AbstractMap map = ((executor.ResourceOwner) this.target).resources;
                // A null map means there is nothing to release. Otherwise every value is released
                // and the keys are ignored; case 8 does the same for image resources.
                if (map != null) {
                    for (pipeline.TrackedResource resource : (Collection<pipeline.TrackedResource>) map.values()) {
                        resource.release();
                    }
                }
                return;
            }
            case 7: {
                imaging.CaptureTracker tracker = (imaging.CaptureTracker) this.target;
                tracker.finished = true;
                tracker.update();
                return;
            }
            case 8: {
                AbstractMap map = ((imaging.ImageResources) this.target).resources;
                if (map != null) {
                    for (pipeline.TrackedResource resource : (Collection<pipeline.TrackedResource>) map.values()) {
                        resource.release();
                    }
                }
                return;
            }
            case 9: {
                recorder.VideoSetupState setup = (recorder.VideoSetupState) ((RetryHolder) this.target).target;
                // A cancelled setup stops the retry chain. Otherwise the retry number is logged
                // and a new TaskRunnable with code 6 is queued to run on the recorder's executor
                // once the recorder's pending future completes.
                if (!setup.cancelled) {
                    Log.d("Recorder", "Retry setupVideo #" + setup.retryCount);
                    recorder.RecorderPipeline recorderPipeline = setup.recorder;
                    recorderPipeline.pendingFuture().addListener(
                            new pipeline.TaskRunnable(setup, setup.config, setup.callback, 6), recorderPipeline.executor);
                }
                return;
            }
            case 10:
                ((Releasable) this.target).release();
                return;
            case 11:
                ((pipeline.CompleterHolder) this.target).completer.set(null);
                return;
            case 12:
                ((deferred.DeferredAction) this.target).perform();
                return;
            case 13:
                ((SharedPreferences) this.target).edit().putLong("https://sync.example", System.currentTimeMillis())
                        .apply();
                return;
            case 14:
                PairingHelper.showErrorDialog((Activity) this.target,
                        "Toko belum dapat dihubungi. Periksa Wi-Fi atau internet HP. Untuk koneksi melalui PC, pastikan PC toko menyala dan KC Kasir terbuka.");
                return;
            case 15: {
                StoreScannerActivity activity = (StoreScannerActivity) this.target;
                // A finishing or destroyed activity is skipped, so the camera is never started for
                // a screen that is going away.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        // Blocks until the controller's initialization finishes; if that failed,
                        // get() throws and the catch below shows the status message instead.
                        activity.cameraController.initFuture.get();
                        controller.ScannerCameraController cameraController = activity.cameraController;
                        capture.LensSelector lens = capture.LensSelector.DEFAULT_LENS;
                        cameraController.getClass();
                        threading.ThreadChecks.checkMainThread();
                        lens.getClass();
                        controller.ProviderWrapper provider = cameraController.provider;
                        if (provider == null) {
                            throw new IllegalStateException("Camera not initialized. Please wait for the initialization future to finish. See #getInitializationFuture().");
                        }
                        // When no camera matches the default lens, the controller switches to the
                        // other lens before it starts.
                        if (!provider.hasCamera(lens)) {
                            activity.cameraController.selectLens(capture.LensSelector.OTHER_LENS);
                        }
                        controller.CameraControllerBase baseController = activity.cameraController;
                        baseController.getClass();
                        threading.ThreadChecks.checkMainThread();
                        // The activity becomes the lifecycle owner before startCamera is called,
                        // so the camera is tied to that screen.
                        baseController.lifecycleOwner = activity;
                        baseController.startCamera(null);
                        View flashButton = activity.flashButton;
                        controller.ScannerCameraController checkController = activity.cameraController;
                        checkController.getClass();
                        threading.ThreadChecks.checkMainThread();
                        LifecycleCamera camera = checkController.camera;
                        // The flash button is enabled only when a camera is bound and its info
                        // reports a flash; in every other case enabled stays false and the button
                        // is disabled.
                        if ((camera == null ? null : camera.useCaseAdapter.camera) != null) {
                            controller.ScannerCameraController flashController = activity.cameraController;
                            flashController.getClass();
                            threading.ThreadChecks.checkMainThread();
                            LifecycleCamera boundCamera = flashController.camera;
                            if ((boundCamera != null ? boundCamera.useCaseAdapter.camera : activePreview).info.hasFlash()) {
                                enabled = true;
                            }
                        }
                        flashButton.setEnabled(enabled);
                    } catch (Exception e) {
                        activity.showStatus(activity.pairingMode ? "Kamera tidak tersedia. Alamat toko tetap dapat diketik."
                                : "Kamera tidak tersedia. Gunakan pencarian produk.");
                    }
                }
                return;
            }
            case 16:
                ((render.Refresher) this.target).refresh();
                return;
            case 17:
                ((EncoderHolder) this.target).stop();
                return;
            case 18: {
                ReportFullyDrawnExecutor owner = (ReportFullyDrawnExecutor) this.target;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Runnable pending = owner.pendingRunnable;
                // The pending runnable runs at most once, because the field is cleared afterwards
                // and a later run finds null; if it throws, the field stays set.
                if (pending != null) {
                    pending.run();
                    owner.pendingRunnable = null;
                }
                return;
            }
            case 19:
                loadFontsAndUpdate();
                return;
            case 20: {
                ProcessLifecycleOwner processOwner = (ProcessLifecycleOwner) this.target;
                Intrinsics.checkNotNullParameter(processOwner, "this$0");
                int resumed = processOwner.resumedCounter;
                LifecycleRegistry registry = processOwner.registry;
                // ON_PAUSE is sent only when the count read into resumed is zero. ON_STOP also
                // needs pauseSent to be set, so it never comes before a pause.
                if (resumed == 0) {
                    processOwner.pauseSent = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (processOwner.startedCounter == 0 && processOwner.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    processOwner.stopSent = true;
                }
                return;
            }
            case 21:
                ((tasks.IdleTask) this.target).getClass();
                return;
            case 22: {
                CameraStateMachine camera = (CameraStateMachine) this.target;
                // Both flags are cleared before the state is examined, so the handling below and
                // any later work see no config-and-close in progress.
                camera.configAndCloseRunning = false;
                camera.configAndClosePending = false;
                camera.debugLog("OpenCameraConfigAndClose is done, state: ".concat(cameraimpl.States.name(camera.state)), null);
                // Ordinals 1 and 4 require that no sessions are pending and then finish the close.
                // Ordinal 6 goes to the error handler when errorCode is nonzero and otherwise
                // calls tryReopen(false). Any other state is only logged.
                int ordinal = cameraimpl.States.ordinal(camera.state);
                if (ordinal != 1 && ordinal != 4) {
                    if (ordinal != 6) {
                        camera.debugLog("OpenCameraConfigAndClose finished while in state: ".concat(cameraimpl.States.name(camera.state)), null);
                    } else {
                        int errorCode = camera.errorCode;
                        if (errorCode != 0) {
                            camera.debugLog("OpenCameraConfigAndClose in error: ".concat(CameraStateMachine.errorName(errorCode)), null);
                            camera.errorHandler.handle();
                        } else {
                            camera.tryReopen(false);
                        }
                    }
                } else {
                    StateChecks.checkState(null, camera.pendingSessions.isEmpty());
                    camera.finishClose();
                }
                return;
            }
            case 23:
                ((CameraDevice) this.target).close();
                return;
            case 24: {
                ReopenTask reopen = (ReopenTask) this.target;
                // A cancelled reopen does nothing.
                if (!reopen.cancelled) {
                    // Because enabled is still false at this point, the check passes only when the
                    // camera state is 7 or 6.
                    StateChecks.checkState(null, reopen.reopenHelper.camera.state == 7 || reopen.reopenHelper.camera.state == 6 ? true : enabled);
                    // An available camera is opened directly; otherwise the reopen is retried
                    // through tryReopen(true).
                    if (reopen.reopenHelper.isCameraAvailable()) {
                        reopen.reopenHelper.camera.openCamera(true);
                    } else {
                        reopen.reopenHelper.camera.tryReopen(true);
                    }
                }
                return;
            }
            case 25:
                drainPending();
                return;
            case 26:
                // Listeners are notified in the set's insertion order, and each one receives
                // itself as the argument.
                for (SessionListener listener : (LinkedHashSet<SessionListener>) this.target) {
                    listener.getClass();
                    listener.notifyClosed(listener);
                }
                return;
            case 27:
                ((availability.AvailabilityRelay) this.target).callback.onCameraAccessPrioritiesChanged();
                return;
            case 28: {
                metering.FocusTracker tracker = (metering.FocusTracker) this.target;
                futures.FutureCompleter completer = tracker.completer;
                // Completes the pending focus future with null once and then clears it, so running
                // this again sets nothing.
                if (completer != null) {
                    completer.set(null);
                    tracker.completer = null;
                }
                return;
            }
            default: {
                // Under the owner's lock this clears the pending future and delivers any held
                // image. pendingImage is nulled before deliverImage, so the same image cannot be
                // delivered twice.
                ImageReaderOwner owner = (ImageReaderOwner) this.target;
                synchronized (owner.lock) {
                    owner.pendingFuture = null;
                    ImageBuffer image = owner.pendingImage;
                    if (image != null) {
                        owner.pendingImage = null;
                        owner.deliverImage(image);
                    }
                }
                return;
            }
        }
    }
}
