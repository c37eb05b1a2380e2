package launch;


import sdk.ResultContract;
import androidx.activity.ActivityResultRegistry;

/** Stand-in for the ActivityResultLauncher that the registry hands out for one key. */
public final class ResultLauncher {
  public final ActivityResultRegistry registry;
  public final String key;
  public final ResultContract contract;

  public ResultLauncher(ActivityResultRegistry registry, String key, ResultContract contract, int kind, boolean unused) {
    this.registry = registry; this.key = key; this.contract = contract;
  }

  public void launch(Object input) { registry.launch(key, contract, input); }
}
