package app.selling;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableBase;

/** A printer of the selling settings; it has no fields, so it is written as an empty safe-parcel record. */
public final class PrinterConfig extends ParcelableBase {
  public static final Parcelable.Creator<PrinterConfig> CREATOR = new ParcelCreator(23);

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    ParcelWriter.endHeader(parcel, ParcelWriter.beginHeader(parcel, 20293));
  }
}
