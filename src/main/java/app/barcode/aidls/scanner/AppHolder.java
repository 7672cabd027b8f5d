package app.barcode.aidls.scanner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;


/**
 * Creator for {@link Preconditions}; the ids match its writeToParcel.
 */
public final class AppHolder implements Parcelable.Creator<Preconditions> {
    @Override
    public final Preconditions createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String field1 = null;
        String field2 = null;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        ConfigParams field6 = null;
        ConfigParams field7 = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    field1 = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    field2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    field6 = SafeParcelReader.createParcelable(parcel, header, ConfigParams.CREATOR);
                    break;
                case 7:
                    field7 = SafeParcelReader.createParcelable(parcel, header, ConfigParams.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Preconditions(field1, field2, field3, field4, field5, field6, field7);
    }

    @Override
    public final Preconditions[] newArray(int size) {
        return new Preconditions[size];
    }
}
