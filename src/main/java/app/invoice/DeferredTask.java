/*
 * Runs one of two deferred jobs chosen by mode: mode 0 posts a share outcome back to the web page,
 * and any other mode delivers an analyzed camera frame and completes a future. The eight generic
 * fields hold different types in each mode, and run() casts them by position, so the constructor
 * arguments must be passed in the order each branch expects. Before replying, mode 0 checks that
 * the share session is still current, that the page has loaded, that its URL is allowed and that
 * the WebView supports message listeners; if any check fails, nothing is sent.
 */
package app.invoice;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Parcelable;
import android.webkit.WebView;

import com.calbelor.kckasirselling.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebViewFeature;
import androidx.webkit.internal.WebViewFeatureInternal;
import androidx.camera.core.ImageAnalysisAbstractAnalyzer;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.ImmutableImageInfo;
import androidx.camera.core.SettableImageProxy;
import androidx.camera.core.OperationCanceledException;
import androidx.core.util.Consumer;
import futures.FutureCompleter;

public final class DeferredTask implements Runnable {

    /**
     * 0 selects the share reply; every other value selects the frame path.
     */
    public final int mode;
    /**
     * A MainActivity in mode 0; otherwise the ImageAnalysisAbstractAnalyzer whose attachment and
     * rotation settings are read.
     */
    public final Object target;
    /**
     * In mode 0, the InvoiceShareSession the reply belongs to; otherwise the ImageProxy whose
     * image info supplies the tag bundle and timestamp.
     */
    public final Object context;
    /**
     * A WebView in mode 0; otherwise the Matrix placed into the new image info.
     */
    public final Object webView;
    /**
     * The error text, possibly null, in mode 0; otherwise the ImageProxy that the delivered frame
     * wraps.
     */
    public final Object errorText;
    /**
     * The share Intent, possibly null, in mode 0; otherwise the crop Rect.
     */
    public final Parcelable intent;
    /**
     * A JavaScriptReplyProxy in mode 0; otherwise the Consumer that receives the frame.
     */
    public final Object callback;
    /**
     * The request JSONObject in mode 0; otherwise the FutureCompleter.
     */
    public final Object result;

    public DeferredTask(Object target, Object context, Object webView, Object errorText, Parcelable intent, Object callback, Object result, int mode) {
        this.mode = mode;
        this.target = target;
        this.context = context;
        this.webView = webView;
        this.errorText = errorText;
        this.intent = intent;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: // post the share outcome back to the page
                JavaScriptReplyProxy bridge = (JavaScriptReplyProxy) callback;
                JSONObject message = (JSONObject) result;

                MainActivity currentActivity = (MainActivity) target;
                InvoiceShareSession currentSession = currentActivity.shareSession;
                // This is a reference comparison, so a reply queued for a session that has since
                // been replaced is dropped without any message.
                if ((InvoiceShareSession) context == currentSession) {
                    if (currentActivity.pageLoaded) {
                        WebView webView1 = (WebView) webView;
                        // The URL is checked when the task runs, not when it was queued, so a page
                        // that has navigated elsewhere gets no reply.
                        if (currentActivity.isAllowedPageLoad(webView1, webView1.getUrl())) {
                            if (WebViewFeature.isFeatureSupported("WEB_MESSAGE_LISTENER")) {
                                Intent intent1 = (Intent) intent;
                                String errStr = (String) errorText;
                                // A null intent skips the launch. If the launch throws, errStr is
                                // replaced with the fixed message even when errorText was already
                                // set.
                                if (intent1 != null) {
                                    try {
                                        currentActivity.startActivity(intent1);
                                    } catch (ActivityNotFoundException | SecurityException unused) {
                                        errStr = "Menu berbagi belum dapat dibuka.";
                                    }
                                }

                                try {
                                    // id and stage default to an empty string and part defaults to
                                    // -1 when missing. With org.json, putting a null error removes
                                    // the key, so a success reply has no error field.
                                    String resultStr = new JSONObject()
                                            .put("id", message.optString("id"))
                                            .put("stage", message.optString("stage"))
                                            .put("part", message.optInt("part", -1))
                                            .put("error", errStr).toString();

                                    bridge.getClass();
                                    // A second support check; when it fails, the thrown exception
                                    // is swallowed by the catch below, so nothing is posted.
                                    if (WebViewFeatureInternal.WEB_MESSAGE_LISTENER.isSupported()) {
                                        bridge.page.postMessage(resultStr);
                                    } else {
                                        throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
                                    }
                                } catch (RuntimeException | JSONException ignored) {
                                }

                            }
                        }
                    }
                }
                break;

            default: // hand the analyzed frame on, or fail when analysis is detached
                ImageAnalysisAbstractAnalyzer analysis = (ImageAnalysisAbstractAnalyzer) target;
                ImageProxy imageBuffer = (ImageProxy) context;
                Matrix yuvToRgbMatrix = (Matrix) webView;
                ImageProxy imageBuffer2 = (ImageProxy) errorText;
                Rect imageBounds = (Rect) intent;
                Consumer frameConsumer = (Consumer) callback;
                FutureCompleter completer = (FutureCompleter) result;

                // When the analyzer is not attached no frame is delivered and the completer fails instead.
                if (analysis.isAttached) {
                    // The tag bundle and timestamp come from the context proxy. Rotation is 0 when
                    // outputImageRotationEnabled is set and relativeRotation otherwise.
                    ImmutableImageInfo imageInfo = new ImmutableImageInfo(imageBuffer.getImageInfo().getTagBundle(), imageBuffer.getImageInfo().getTimestamp(), analysis.outputImageRotationEnabled ? 0 : analysis.relativeRotation, yuvToRgbMatrix);
                    SettableImageProxy buffer = new SettableImageProxy(imageBuffer2, null, imageInfo);
                    // Non-empty bounds are clipped to (0, 0, buffer.width, buffer.height), e.g. (-10, 0,
                    // 700, 500) with 640 by 480 becomes (0, 0, 640, 480); with no overlap the rect
                    // is emptied. The clipped rect becomes the frame's crop rect.
                    if (!imageBounds.isEmpty()) {
                        // A copy is made because intersect changes the Rect it is called on, and
                        // the caller's bounds must stay unchanged.
                        Rect targetRect = new Rect(imageBounds);
                        int targetWidth = buffer.width;
                        int targetHeight = buffer.height;
                        if (!targetRect.intersect(0, 0, targetWidth, targetHeight)) {
                            targetRect.setEmpty();
                        }
                        synchronized (buffer.lock) {
                            buffer.cropRect = targetRect;
                        }
                    }

                    // The consumer receives the frame before the completer succeeds; if accept
                    // throws, set is never reached.
                    frameConsumer.accept(buffer);
                    completer.set(null);
                } else {
                    // When the analyzer is detached, the consumer sees no frame, and waiters on
                    // the future get an OperationCanceledException.
                    completer.setException(new OperationCanceledException("ImageAnalysis is detached"));
                }
                break;

        }
    }
}
