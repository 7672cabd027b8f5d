package app.barcode.aidls.scanner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a {@link LinkInfo} from a parcel field by field.
 */
public final class ConfigCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int startPosition = SafeParcelReader.शिमर(parcel);
        LocaleHolder first = null;
        String string = null;
        String string2 = null;
        ImageInfo[] imageInfoArr = null;
        ShapeInfo[] shapeInfoArr = null;
        String[] stringArr = null;
        LevelTagsParcel[] levelTagsParcelArr = null;
        while (parcel.dataPosition() < startPosition) {
            int rareIndex = SafeParcelReader.शरे्त(parcel);
            switch (SafeParcelReader.शरे्त(rareIndex)) {
                case 1:
                    first = SafeParcelReader.शरे्त(parcel, rareIndex, LocaleHolder.CREATOR);
                    break;
                case 2:
                    string = SafeParcelReader.षेवषशष(parcel, rareIndex);
                    break;
                case 3:
                    string2 = SafeParcelReader.षेवषशष(parcel, rareIndex);
                    break;
                case 4:
                    imageInfoArr = SafeParcelReader.शिमर(parcel, rareIndex, ImageInfo.CREATOR);
                    break;
                case 5:
                    shapeInfoArr = SafeParcelReader.शिमर(parcel, rareIndex, ShapeInfo.CREATOR);
                    break;
                case 6:
                    stringArr = SafeParcelReader.मतव्रम्श(parcel, rareIndex);
                    break;
                case 7:
                    levelTagsParcelArr = SafeParcelReader.शिमर(parcel, rareIndex, LevelTagsParcel.CREATOR);
                    break;
                default:
                    SafeParcelReader.म््श्त(parcel, rareIndex);
                    break;
            }
        }
        SafeParcelReader.षवातम(parcel, startPosition);
        return new LinkInfo(first, string, string2, imageInfoArr, shapeInfoArr, stringArr, levelTagsParcelArr);
    }

    @Override
    public final Object[] newArray(int i) {
        return new LinkInfo[i];
    }
}
