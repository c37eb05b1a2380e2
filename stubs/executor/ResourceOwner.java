package executor;

/** Stand-in for a camera pipeline node that owns resources; null resources means none are open. */
public class ResourceOwner {
  public pipeline.ResourceMap resources;
}
