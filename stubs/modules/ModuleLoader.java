package modules;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/** Stand-in for Play services' DynamiteModule: finds a module's version, 0 when it is absent. */
public final class ModuleLoader {
  /** The version in the module's bundled descriptor class. */
  public static int localVersion(Context context, String moduleId) {
    try {
      return context.getClassLoader()
          .loadClass("com.google.android.gms.dynamite.descriptors." + moduleId + ".ModuleDescriptor")
          .getDeclaredField("MODULE_VERSION").getInt(null);
    } catch (ReflectiveOperationException e) {
      return 0;
    }
  }

  /** The version Play services' module provider reports, else the bundled one. */
  public static int queryVersion(Context context, String moduleId, boolean useContentProvider) {
    if (useContentProvider) {
      Uri uri = Uri.parse("content://com.google.android.gms.chimera/api/" + moduleId);
      try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
        if (cursor != null && cursor.moveToFirst()) return cursor.getInt(0);
      }
    }
    return localVersion(context, moduleId);
  }
}
