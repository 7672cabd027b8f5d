/*
 * Rebuilds a StringFieldsData from a safe-parcel Parcel. createFromParcel reads up to fourteen
 * string fields with ids 2 to 15 and passes them, in id order, to the constructor. newArray
 * supplies typed arrays to the Parcelable machinery.
 */
package barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringFieldsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // The array starts with all elements null, and its runtime type is StringFieldsData[] even
        // though the declared return type is Object[].
        return new StringFieldsData[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader reads the object header and returns the position where this
        // object's data ends, which bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Each string stays null unless its field appears, so a parcel that lacks a field passes
        // null in that constructor slot.
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        String str6 = null;
        String str7 = null;
        String str8 = null;
        String str9 = null;
        String str10 = null;
        String str11 = null;
        String str12 = null;
        String str13 = null;
        String str14 = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Field id n fills str(n-1). For example, a header with id 9 stores its string in
            // str8, the eighth constructor argument. If an id repeats, the later value overwrites
            // the earlier one.
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    str2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    str3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    str4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    str5 = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    str6 = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    str7 = SafeParcelReader.createString(parcel, header);
                    break;
                case 9:
                    str8 = SafeParcelReader.createString(parcel, header);
                    break;
                case 10:
                    str9 = SafeParcelReader.createString(parcel, header);
                    break;
                case 11:
                    str10 = SafeParcelReader.createString(parcel, header);
                    break;
                case 12:
                    str11 = SafeParcelReader.createString(parcel, header);
                    break;
                case 13:
                    str12 = SafeParcelReader.createString(parcel, header);
                    break;
                case 14:
                    str13 = SafeParcelReader.createString(parcel, header);
                    break;
                case 15:
                    str14 = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Ids outside 2 to 15, including 1, are skipped by their encoded length, so
                    // extra fields written by another writer do not stop the read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end position, so a field length that overruns
        // the object is reported instead of being accepted.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StringFieldsData(str, str2, str3, str4, str5, str6, str7, str8, str9, str10, str11, str12, str13, str14);
    }
}
