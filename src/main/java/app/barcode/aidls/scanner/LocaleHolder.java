package app.barcode.aidls.scanner;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import app.barcode.aidls.scanner.common.internal.parcel.AbstractSafeParcelable;
import app.barcode.aidls.scanner.common.internal.parcel.ParcelWriter;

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
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeString(parcel, 1, this.language, false);
        ParcelWriter.writeString(parcel, 2, this.country, false);
        ParcelWriter.writeString(parcel, 3, this.variant, false);
        ParcelWriter.writeString(parcel, 4, this.script, false);
        ParcelWriter.writeString(parcel, 5, this.region, false);
        ParcelWriter.writeString(parcel, 6, this.dialect, false);
        ParcelWriter.writeString(parcel, 7, this.extra, false);
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
