package camcore;

/** Stand-in for CameraX's SurfaceOutput.Event: the ask to stop using an output surface. */
public final class OutputEvent {}
