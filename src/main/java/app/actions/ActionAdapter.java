package app.actions;

import app.items.ActionItem;

/** Makes an action out of an item that is neither a wrapper nor a holder. */
public final class ActionAdapter {
  public final ActionItem item;

  public ActionAdapter(ActionItem item) {
    this.item = item;
  }
}
