/*
 * Rebuilds a DropdownHelper from a safe-parcel that holds up to fourteen string fields. The loop
 * reads each field header, uses its id to pick a slot, and stops at the end offset from
 * validateObjectHeader; the slots are then passed to the constructor in id order.
 */
package app.barcode.aidls.scanner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringFieldsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Every slot starts as null, so a field missing from the parcel reaches the constructor as
        // null rather than as an empty string.
        String string1 = null;
        String string2 = null;
        String string3 = null;
        String string4 = null;
        String string5 = null;
        String string6 = null;
        String string7 = null;
        String string8 = null;
        String string9 = null;
        String string10 = null;
        String string11 = null;
        String string12 = null;
        String string13 = null;
        String string14 = null;
        // The order of fields in the parcel does not matter, because each header's id chooses the
        // slot; if an id repeats, the later value overwrites the earlier one.
        while (parcel.dataPosition() < end) {
            int fieldHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(fieldHeader);
            switch (fieldId) {
                case 1:
                    string1 = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 2:
                    string2 = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 3:
                    string3 = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 4:
                    string4 = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 5:
                    string5 = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 6:
                    string6 = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 7:
                    string7 = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 8:
                    string8 = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 9:
                    string9 = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 10:
                    string10 = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 11:
                    string11 = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 12:
                    string12 = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 13:
                    string13 = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 14:
                    string14 = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                // Ids outside 1 to 14 are skipped by the size in their header, so newer senders
                // can add fields without breaking this reader.
                default:
                    SafeParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        // Fails when the position does not match the computed end, which stops a malformed length
        // from going unnoticed.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order follows field ids: id 1 goes first and id 14 last. Reordering these
        // arguments would silently swap values between fields.
        return new DropdownHelper(string1, string2, string3, string4, string5, string6, string7, string8, string9, string10, string11, string12, string13, string14);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new DropdownHelper[i];
    }
}
