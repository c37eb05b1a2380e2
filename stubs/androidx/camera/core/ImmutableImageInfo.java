/*
 * Unlike CameraX, tags is a plain Object rather than a TagBundle.
 */
package androidx.camera.core;

import android.graphics.Matrix;

/** Stand-in for ImmutableImageInfo: tag bundle, timestamp, rotation and sensor-to-buffer matrix. */
public final class ImmutableImageInfo {
  public final Object tags;
  public final long timestamp;
  public final int rotation;
  public final Matrix matrix;

  public ImmutableImageInfo(Object tags, long timestamp, int rotation, Matrix matrix) {
    this.tags = tags; this.timestamp = timestamp; this.rotation = rotation; this.matrix = matrix;
  }

  public Object getTagBundle() { return tags; }

  public long getTimestamp() { return timestamp; }
}
