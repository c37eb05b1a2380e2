/*
 * The surface and texture fields change meaning with kind, and each branch casts them to its own
 * types, so a creator must pass the matching pair or the cast fails when the callback runs. Kind 1
 * and every other kind follow the same steps and differ only in whether the owner is a basic or an
 * effect processor.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import callbacks.ResultConsumer;

import camcore.OutputEvent;
import camcore.SurfaceResult;

import effects.EffectSurfaceProcessor;

import glutil.GlChecks;

import java.util.concurrent.atomic.AtomicBoolean;

import processing.BasicSurfaceProcessor;
import processing.OutputSurface;
import processing.RenderPipeline;

/**
 * Release callback: kind 0 releases a {@link Surface} and its texture; the
 * other kinds close an output surface and release it from its processor.
 */
public final class SurfaceReleaseCallback implements ResultConsumer {
    public final int kind;
    public final Object surface;
    public final Object texture;

    public SurfaceReleaseCallback(Object surface, int kind, Object texture) {
        this.kind = kind;
        this.surface = surface;
        this.texture = texture;
    }

    @Override
    public void accept(Object result) {
        switch (kind) {
            case 0: {
                SurfaceResult surfaceResult = (SurfaceResult) result;
                ((Surface) surface).release();
                ((SurfaceTexture) texture).release();
                break;
            }
            case 1: {
                OutputEvent surfaceOutput = (OutputEvent) result;
                BasicSurfaceProcessor processor =
                        (BasicSurfaceProcessor) surface;
                OutputSurface dynamicRangeSurface =
                        (OutputSurface) texture;
                // The output surface is closed first, then removed from the processor's map; the
                // removed value is the Surface to free, and null means none was mapped, so nothing
                // more is released.
                dynamicRangeSurface.close();
                Surface removedSurface = (Surface) processor.outputSurfaces.remove(dynamicRangeSurface);
                if (removedSurface != null) {
                    RenderPipeline pipeline = processor.renderer;
                    // Before the release, the pipeline's initialized flag is checked and the
                    // current thread is checked against the pipeline's GL thread through GlChecks.
                    GlChecks.checkState(((AtomicBoolean) pipeline.initialized), true);
                    GlChecks.checkThread((Thread) pipeline.glThread);
                    pipeline.releaseSurface(removedSurface, true);
                }
                break;
            }
            default: {
                OutputEvent surfaceOutput2 = (OutputEvent) result;
                EffectSurfaceProcessor effectProcessor =
                        (EffectSurfaceProcessor) surface;
                OutputSurface dynamicRangeSurface2 =
                        (OutputSurface) texture;
                dynamicRangeSurface2.close();
                Surface removedSurface2 = (Surface) effectProcessor.outputSurfaces.remove(dynamicRangeSurface2);
                if (removedSurface2 != null) {
                    RenderPipeline pipeline2 = effectProcessor.renderer;
                    GlChecks.checkState(((AtomicBoolean) pipeline2.initialized), true);
                    GlChecks.checkThread((Thread) pipeline2.glThread);
                    pipeline2.releaseSurface(removedSurface2, true);
                    break;
                } else {
                    // Returning here ends the call just as the break above does.
                    return;
                }
            }
        }
    }
}
