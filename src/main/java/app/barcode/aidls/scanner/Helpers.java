/*
 * Parcelable creator that rebuilds a ShapeInfo from a SafeParcel-format Parcel. Field 1 is read as
 * an int, fields 2 to 4 as strings, and any other field id is skipped. Fields that are missing
 * stay 0 or null, and ensureAtEnd checks that reading stopped exactly at the object's end offset.
 */
package app.barcode.aidls.scanner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class Helpers implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        int intValue = 0;
        String firstString = null;
        String secondString = null;
        String thirdString = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId == 1) {
                intValue = SafeParcelReader.readInt(parcel, readHeader);
            } else if (fieldId == 2) {
                firstString = SafeParcelReader.createString(parcel, readHeader);
            } else if (fieldId == 3) {
                secondString = SafeParcelReader.createString(parcel, readHeader);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                thirdString = SafeParcelReader.createString(parcel, readHeader);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new ShapeInfo(intValue, firstString, secondString, thirdString);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ShapeInfo[size];
    }
}
