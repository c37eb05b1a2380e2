package fontprovider;

import android.content.Context;

/** Stand-in for emoji2's FontProviderHelper: asks the font provider for the emoji font. */
public interface FontLoader {
  fonts.FontResult fetch(Context context);
}
