package app.selling;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableBase;

/** One part of the selling settings; it has no fields, so it is written as an empty safe-parcel record. */
public final class SellingPart extends ParcelableBase {
  public static final Parcelable.Creator<SellingPart> CREATOR = new ParcelCreator(22);

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    ParcelWriter.endHeader(parcel, ParcelWriter.beginHeader(parcel, 20293));
  }
}
