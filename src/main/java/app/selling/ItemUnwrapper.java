/*
 * Appends the action behind an ActionItem to a list: a holder contributes its stored action, and
 * any other non-wrapper item is wrapped in an ActionAdapter.
 */
package app.selling;

import app.actions.ActionAdapter;
import app.actions.ActionHolder;
import app.items.ActionItem;
import app.items.ActionWrapper;

import java.util.ArrayList;

public abstract class ItemUnwrapper {
    public static void unwrapInto(ActionItem actionItem, ArrayList arrayList) {
        if (actionItem instanceof ActionWrapper) {
            throw null;
        } else if (actionItem instanceof ActionHolder) {
            arrayList.add(((ActionHolder) actionItem).action);
        } else {
            arrayList.add(new ActionAdapter(actionItem));
        }
    }
}
