package androidx.emoji2.text;

import android.content.Context;

import fontprovider.FontLoader;

import util.LoadCallback;

/** Stand-in for emoji2's FontRequestMetadataLoader: K context, M font loader, N lock, R callback (null once done). */
public class m_2 {
  public final Context K;
  public final FontLoader M;
  public final Object N = new Object();
  public LoadCallback R;

  public m_2(Context context, FontLoader loader, LoadCallback callback) {
    K = context;
    M = loader;
    R = callback;
  }

  /** Fetches the emoji font. */
  public fonts.FontResult c() {
    return M.fetch(K);
  }

  /** Ends the load: the callback is dropped, so a later load does nothing. */
  public void a() {
    synchronized (N) {
      R = null;
    }
  }
}
