package imaging;

/** Stand-in for the image capture's open resources; null resources means none are open. */
public class ImageResources {
  public pipeline.ResourceMap resources;
}
