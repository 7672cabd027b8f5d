package app.barcode.aidls.scanner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;


/**
 * Creator for {@link LocaleHolder}; the ids match its writeToParcel.
 */
public final class GoodsAdapter implements Parcelable.Creator<LocaleHolder> {
    @Override
    public final LocaleHolder createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String language = null;
        String country = null;
        String variant = null;
        String script = null;
        String region = null;
        String dialect = null;
        String extra = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    language = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    country = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    variant = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    script = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    region = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    dialect = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    extra = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new LocaleHolder(language, country, variant, script, region, dialect, extra);
    }

    @Override
    public final LocaleHolder[] newArray(int size) {
        return new LocaleHolder[size];
    }
}
