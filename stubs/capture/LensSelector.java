package capture;

/** Stand-in for CameraX's CameraSelector: picks a camera by the way its lens faces. */
public class LensSelector {
  public static final int FACING_FRONT = 0, FACING_BACK = 1;
  public static final LensSelector DEFAULT_LENS = new LensSelector(FACING_BACK), OTHER_LENS = new LensSelector(FACING_FRONT);
  public final int facing;

  public LensSelector(int facing) { this.facing = facing; }
}
