package components;

/** Stand-in for Firebase components' ComponentFactory: builds a component from the container. */
public interface ComponentCreator {
  Object startCleanerThread(ComponentLookup container);
}
