package androidx.camera.core.impl;

/** Stand-in for CameraX's CameraCaptureFailure. */
public final class CameraCaptureFailure {}
