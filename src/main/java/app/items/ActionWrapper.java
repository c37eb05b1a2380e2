package app.items;

/** An item wrapping another item. */
public interface ActionWrapper extends ActionItem {
}
