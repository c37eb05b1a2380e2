/*
 * Decodes a safe-parcel record into one of six record classes, picked by the type given at
 * construction. createFromParcel checks the object header, walks the field blocks until the
 * record's size runs out, keeps each field by id through readField, then builds the record from
 * them. Each record's CREATOR is one of these creators with its own type, so readField can read
 * nested records through them. newArray returns a typed array for the same type.
 */
package app.selling;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads back a safe-parcel record written by ParcelWriter. The type picks the record: 18
 * SellingSettings, 20 ConnectionInfo, 21 CoordinatePair, 22 SellingPart, 23 PrinterConfig, 24
 * TagConfig. Field ids the record doesn't know are skipped.
 */
public final class ParcelCreator implements Parcelable.Creator {
  public final int type;

  public ParcelCreator(int type) {
    this.type = type;
  }

  /**
   * The upper 16 bits hold the size, and all ones means the size follows in its own int, as
   * ParcelWriter writes it. For example, 0x00080003 gives size 8.
   */
  private static int readSize(Parcel parcel, int header) {
    return (header >>> 16) == 0xFFFF ? parcel.readInt() : header >>> 16;
  }

  @Override
  public Object createFromParcel(Parcel parcel) {
    int header = parcel.readInt();
    // The low 16 bits must be the id that the records' writeToParcel passes to beginHeader, or the
    // parcel is not at the start of a record.
    if ((header & 0xFFFF) != 20293) {
      throw new BadParcelableException("Expected object header, got " + Integer.toHexString(header));
    }
    int end = readSize(parcel, header);
    // The size counts bytes after the header, so adding the position gives the end: at position 8
    // with size 24, the loop stops at 32.
    end += parcel.dataPosition();
    // Ids 1 to 7 index directly, and any other id is skipped rather than rejected.
    Object[] fields = new Object[8];
    while (parcel.dataPosition() < end) {
      header = parcel.readInt();
      int next = readSize(parcel, header);
      next += parcel.dataPosition();
      int id = header & 0xFFFF;
      if (id > 0 && id < fields.length) {
        fields[id] = readField(parcel, id);
      }
      // Jumping to the block's end keeps the reader aligned when readField read less than the
      // block, or nothing for an unknown id.
      parcel.setDataPosition(next);
    }
    switch (type) {
      case 18:
        // ParcelWriter leaves out null values, so any field that is absent reads back as null
        // here.
        return new SellingSettings((SellingPart) fields[1], (String) fields[2], (String) fields[3], (PrinterConfig[]) fields[4], (ConnectionInfo[]) fields[5], (String[]) fields[6], (TagConfig[]) fields[7]);
      case 20:
        // A missing int or double must become 0, because unboxing a null would throw.
        return new ConnectionInfo(fields[1] == null ? 0 : (Integer) fields[1], (String) fields[2], (String) fields[3], (String) fields[4]);
      case 21:
        return new CoordinatePair(fields[1] == null ? 0 : (Double) fields[1], fields[2] == null ? 0 : (Double) fields[2]);
      case 22:
        // These records have no fields, so any blocks they carry were skipped above.
        return new SellingPart();
      case 23:
        return new PrinterConfig();
      case 24:
        return new TagConfig();
      default:
        throw new IllegalStateException("Unknown record type " + type);
    }
  }

  /** The value of field id of this record type, or null for an id it doesn't have. */
  private Object readField(Parcel parcel, int id) {
    if (type == 18) {
      switch (id) {
        case 1:
          // The nested record's creator reads its own object header from inside this field's
          // block.
          return SellingPart.CREATOR.createFromParcel(parcel);
        case 4:
          return parcel.createTypedArray(PrinterConfig.CREATOR);
        case 5:
          return parcel.createTypedArray(ConnectionInfo.CREATOR);
        case 6:
          return parcel.createStringArray();
        case 7:
          return parcel.createTypedArray(TagConfig.CREATOR);
        default:
          return parcel.readString();
      }
    } else if (type == 20) {
      if (id == 1) {
        return parcel.readInt();
      }
      // Ids 5 to 7 return null without reading, and the loop then skips the block.
      return id <= 4 ? parcel.readString() : null;
    } else if (type == 21 && id <= 2) {
      return parcel.readDouble();
    }
    return null;
  }

  @Override
  public Object[] newArray(int size) {
    switch (type) {
      case 18:
        return new SellingSettings[size];
      case 20:
        return new ConnectionInfo[size];
      case 21:
        return new CoordinatePair[size];
      case 22:
        return new SellingPart[size];
      case 23:
        return new PrinterConfig[size];
      default:
        return new TagConfig[size];
    }
  }
}
