package barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import app.auth.signin.parcel.safeparcel.SafeParcelWriter;
import app.barcode.aidls.scanner.common.internal.parcel.AbstractSafeParcelable;

/**
 * Fourteen optional strings, written under ids 2 to 15 as {@link StringFieldsCreator} reads them.
 */
public final class StringFieldsData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StringFieldsData> CREATOR = new StringFieldsCreator();

    @Nullable
    public final String[] values;

    public StringFieldsData(@Nullable String s1, @Nullable String s2, @Nullable String s3, @Nullable String s4,
            @Nullable String s5, @Nullable String s6, @Nullable String s7, @Nullable String s8, @Nullable String s9,
            @Nullable String s10, @Nullable String s11, @Nullable String s12, @Nullable String s13,
            @Nullable String s14) {
        this.values = new String[]{s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12, s13, s14};
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        for (int i = 0; i < values.length; i++) {
            SafeParcelWriter.writeString(parcel, i + 2, values[i], false);
        }
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
