package app.selling;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableBase;

/** A tag option of the selling settings; it has no fields, so it is written as an empty safe-parcel record. */
public final class TagConfig extends ParcelableBase {
  public static final Parcelable.Creator<TagConfig> CREATOR = new ParcelCreator(24);

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    ParcelWriter.endHeader(parcel, ParcelWriter.beginHeader(parcel, 20293));
  }
}
