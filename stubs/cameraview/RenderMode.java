package cameraview;

/** Stand-in for PreviewView.ImplementationMode. */
public enum RenderMode { PERFORMANCE, COMPATIBLE }
