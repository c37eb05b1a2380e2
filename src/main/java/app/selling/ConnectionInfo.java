/*
 * Holds a pairing connection's version, origin, token and app name, and writes them into a Parcel
 * as numbered fields inside one header; reading is left to the shared ParcelCreator.
 */
package app.selling;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableBase;

public final class ConnectionInfo extends ParcelableBase {
    public static final Parcelable.Creator<ConnectionInfo> CREATOR = new ParcelCreator(20);
    public final String app;
    public final String origin;
    public final String token;
    public final int version;

    public ConnectionInfo(int version, String origin, String token, String app) {
        this.version = version;
        this.origin = origin;
        this.token = token;
        this.app = app;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
        // The int is written raw after a field header that declares 4 bytes, while the strings
        // carry their own headers through writeString.
        ParcelWriter.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(this.version);
        ParcelWriter.writeString(parcel, 2, this.origin);
        ParcelWriter.writeString(parcel, 3, this.token);
        ParcelWriter.writeString(parcel, 4, this.app);
        // Closes the header opened above, using the position that beginHeader returned.
        ParcelWriter.endHeader(parcel, beginHeader);
    }
}
