package app.invoice;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.calbelor.kckasirselling.MainActivity;

/** "Hubungkan" on the connect form: connects to the typed address in the chosen mode. */
public final class SaveClickListener implements View.OnClickListener {
  public final MainActivity activity;
  public final EditText input, nameInput;
  public final RadioButton fullCloud, local;

  public SaveClickListener(MainActivity activity, EditText input, EditText nameInput, RadioButton fullCloud, RadioButton local) {
    this.activity = activity; this.input = input; this.nameInput = nameInput; this.fullCloud = fullCloud; this.local = local;
  }

  /** An empty name becomes "Toko"; the connection is saved once the store answers. */
  @Override public void onClick(View view) {
    String name = nameInput.getText().toString().trim();
    activity.connect(input.getText().toString().trim(), name.isEmpty() ? "Toko" : name, fullCloud.isChecked() ? "full" : local.isChecked() ? "local" : "pc", "");
  }
}
