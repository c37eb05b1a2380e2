package controller;


import capture.LensSelector;
import androidx.camera.lifecycle.ProcessCameraProvider;

/** Stand-in for the camera controller's view of ProcessCameraProvider. */
public final class ProviderWrapper {
  public final ProcessCameraProvider provider;

  public ProviderWrapper(ProcessCameraProvider provider) { this.provider = provider; }

  public boolean hasCamera(LensSelector lens) { return provider.hasCamera(lens); }
}
