/*
 * Maps files under named cache or files folders to content URIs and back, reading the provider's
 * path meta-data again on each call.
 */
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for androidx FileProvider: content:// URIs for files under the cache or files roots that
 * the provider's FILE_PROVIDER_PATHS meta-data names, readable by apps the URI is granted to.
 */
public class FileProvider extends ContentProvider {
  /** Root name to folder, from the meta-data of the provider with this authority. */
  private static Map<String, File> roots(Context context, String authority) {
    Map<String, File> roots = new LinkedHashMap<>();
    PackageManager manager = context.getPackageManager();
    ProviderInfo info = manager.resolveContentProvider(authority, PackageManager.GET_META_DATA);
    if (info == null) throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
    try (XmlResourceParser parser = info.loadXmlMetaData(manager, "android.support.FILE_PROVIDER_PATHS")) {
      if (parser == null) throw new IllegalArgumentException("Missing android.support.FILE_PROVIDER_PATHS meta-data");
      for (int type = parser.next(); type != XmlResourceParser.END_DOCUMENT; type = parser.next()) {
        if (type != XmlResourceParser.START_TAG) continue;
        // Only cache-path and files-path roots are read; the real FileProvider also accepts
        // external, root and other path tags, which here are skipped.
        File base = "cache-path".equals(parser.getName()) ? context.getCacheDir() : "files-path".equals(parser.getName()) ? context.getFilesDir() : null;
        String path = parser.getAttributeValue(null, "path");
        if (base != null) roots.put(parser.getAttributeValue(null, "name"), path == null ? base : new File(base, path));
      }
    } catch (org.xmlpull.v1.XmlPullParserException | IOException e) {
      throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS meta-data", e);
    }
    return roots;
  }

  public static Uri getUriForFile(Context context, String authority, File file) {
    try {
      String path = file.getCanonicalPath();
      for (Map.Entry<String, File> root : roots(context, authority).entrySet()) {
        String rootPath = root.getValue().getCanonicalPath();
        if (path.startsWith(rootPath + File.separator)) {
          return new Uri.Builder().scheme("content").authority(authority).appendPath(root.getKey()).appendEncodedPath(Uri.encode(path.substring(rootPath.length() + 1), "/")).build();
        }
      }
    } catch (IOException e) {
      throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
    }
    throw new IllegalArgumentException("Failed to find configured root that contains " + file);
  }

  private File fileFor(Uri uri) throws FileNotFoundException {
    List<String> segments = uri.getPathSegments();
    File root = roots(getContext(), uri.getAuthority()).get(segments.get(0));
    if (root == null) throw new FileNotFoundException("Unable to find configured root for " + uri);
    try {
      File file = new File(root, TextUtils.join("/", segments.subList(1, segments.size()))).getCanonicalFile();
      if (!file.getPath().startsWith(root.getCanonicalPath() + File.separator)) throw new SecurityException("Resolved path jumped beyond configured root");
      return file;
    } catch (IOException e) {
      throw new FileNotFoundException("Failed to resolve canonical path for " + uri);
    }
  }

  /**
   * Unlike the real provider, nothing here checks that the provider is unexported with URI grants
   * enabled.
   */
  @Override public boolean onCreate() { return true; }

  @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    File file;
    try { file = fileFor(uri); } catch (FileNotFoundException e) { return null; }
    // Both columns are always returned; the real query keeps only the requested projection.
    MatrixCursor cursor = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE }, 1);
    cursor.addRow(new Object[] { file.getName(), file.length() });
    return cursor;
  }

  @Override public String getType(Uri uri) {
    String name = uri.getLastPathSegment(), extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
    String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    return type != null ? type : "application/octet-stream";
  }

  @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
  }

  @Override public Uri insert(Uri uri, ContentValues values) { throw new UnsupportedOperationException("No external inserts"); }

  @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { throw new UnsupportedOperationException("No external updates"); }

  @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
    try { return fileFor(uri).delete() ? 1 : 0; } catch (FileNotFoundException e) { return 0; }
  }
}
