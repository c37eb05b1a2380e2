package insets;

import android.view.View;

import java.lang.reflect.Field;

/** Stand-in for androidx's cached View reflection: View's attach info field, null where hidden. */
public final class ViewFields {
  public static final Field cachedField;

  static {
    Field field;
    try {
      field = View.class.getDeclaredField("mAttachInfo");
      field.setAccessible(true);
    } catch (ReflectiveOperationException e) {
      field = null;
    }
    cachedField = field;
  }
}
