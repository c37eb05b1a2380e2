package androidx.profileinstaller;

import profiles.InstallDiagnostics;

/** Stand-in for ProfileInstaller's DeviceProfileWriter: diagnostics hears the install results. */
public final class DeviceProfileWriter {
  public final InstallDiagnostics diagnostics;

  public DeviceProfileWriter(InstallDiagnostics diagnostics) {
    this.diagnostics = diagnostics;
  }
}
