package app.invoice;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calbelor.kckasirselling.MainActivity;

/**
 * The open connect form and the attempt number it was built under; pairing fills it in. Full cloud
 * is the secure radio, local Wi-Fi the http one and the store PC the fallback.
 */
public final class PairingCallback {
  public final MainActivity activity;
  public final int attempt;
  public final RadioGroup group;
  public final RadioButton secureRadio, httpRadio, fallbackRadio;
  public final EditText urlInput, nameInput;
  public final TextView summaryView;

  public PairingCallback(MainActivity activity, int attempt, RadioGroup group, RadioButton fullCloud, RadioButton local, RadioButton cloud, EditText urlInput, EditText nameInput, TextView hint) {
    this.activity = activity; this.attempt = attempt; this.group = group;
    this.secureRadio = fullCloud; this.httpRadio = local; this.fallbackRadio = cloud;
    this.urlInput = urlInput; this.nameInput = nameInput; this.summaryView = hint;
  }
}
