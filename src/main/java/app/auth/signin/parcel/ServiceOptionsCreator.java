/*
 * Rebuilds a Preconditions from a SafeParcel-format parcel. Fields 1, 4 and 5 are ints and fields
 * 2 and 3 are booleans. The loop reads one field header at a time until the end offset from the
 * object header, and unknown ids are skipped. Any field absent from the parcel keeps 0 or false.
 */
package app.auth.signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ServiceOptionsCreator implements Parcelable.Creator<Preconditions> {
    @Override // android.os.Parcelable.Creator
    public final Preconditions[] newArray(int i) {
        return new Preconditions[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Preconditions createFromParcel(Parcel parcel) {
        int value1 = 0;
        boolean flag2 = false;
        boolean flag3 = false;
        int value4 = 0;
        int value5 = 0;
        // The returned end offset limits the loop to this object's bytes, so a Preconditions
        // nested inside CachePrefix does not consume its parent's later fields.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    value1 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    flag2 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    flag3 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    value4 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    value5 = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Skipping by the recorded size keeps the loop aligned on the next field
                    // header.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments follow field ids 1 to 5, which must match the constructor's parameter
        // order.
        return new Preconditions(value1, flag2, flag3, value4, value5);
    }
}
