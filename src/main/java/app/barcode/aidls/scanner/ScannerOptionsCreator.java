/*
 * Rebuilds ScannerOptions from a safe-parcel by walking field headers up to the object's end. Only
 * field 1 is read, as an int, and every other field id is skipped.
 */
package app.barcode.aidls.scanner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ScannerOptionsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays 0 when field 1 is absent; if field 1 appears twice, the later value wins.
        int optionValue = 0;
        while (parcel.dataPosition() < end) {
            int fieldHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(fieldHeader);
            if (fieldId != 1) {
                SafeParcelReader.skipUnknownField(parcel, fieldHeader);
            } else {
                optionValue = SafeParcelReader.readInt(parcel, fieldHeader);
            }
        }
        // Fails unless reading stopped exactly at the object's end, so a header whose size
        // overruns the object is caught before construction.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ScannerOptions(optionValue);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ScannerOptions[i];
    }
}
