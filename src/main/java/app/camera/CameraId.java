/*
 * Immutable value pairing a camera id string with a config id; both must be non-null, and
 * equality, hashing and text form are all derived from that pair.
 */
package app.camera;

import camimpl.CameraConfigId;

/** Pairs a camera id string with a camera config id. */
public final class CameraId {
    public final String cameraIdString;
    public final CameraConfigId cameraConfigId;

    public CameraId(String cameraIdString, CameraConfigId cameraConfigId) {
        // A null argument throws before the field after it is set, and the message names which
        // argument was null.
        if (cameraIdString == null)
            throw new NullPointerException("Null cameraIdString");
        this.cameraIdString = cameraIdString;
        if (cameraConfigId == null)
            throw new NullPointerException("Null cameraConfigId");
        this.cameraConfigId = cameraConfigId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (o instanceof CameraId) {
            CameraId that = (CameraId) o;
            return this.cameraIdString.equals(that.cameraIdString)
                    && this.cameraConfigId.equals(that.cameraConfigId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1, then multiplies by 1000003 and XORs in each field hash in turn, wrapping on
        // int overflow; the field order matters, so swapping the steps changes the hash.
        int h = 1;
        h *= 1000003;
        h ^= cameraIdString.hashCode();
        h *= 1000003;
        h ^= cameraConfigId.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "CameraId{"
                + "cameraIdString=" + cameraIdString + ", "
                + "cameraConfigId=" + cameraConfigId
                + "}";
    }

}
