/*
 * Rebuilds a ByteStringHolder from a safe-parcel by validating the object header, reading fields
 * by id up to its end, and passing one int and three strings to the constructor.
 */
package app.auth.signin.common.barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class RecordCreator
implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Absent ids leave the int at 0 and the strings null.
        int number = 0;
        String second = null;
        String first = null;
        String third = null;
        while (parcel.dataPosition() < end)
        {
            int header = SafeParcelReader.readHeader(parcel);
            // Ids map 2 to number, 3 to first, 4 to second and 5 to third, which is also the
            // constructor's argument order; for example, a parcel with only ids 2 and 4 gives
            // ByteStringHolder(n, null, s, null).
            switch (SafeParcelReader.getFieldId(header))
            {
                case 2:
                {
                    number = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 3:
                {
                    first = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 4:
                {
                    second = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 5:
                {
                    third = SafeParcelReader.createString(parcel, header);
                    break;
                }
                default:
                {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ByteStringHolder(number, first, second, third);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new ByteStringHolder[i];
    }
}
