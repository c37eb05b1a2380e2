package y0;

import profiles.InstallDiagnostics;

/** Stand-in for ProfileInstaller's DeviceProfileWriter: b hears the install results. */
public final class a_2 {
  public final InstallDiagnostics b;

  public a_2(InstallDiagnostics diagnostics) {
    b = diagnostics;
  }
}
