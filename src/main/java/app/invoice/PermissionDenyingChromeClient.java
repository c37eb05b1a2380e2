/*
 * Refuses every web permission request, such as camera or microphone, that a page makes.
 */
package app.invoice;

import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

public final class PermissionDenyingChromeClient extends WebChromeClient {
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        request.deny();
    }
}
