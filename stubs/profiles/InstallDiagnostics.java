package profiles;

import java.io.Serializable;

/** Stand-in for ProfileInstaller's DiagnosticsCallback. */
public interface InstallDiagnostics {
  void logInstallResult(int resultCode, Serializable cause);

  void logDiagnosticCompressed();

  /** The name DeviceProfileWriter's callers call the result through. */
  default void h(int resultCode, Serializable cause) {
    logInstallResult(resultCode, cause);
  }
}
