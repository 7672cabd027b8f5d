package app.barcode.aidls.scanner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;


/**
 * Creator for {@link ConfigParams}; the ids match its writeToParcel.
 */
public final class ProtoFieldSpec implements Parcelable.Creator<ConfigParams> {
    @Override
    public final ConfigParams createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int mode = 0;
        int width = 0;
        int height = 0;
        int quality = 0;
        int format = 0;
        int limit = 0;
        boolean enabled = false;
        String label = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    mode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    width = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    height = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    quality = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    format = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    limit = SafeParcelReader.readInt(parcel, header);
                    break;
                case 7:
                    enabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 8:
                    label = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ConfigParams(mode, width, height, quality, format, limit, enabled, label);
    }

    @Override
    public final ConfigParams[] newArray(int size) {
        return new ConfigParams[size];
    }
}
