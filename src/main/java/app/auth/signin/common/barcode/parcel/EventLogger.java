/*
 * Rebuilds an EventRecord from a safe-parcel by validating the object header, reading fields by id
 * up to its end position and passing them to the constructor.
 */
package app.auth.signin.common.barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EventLogger
implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Absent ids leave the int at 0 and both strings null.
        int number = 0;
        String second = null;
        String first = null;
        while (parcel.dataPosition() < end)
        {
            int header = SafeParcelReader.readHeader(parcel);
            // Id 2 fills first, 3 fills second and 4 fills number, matching EventRecord's argument
            // order; a repeated id keeps its last value and unknown ids are skipped.
            switch (SafeParcelReader.getFieldId(header))
            {
                case 2:
                {
                    first = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 3:
                {
                    second = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 4:
                {
                    number = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                default:
                {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
            }
        }
        // Throws if reading stopped anywhere but that end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new EventRecord(first, second, number);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new EventRecord[i];
    }
}
