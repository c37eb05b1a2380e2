package effects;

import processing.BasicSurfaceProcessor;

/** Stand-in for CameraX's DualSurfaceProcessor: the same outputs and renderer, for an effect. */
public final class EffectSurfaceProcessor extends BasicSurfaceProcessor {}
