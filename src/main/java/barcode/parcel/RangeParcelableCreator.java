package barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creator for {@link RangeParcelable}; ids 1 and 2 match its writeToParcel.
 */
public final class RangeParcelableCreator implements Parcelable.Creator<RangeParcelable> {
    @Override
    public final RangeParcelable createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        double lower = 0;
        double upper = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    lower = SafeParcelReader.readDouble(parcel, header);
                    break;
                case 2:
                    upper = SafeParcelReader.readDouble(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new RangeParcelable(lower, upper);
    }

    @Override
    public final RangeParcelable[] newArray(int size) {
        return new RangeParcelable[size];
    }
}
