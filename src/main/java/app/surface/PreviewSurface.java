package app.surface;

/** A surface handed to the preview; compared by identity. */
public final class PreviewSurface {}
