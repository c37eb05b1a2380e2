/*
 * Reacts to a change of the checked radio button by swapping the explanation text and the field's
 * example address between the local Wi-Fi form and the HTTPS form.
 */
package app.invoice;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/** Explains the chosen connection mode under the form and shows an example address in the field. */
public final class ConnectionModeListener implements RadioGroup.OnCheckedChangeListener {
  public final RadioButton fullCloud, local;
  public final TextView hint;
  public final EditText input;

  public ConnectionModeListener(RadioButton fullCloud, RadioButton local, TextView hint, EditText input) {
    this.fullCloud = fullCloud; this.local = local; this.hint = hint; this.input = input;
  }

  @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
    // Only the local button is matched by id, so any other checked id, including -1 when the group
    // is cleared, takes the HTTPS branch.
    if (checkedId == local.getId()) {
      hint.setText("Untuk komputer toko di Wi-Fi yang sama, gunakan alamat http dengan IP komputer tersebut.");
      // The example goes in the field's hint, not its text, so an address already typed stays.
      input.setHint("http://192.168.1.10:8080");
    } else {
      hint.setText("Gunakan alamat HTTPS tetap dari pengelola toko. Untuk IP komputer, pilih Wi-Fi lokal saja.");
      input.setHint("https://");
    }
  }
}
