/*
 * Eight fixed scanner settings that travel across a Parcel in the SafeParcel format. writeToParcel
 * writes each value under its own field number, 1 to 8, between an object header and its finish
 * call, and the creator in CREATOR rebuilds instances on the reading side.
 */
package app.barcode.aidls.scanner;

import app.auth.signin.parcel.safeparcel.SafeParcelWriter;
import app.barcode.aidls.scanner.common.internal.parcel.AbstractSafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;


public final class ConfigParams extends AbstractSafeParcelable {
    /**
     * Android finds this public static field by name when unparcelling, so it must keep this name
     * and stay static.
     */
    public static final Parcelable.Creator<ConfigParams> CREATOR = new ProtoFieldSpec();
    public final int mode;
    public final int width;
    public final int height;
    public final int quality;
    public final int format;
    public final int limit;
    public final boolean enabled;
    @Nullable
    public final String label;

    public ConfigParams(int mode, int width, int height, int quality, int format, int limit, boolean enabled,
            @Nullable String label) {
        this.mode = mode;
        this.width = width;
        this.height = height;
        this.quality = quality;
        this.format = format;
        this.limit = limit;
        this.enabled = enabled;
        this.label = label;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned position is where finishObjectHeader later patches in the object's length,
        // so all field writes must sit between these two calls.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.mode);
        SafeParcelWriter.writeInt(parcel, 2, this.width);
        SafeParcelWriter.writeInt(parcel, 3, this.height);
        SafeParcelWriter.writeInt(parcel, 4, this.quality);
        SafeParcelWriter.writeInt(parcel, 5, this.format);
        SafeParcelWriter.writeInt(parcel, 6, this.limit);
        SafeParcelWriter.writeBoolean(parcel, 7, this.enabled);
        // Passing false leaves a null label out of the parcel entirely instead of writing a null
        // marker.
        SafeParcelWriter.writeString(parcel, 8, this.label, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
