package fonts;

import android.net.Uri;

/** Stand-in for FontsContractCompat.FontInfo: a fetched font file and its result code (0 = OK). */
public final class FontResult {
  public final int status;
  public final Uri uri;

  public FontResult(int status, Uri uri) {
    this.status = status;
    this.uri = uri;
  }
}
