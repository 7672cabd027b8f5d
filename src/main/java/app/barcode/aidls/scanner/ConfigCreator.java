/*
 * Rebuilds a BarcodeContent from a safe-parcel encoded Parcel. createFromParcel reads the object
 * header to learn where this object's data ends. It then loops over tagged fields, sending each
 * field id to the matching reader and skipping ids it does not know. Any field that never appears
 * stays null in the result. newArray supplies typed arrays as the Parcelable.Creator contract
 * requires.
 */
package app.barcode.aidls.scanner;

import app.auth.signin.common.barcode.parcel.BarcodeContent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a {@link BarcodeContent} from a parcel field by field.
 */
public final class ConfigCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the end position of this object's data, and it bounds the loop
        // below.
        int startPosition = SafeParcelReader.validateObjectHeader(parcel);
        LocaleHolder first = null;
        String string = null;
        String string2 = null;
        ImageInfo[] imageInfoArr = null;
        ShapeInfo[] shapeInfoArr = null;
        String[] stringArr = null;
        LevelTagsParcel[] levelTagsParcelArr = null;
        while (parcel.dataPosition() < startPosition) {
            // The header carries both the field id and the field size, so each reader is given it
            // to consume exactly its own field.
            int rareIndex = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(rareIndex)) {
                case 1:
                    first = SafeParcelReader.createParcelable(parcel, rareIndex, LocaleHolder.CREATOR);
                    break;
                case 2:
                    string = SafeParcelReader.createString(parcel, rareIndex);
                    break;
                case 3:
                    string2 = SafeParcelReader.createString(parcel, rareIndex);
                    break;
                case 4:
                    imageInfoArr = SafeParcelReader.createTypedArray(parcel, rareIndex, ImageInfo.CREATOR);
                    break;
                case 5:
                    shapeInfoArr = SafeParcelReader.createTypedArray(parcel, rareIndex, ShapeInfo.CREATOR);
                    break;
                case 6:
                    stringArr = SafeParcelReader.createStringArray(parcel, rareIndex);
                    break;
                case 7:
                    levelTagsParcelArr = SafeParcelReader.createTypedArray(parcel, rareIndex, LevelTagsParcel.CREATOR);
                    break;
                default:
                    // Skipping unknown ids lets data written with extra fields still be read.
                    SafeParcelReader.skipUnknownField(parcel, rareIndex);
                    break;
            }
        }
        // This throws if reading did not stop exactly at the end position.
        SafeParcelReader.ensureAtEnd(parcel, startPosition);
        return new BarcodeContent(first, string, string2, imageInfoArr, shapeInfoArr, stringArr, levelTagsParcelArr);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BarcodeContent[i];
    }
}
