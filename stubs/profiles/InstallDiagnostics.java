package profiles;

import java.io.Serializable;

/** Stand-in for ProfileInstaller's DiagnosticsCallback. */
public interface InstallDiagnostics {
  void logInstallResult(int resultCode, Serializable cause);

  void logDiagnosticCompressed();

  /** The obfuscated name y0.a_2 calls the result through. */
  default void h(int resultCode, Serializable cause) {
    logInstallResult(resultCode, cause);
  }
}
