/*
 * Serves two roles: as an insets listener it turns window insets into view padding and decides
 * what insets are returned. As a surface supplier it answers each output surface request with a
 * placeholder surface backed by a detached texture. It hands over a kind 0 release callback that
 * frees both.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.Surface;
import android.view.View;

import camcore.OutputSurfaceRequest;
import camcore.SurfaceSupplier;

import com.calbelor.kckasirselling.MainActivity;

import executors.CallbackExecutors;

import graphics.EdgeInsets;

import insets.InsetsBuilder;
import insets.InsetsBuilderApi29;
import insets.InsetsBuilderApi30;
import insets.InsetsBuilderLegacy;
import insets.InsetsListener;
import insets.InsetsSnapshot;

/**
 * Applies window insets as view padding ({@link InsetsListener}) and
 * supplies detached placeholder surfaces ({@link SurfaceSupplier}).
 */
public final class EdgeToEdgeListener implements SurfaceSupplier,
        InsetsListener {

    /**
     * Fixed at construction; 3 selects the rebuild path in onApplyInsets, and any other value
     * selects the consume path.
     */
    public final int mode;

    public EdgeToEdgeListener(int mode) {
        this.mode = mode;
    }

    @Override
    public InsetsSnapshot onApplyInsets(View v, InsetsSnapshot windowInsets) {
        switch (mode) {
            case 3: {
                int i = MainActivity.ACCENT_COLOR;
                // 143 is the mask of inset types turned into padding and then cleared
                EdgeInsets insets = windowInsets.impl.getInsets(143);
                v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                // After padding, the same mask is reset to no insets in a copy of the snapshot, so
                // the returned snapshot no longer carries them; the builder class follows the SDK
                // level: 30 and up, 29, or older.
                int sdkInt = Build.VERSION.SDK_INT;
                InsetsBuilder builder;
                if (sdkInt >= 30) {
                    builder = new InsetsBuilderApi30(windowInsets);
                } else if (sdkInt >= 29) {
                    builder = new InsetsBuilderApi29(windowInsets);
                } else {
                    builder = new InsetsBuilderLegacy(windowInsets);
                }
                builder.setInsets(143, EdgeInsets.NONE);
                windowInsets = builder.build();
                break;
            }
            default: {
                EdgeInsets insets = windowInsets.impl.getInsets(135);
                v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                // Nothing is passed on: after the padding is applied, the consumed snapshot
                // replaces the input.
                windowInsets = InsetsSnapshot.CONSUMED;
                break;
            }
        }
        return windowInsets;
    }

    @Override
    public void onSurfaceRequested(OutputSurfaceRequest surfaceOutput) {
        // The buffer takes the requested size, so a 1280x720 request yields a 1280x720 buffer, and
        // the texture is detached from its GL context before it is wrapped in a surface.
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.setDefaultBufferSize(
                surfaceOutput.resolution.getWidth(),
                surfaceOutput.resolution.getHeight());
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        surfaceOutput.provideSurface(surface, CallbackExecutors.defaultExecutor(),
                new SurfaceReleaseCallback(surface, 0, surfaceTexture));
    }
}
