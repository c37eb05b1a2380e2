package app.invoice;

import com.calbelor.kckasirselling.MainActivity;

/**
 * Holds one activity reference, set once in the constructor.
 */
public final class ActivityHolder {

    public final MainActivity activity;

    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
