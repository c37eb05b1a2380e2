/*
 * Fills the connect form with a chosen server and then connects. It checks one of three radio
 * buttons, writes the url and name into the inputs, sets a summary line and finally calls
 * activity.connect with url, name, reference and reason.
 */
package app.invoice;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calbelor.kckasirselling.MainActivity;

public final class FormUpdateTask implements Runnable {
    public final MainActivity activity;
    public final RadioButton httpRadio;
    public final String reference;
    public final String url;
    public final EditText urlInput;
    public final TextView summaryView;
    public final EditText nameInput;
    public final RadioButton fallbackRadio;
    public final RadioGroup group;
    public final String name;
    public final boolean secure;
    public final RadioButton secureRadio;
    public final String subtitle;
    public final String reason;

    public FormUpdateTask(MainActivity activity, RadioGroup group, boolean secure, RadioButton secureRadio, String url, RadioButton httpRadio, RadioButton fallbackRadio, EditText urlInput, EditText nameInput, String name, TextView summaryView, String subtitle, String reference, String reason) {
        this.activity = activity;
        this.group = group;
        this.secure = secure;
        this.secureRadio = secureRadio;
        this.url = url;
        this.httpRadio = httpRadio;
        this.fallbackRadio = fallbackRadio;
        this.urlInput = urlInput;
        this.nameInput = nameInput;
        this.name = name;
        this.summaryView = summaryView;
        this.subtitle = subtitle;
        this.reference = reference;
        this.reason = reason;
    }

    @Override
    public final void run() {
        int i = MainActivity.ACCENT_COLOR;
        activity.getClass();

        group.check((this.secure ? this.secureRadio : url.startsWith("http://") ? this.httpRadio : this.fallbackRadio).getId());

        urlInput.setText(this.url);
        nameInput.setText(this.name);
        // For example, name "A" and subtitle "B" show "A · B"; a null subtitle prints as "null".
        summaryView.setText(name + " \u00b7 " + subtitle);
        // connect runs last, after every field above is set, so the form already shows the target
        // when connecting starts.
        activity.connect(this.url, this.name, this.reference, this.reason);
    }
}
