package app.barcode.aidls.scanner;

import android.os.Parcel;
import android.os.Parcelable;

import app.auth.signin.parcel.safeparcel.SafeParcelWriter;
import app.barcode.aidls.scanner.common.internal.parcel.AbstractSafeParcelable;

/**
 * The options a barcode scanner is made with: the formats it looks for, as bit flags.
 */
public final class ScannerOptions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ScannerOptions> CREATOR = new ScannerOptionsCreator();

    public final int formats;

    public ScannerOptions(int formats) {
        this.formats = formats;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, formats);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
