/*
 * Dialog click handler whose two branches each only read one static field into a local. The no-arg
 * constructor selects the first branch, and the UpdatePrompt constructor selects the second
 * without storing the prompt.
 */
package app.invoice;

import android.content.DialogInterface;

import app.store.AppUpdater;
import app.store.UpdatePrompt;

import com.calbelor.kckasirselling.MainActivity;

import java.util.concurrent.ExecutorService;

public final class NoopClickListener implements DialogInterface.OnClickListener {

    public final int action;

    public NoopClickListener() {
        action = 0;
    }

    public NoopClickListener(UpdatePrompt marker) {
        action = 1;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (action) {
            case 0:
                int accentColor = MainActivity.ACCENT_COLOR;
                break;
            default:
                ExecutorService executor = AppUpdater.executor;
                break;
        }
    }
}
