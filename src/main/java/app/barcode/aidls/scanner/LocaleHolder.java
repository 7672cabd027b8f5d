/*
 * Seven optional locale strings, any of which may be null, written into a Parcel in the SafeParcel
 * format with one field number per string. The creator in CREATOR reads them back.
 */
package app.barcode.aidls.scanner;

import app.auth.signin.parcel.safeparcel.SafeParcelWriter;
import app.barcode.aidls.scanner.common.internal.parcel.AbstractSafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;


public final class LocaleHolder extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LocaleHolder> CREATOR = new GoodsAdapter();
    @Nullable
    public final String dialect;
    @Nullable
    public final String language;
    @Nullable
    public final String country;
    @Nullable
    public final String variant;
    @Nullable
    public final String script;
    @Nullable
    public final String region;
    @Nullable
    public final String extra;

    /**
     * The parameters run language, country, variant, script, region, dialect, extra, which differs
     * from the order the fields are declared in, so callers must follow this parameter list.
     */
    public LocaleHolder(@Nullable String language, @Nullable String country, @Nullable String variant,
            @Nullable String script, @Nullable String region, @Nullable String dialect, @Nullable String extra) {
        this.language = language;
        this.country = country;
        this.variant = variant;
        this.script = script;
        this.region = region;
        this.dialect = dialect;
        this.extra = extra;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // Field numbers follow the constructor order, so dialect is written as field 6 and a
        // reader must map ids 1 to 7 back onto the same positions. Passing false leaves null
        // strings out of the parcel.
        SafeParcelWriter.writeString(parcel, 1, this.language, false);
        SafeParcelWriter.writeString(parcel, 2, this.country, false);
        SafeParcelWriter.writeString(parcel, 3, this.variant, false);
        SafeParcelWriter.writeString(parcel, 4, this.script, false);
        SafeParcelWriter.writeString(parcel, 5, this.region, false);
        SafeParcelWriter.writeString(parcel, 6, this.dialect, false);
        SafeParcelWriter.writeString(parcel, 7, this.extra, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
