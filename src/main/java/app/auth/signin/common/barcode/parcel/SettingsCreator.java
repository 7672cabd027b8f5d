/*
 * Rebuilds a Settings object from a safe-parcel. After validating the object header, it reads
 * fields by id until the recorded end, then passes six ints, a boolean and a string to the
 * Settings constructor.
 */
package app.auth.signin.common.barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SettingsCreator
implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults for absent ids are null text, zero for the six ints and false for the flag.
        String text = null;
        int first = 0;
        int second = 0;
        int third = 0;
        int fourth = 0;
        int fifth = 0;
        int sixth = 0;
        boolean flag = false;
        while (parcel.dataPosition() < end)
        {
            int header = SafeParcelReader.readHeader(parcel);
            // Ids 2 to 7 fill the ints first to sixth in order, 8 fills the flag and 9 the text;
            // for example, a parcel holding only ids 3 and 9 yields Settings(0, v, 0, 0, 0, 0,
            // false, s). A repeated id keeps its last value, and unknown ids are skipped.
            switch (SafeParcelReader.getFieldId(header))
            {
                case 2:
                {
                    first = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 3:
                {
                    second = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 4:
                {
                    third = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 5:
                {
                    fourth = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 6:
                {
                    fifth = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 7:
                {
                    sixth = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 8:
                {
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 9:
                {
                    text = SafeParcelReader.createString(parcel, header);
                    break;
                }
                default:
                {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
            }
        }
        // Throws if reading ended anywhere but the header's end position, so a short or overlong
        // field is caught here.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Settings(first, second, third, fourth, fifth, sixth, flag, text);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new Settings[i];
    }
}
