package components;

/** Stand-in for a component key: equal names are the same key. */
public record ComponentKey(String name) {}
