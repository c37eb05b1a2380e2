package launch;

import androidx.activity.k_2;

import sdk.ResultContract;

/** Stand-in for the ActivityResultLauncher that the registry hands out for one key. */
public final class ResultLauncher {
  public final k_2 registry;
  public final String key;
  public final ResultContract contract;

  public ResultLauncher(k_2 registry, String key, ResultContract contract, int kind, boolean unused) {
    this.registry = registry; this.key = key; this.contract = contract;
  }

  public void launch(Object input) { registry.launch(key, contract, input); }
}
