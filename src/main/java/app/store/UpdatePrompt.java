package app.store;

/** Marker of one update prompt; it only selects the update branch of the dialog listeners. */
public final class UpdatePrompt {
  public final int kind;

  public UpdatePrompt(int kind) { this.kind = kind; }
}
