/*
 * Snapshot of a zoom state that holds the current, maximum and minimum zoom ratios and the linear
 * zoom as final floats, so later changes to a source state do not alter it; equality and hashing
 * use the raw bits of all four.
 */
package app.camera;

import camcore.CameraZoom;

public final class ImmutableZoomState implements CameraZoom {
    public final float maxZoomRatio;
    public final float minZoomRatio;
    public final float linearZoom;
    public final float zoomRatio;

    /**
     * Parameters run zoom, max, min, linear, which differs from the field order; positional
     * callers must follow this order.
     */
    public ImmutableZoomState(float zoomRatio, float maxZoomRatio,
                       float minZoomRatio, float linearZoom) {
        this.zoomRatio = zoomRatio;
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
        this.linearZoom = linearZoom;
    }

    /**
     * Reads the four getters of the source once, at call time, into a new instance.
     */
    public static ImmutableZoomState from(CameraZoom zoomState) {
        return new ImmutableZoomState(
                zoomState.getZoomRatio(), zoomState.getMaxZoomRatio(),
                zoomState.getMinZoomRatio(), zoomState.getLinearZoom());
    }

    @Override
    public float getMaxZoomRatio() {
        return maxZoomRatio;
    }

    @Override
    public float getZoomRatio() {
        return zoomRatio;
    }

    @Override
    public float getLinearZoom() {
        return linearZoom;
    }

    @Override
    public float getMinZoomRatio() {
        return minZoomRatio;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (o instanceof ImmutableZoomState) {
            ImmutableZoomState that = (ImmutableZoomState) o;
            // Comparing bit patterns makes NaN equal to NaN and keeps 0.0 and -0.0 apart, which
            // matches hashCode because it mixes the same bits.
            return Float.floatToIntBits(this.zoomRatio) == Float.floatToIntBits(that.zoomRatio)
                    && Float.floatToIntBits(this.maxZoomRatio) == Float.floatToIntBits(that.maxZoomRatio)
                    && Float.floatToIntBits(this.minZoomRatio) == Float.floatToIntBits(that.minZoomRatio)
                    && Float.floatToIntBits(this.linearZoom) == Float.floatToIntBits(that.linearZoom);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= Float.floatToIntBits(zoomRatio);
        h *= 1000003;
        h ^= Float.floatToIntBits(maxZoomRatio);
        h *= 1000003;
        h ^= Float.floatToIntBits(minZoomRatio);
        h *= 1000003;
        h ^= Float.floatToIntBits(linearZoom);
        return h;
    }

    @Override
    public String toString() {
        // For example, ratios 2, 8 and 1 with linear 0.5 print as
        // ImmutableZoomState{zoomRatio=2.0, maxZoomRatio=8.0, minZoomRatio=1.0, linearZoom=0.5}.
        return "ImmutableZoomState{"
                + "zoomRatio=" + zoomRatio + ", "
                + "maxZoomRatio=" + maxZoomRatio + ", "
                + "minZoomRatio=" + minZoomRatio + ", "
                + "linearZoom=" + linearZoom
                + "}";
    }

}
