/*
 * Presents a capture result as frame info: metadata and timestamp are read from the wrapped result
 * on each call, and rotation is reported as 0.
 */
package app.camera;

import camcore.FrameInfo;

import camimpl.CaptureResult;
import camimpl.FrameMetadata;

public final class FrameInfoAdapter implements FrameInfo {
    public final CaptureResult mDelegate;

    public FrameInfoAdapter(CaptureResult delegate) {
        mDelegate = delegate;
    }

    @Override
    public int getRotationDegrees() {
        return 0;
    }

    @Override
    public FrameMetadata getMetadata() {
        return mDelegate.getMetadata();
    }

    @Override
    public long getTimestamp() {
        return mDelegate.getTimestamp();
    }
}
