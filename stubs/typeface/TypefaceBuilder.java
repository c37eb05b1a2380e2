package typeface;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Stand-in for TypefaceCompat's base implementation: builds a Typeface from a fetched font file. */
public class TypefaceBuilder {
  public static final TypefaceBuilder instance = new TypefaceBuilder();

  /** Copies the first font to a cache file and loads it in style; null when it cannot be read. */
  public Typeface build(Context context, fonts.FontResult[] fonts, int style) {
    File file = null;
    try (InputStream in = context.getContentResolver().openInputStream(fonts[0].uri)) {
      file = File.createTempFile("font", ".ttf", context.getCacheDir());
      Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
      return Typeface.create(Typeface.createFromFile(file), style);
    } catch (IOException e) {
      return null;
    } finally {
      if (file != null) {
        file.delete();
      }
    }
  }
}
