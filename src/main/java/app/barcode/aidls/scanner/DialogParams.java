package app.barcode.aidls.scanner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;


/**
 * Creator for {@link LevelTagsParcel}; the ids match its writeToParcel.
 */
public final class DialogParams implements Parcelable.Creator<LevelTagsParcel> {
    @Override
    public final LevelTagsParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int level = 0;
        String[] tags = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    level = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    tags = SafeParcelReader.createStringArray(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new LevelTagsParcel(level, tags);
    }

    @Override
    public final LevelTagsParcel[] newArray(int size) {
        return new LevelTagsParcel[size];
    }
}
