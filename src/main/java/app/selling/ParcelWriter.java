package app.selling;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes safe-parcel records: an object header, then each field as an id/size header and its
 * value. Null values are left out; ParcelCreator reads it all back.
 */
public final class ParcelWriter {
  private ParcelWriter() {}

  /** Short sizes share the int with the id; 0xFFFF and up get an int of their own. */
  public static void writeFieldHeader(Parcel parcel, int id, int size) {
    if (size < 0xFFFF) {
      parcel.writeInt(size << 16 | id);
    } else {
      parcel.writeInt(0xFFFF0000 | id);
      parcel.writeInt(size);
    }
  }

  /** Opens a block whose size endHeader fills in; returns where its content starts. */
  public static int beginHeader(Parcel parcel, int id) {
    writeFieldHeader(parcel, id, 0xFFFF);
    return parcel.dataPosition();
  }

  public static void endHeader(Parcel parcel, int start) {
    int end = parcel.dataPosition();
    parcel.setDataPosition(start - 4);
    parcel.writeInt(end - start);
    parcel.setDataPosition(end);
  }

  public static void writeString(Parcel parcel, int id, String value) {
    if (value != null) {
      int start = beginHeader(parcel, id);
      parcel.writeString(value);
      endHeader(parcel, start);
    }
  }

  public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
    if (value != null) {
      int start = beginHeader(parcel, id);
      value.writeToParcel(parcel, flags);
      endHeader(parcel, start);
    }
  }

  public static void writeArray(Parcel parcel, int id, Parcelable[] values, int flags) {
    if (values != null) {
      int start = beginHeader(parcel, id);
      parcel.writeTypedArray(values, flags);
      endHeader(parcel, start);
    }
  }

  public static void writeStringArray(Parcel parcel, int id, String[] values) {
    if (values != null) {
      int start = beginHeader(parcel, id);
      parcel.writeStringArray(values);
      endHeader(parcel, start);
    }
  }
}
