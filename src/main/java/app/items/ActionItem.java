package app.items;

/** An item that stands for an action. */
public interface ActionItem {
}
