package controller;

import androidx.camera.lifecycle.d_2;

import capture.LensSelector;

/** Stand-in for the camera controller's view of ProcessCameraProvider. */
public final class ProviderWrapper {
  public final d_2 provider;

  public ProviderWrapper(d_2 provider) { this.provider = provider; }

  public boolean hasCamera(LensSelector lens) { return provider.hasCamera(lens); }
}
