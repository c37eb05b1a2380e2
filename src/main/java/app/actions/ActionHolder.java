package app.actions;

import app.items.ActionItem;

/** An item that already holds its action. */
public class ActionHolder implements ActionItem {
  public final Object action;

  public ActionHolder(Object action) {
    this.action = action;
  }
}
