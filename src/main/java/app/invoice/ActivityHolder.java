package app.invoice;

import android.content.Intent;

import app.selling.PairingHelper;

import com.calbelor.kckasirselling.MainActivity;

import result.ResultCallback;

/**
 * Holds one activity reference, set once in the constructor.
 * It receives the pairing scanner's result: a scanned code is paired into the open connect form.
 */
public final class ActivityHolder implements ResultCallback {

    public final MainActivity activity;

    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        activity.pairingCameraOpen = false;
        String code = result == null ? null : ((Intent) result).getStringExtra("code");
        if (code != null && activity.connectionForm != null) {
            PairingHelper.handlePairingUri(activity, code, activity.connectExecutor, activity.connectionForm);
        }
    }
}
