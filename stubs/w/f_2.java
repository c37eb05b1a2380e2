package w;

import android.graphics.Matrix;

/** Stand-in for ImmutableImageInfo: tag bundle (a), timestamp (b), rotation and sensor-to-buffer matrix. */
public final class f_2 {
  public final Object tags;
  public final long timestamp;
  public final int rotation;
  public final Matrix matrix;

  public f_2(Object tags, long timestamp, int rotation, Matrix matrix) {
    this.tags = tags; this.timestamp = timestamp; this.rotation = rotation; this.matrix = matrix;
  }

  public Object a() { return tags; }

  public long b() { return timestamp; }
}
