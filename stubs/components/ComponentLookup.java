package components;

/** Stand-in for Firebase components' ComponentContainer. */
public interface ComponentLookup {}
