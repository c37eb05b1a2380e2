package profiles;

import java.io.Serializable;

/** Stand-in for ProfileInstaller's DiagnosticsCallback. */
public interface InstallDiagnostics {
  void logInstallResult(int resultCode, Serializable cause);

  void logDiagnosticCompressed();
}
