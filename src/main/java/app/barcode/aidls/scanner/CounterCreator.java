/*
 * Rebuilds a ParcelableMetrics from a SafeParcel-format Parcel. It reads the object header to
 * learn where the object ends, then reads field headers in a loop: fields 1 to 4 become ints,
 * field 5 a long, and any other id is skipped. Fields missing from the parcel keep their zero
 * defaults, and newArray gives Android the typed array it needs for parcelable arrays.
 */
package app.barcode.aidls.scanner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CounterCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        int firstInt = 0;
        int secondInt = 0;
        int thirdInt = 0;
        int fourthInt = 0;
        long longValue = 0;
        // Reading up to the end offset rather than a fixed count lets fields come in any order or
        // be missing; if an id repeats, the last value read wins.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    firstInt = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 2:
                    secondInt = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 3:
                    thirdInt = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 4:
                    fourthInt = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 5:
                    longValue = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new ParcelableMetrics(firstInt, secondInt, thirdInt, fourthInt, longValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableMetrics[size];
    }
}
