package media;

import android.media.CamcorderProfile;

/** Stand-in for CameraX's CamcorderProfileHelper. */
public interface CamcorderProfileSource {
  boolean hasCamcorderProfile(int cameraId, int quality);

  CamcorderProfile getCamcorderProfile(int cameraId, int quality);
}
