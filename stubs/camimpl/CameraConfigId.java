package camimpl;

/** Stand-in for CameraX's CameraConfig identifier: equal values are the same config. */
public record CameraConfigId(Object value) {}
