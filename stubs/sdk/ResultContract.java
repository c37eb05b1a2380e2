package sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for an ActivityResultContract. The project uses one, kind 7: start the given Intent for a
 * result, which is the returned data on RESULT_OK and null otherwise.
 */
public final class ResultContract {
  public final int kind;

  public ResultContract(int kind) { this.kind = kind; }

  public Intent createIntent(Context context, Object input) { return (Intent) input; }

  public Object parseResult(int resultCode, Intent data) { return resultCode == Activity.RESULT_OK ? data : null; }
}
