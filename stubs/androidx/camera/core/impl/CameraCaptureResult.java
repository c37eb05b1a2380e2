package androidx.camera.core.impl;

/** Stand-in for CameraX's CameraCaptureResult. */
public interface CameraCaptureResult {}
