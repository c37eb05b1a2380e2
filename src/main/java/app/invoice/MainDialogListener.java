/*
 * Handles a dialog button press, with the action code choosing one of four responses: show the
 * connect page, ask the loaded page whether leaving is blocked, finish the activity, or open the
 * unknown app sources settings for this package. The UpdatePrompt constructor always selects the
 * settings response and does not keep the prompt.
 */
package app.invoice;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.store.UpdatePrompt;

import com.calbelor.kckasirselling.MainActivity;

public final class MainDialogListener implements DialogInterface.OnClickListener {

    public final int action;
    public final MainActivity activity;

    public MainDialogListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public MainDialogListener(MainActivity activity, UpdatePrompt prompt) {
        this.action = 3;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (action) {
            case 0: // showConnectPage
                activity.showConnectPage("");
                break;

            case 1: // ask the page whether an open form or pending work blocks leaving
                // With no loaded page there is nothing to ask, so it goes straight to the connect
                // page.
                if (!activity.pageLoaded) {
                    activity.showConnectPage("");
                    break;
                }
                WebView webView = activity.webView;
                // The script returns 'form' when an open dialog element exists, 'pending' when
                // window.kcSellingBack exists and returns a truthy value, and 'ready' otherwise;
                // LeaveCheckCallback in mode 0 receives that string.
                webView.evaluateJavascript(
                        "(()=>{if(document.querySelector('dialog[open]'))return 'form';return window.kcSellingBack && window.kcSellingBack()?'pending':'ready'})()",
                        new LeaveCheckCallback(activity, webView, 0)
                );

                break;

            case 2: // finish
                activity.finish();
                break;

            // Every action other than 0, 1 and 2 lands here, including the 3 set by the
            // UpdatePrompt constructor.
            default: // open unknown app sources settings
                try {
                    activity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + activity.getPackageName())));
                    // The update resumes on the next start: the day's release check is forgotten.
                    activity.getSharedPreferences("kc-release-check", 0).edit().remove("https://sync.example").apply();
                } catch (RuntimeException ignored) {
                }
                break;
        }
    }
}
