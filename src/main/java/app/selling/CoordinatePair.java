/*
 * Holds a latitude and longitude and writes both to a Parcel as fields 1 and 2 inside one header.
 */
package app.selling;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableBase;

public final class CoordinatePair extends ParcelableBase {
    public static final Parcelable.Creator<CoordinatePair> CREATOR = new ParcelCreator(21);
    public final double latitude;
    public final double longitude;

    public CoordinatePair(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
        // Each double is preceded by a field header declaring 8 bytes, its size in the parcel.
        ParcelWriter.writeFieldHeader(parcel, 1, 8);
        parcel.writeDouble(this.latitude);
        ParcelWriter.writeFieldHeader(parcel, 2, 8);
        parcel.writeDouble(this.longitude);
        ParcelWriter.endHeader(parcel, beginHeader);
    }
}
