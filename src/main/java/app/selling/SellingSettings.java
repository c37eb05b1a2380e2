/*
 * Bundles a store's settings part, origin, token, printers, connected devices, tags and tag
 * options, and writes them to a Parcel as fields 1 to 7 inside one header.
 */
package app.selling;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableBase;

public final class SellingSettings extends ParcelableBase {
    public static final Parcelable.Creator<SellingSettings> CREATOR = new ParcelCreator(18);
    public final SellingPart settings;
    public final PrinterConfig[] printers;
    public final String origin;
    public final TagConfig[] options;
    public final ConnectionInfo[] devices;
    public final String token;
    public final String[] tags;

    public SellingSettings(SellingPart settings, String origin, String token, PrinterConfig[] printers, ConnectionInfo[] devices, String[] tags, TagConfig[] options) {
        this.settings = settings;
        this.origin = origin;
        this.token = token;
        this.printers = printers;
        this.devices = devices;
        this.tags = tags;
        this.options = options;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
        // Nested parcelables and arrays receive the same flags i that this call was given.
        ParcelWriter.writeParcelable(parcel, 1, this.settings, i);
        ParcelWriter.writeString(parcel, 2, this.origin);
        ParcelWriter.writeString(parcel, 3, this.token);
        ParcelWriter.writeArray(parcel, 4, this.printers, i);
        ParcelWriter.writeArray(parcel, 5, this.devices, i);
        // Tags are plain strings, so they go through writeStringArray rather than the typed array
        // writer.
        ParcelWriter.writeStringArray(parcel, 6, this.tags);
        ParcelWriter.writeArray(parcel, 7, this.options, i);
        ParcelWriter.endHeader(parcel, beginHeader);
    }
}
