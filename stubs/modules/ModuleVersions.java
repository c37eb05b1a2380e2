package modules;

import android.content.Context;

/** Stand-in for Play services' DynamiteModule version lookups. */
public interface ModuleVersions {
  int findModuleVersion(Context context, String moduleId);

  int findModuleVersionWithFallback(Context context, String moduleId, boolean useContentProvider);
}
