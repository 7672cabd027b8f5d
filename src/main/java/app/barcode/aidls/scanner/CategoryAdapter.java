package app.barcode.aidls.scanner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;


/**
 * Creator for {@link ListSorter}; the ids match its writeToParcel.
 */
public final class CategoryAdapter implements Parcelable.Creator<ListSorter> {
    @Override
    public final ListSorter createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String first = null;
        String second = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    first = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    second = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ListSorter(first, second);
    }

    @Override
    public final ListSorter[] newArray(int size) {
        return new ListSorter[size];
    }
}
