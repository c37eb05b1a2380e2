package camcore;

import camimpl.FrameMetadata;

/** Stand-in for CameraX's ImageInfo: rotation, tags and timestamp of a frame. */
public interface FrameInfo {
  int getRotationDegrees();

  FrameMetadata getMetadata();

  long getTimestamp();
}
