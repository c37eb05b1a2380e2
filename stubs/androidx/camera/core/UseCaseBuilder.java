package androidx.camera.core;

import androidx.camera.core.impl.MutableOptionsBundle;

/** Stand-in for CameraX's use-case builders: kind 3 builds a Preview, kind 1 an ImageAnalysis whose options go in mutableConfig. */
public final class UseCaseBuilder {
  public final int kind;
  public final MutableOptionsBundle mutableConfig = new MutableOptionsBundle();

  public UseCaseBuilder(int kind) { this.kind = kind; }

  public Preview build() {
    if (kind != 3) throw new IllegalStateException("Not a preview builder");
    return new Preview();
  }
}
