/*
 * Rebuilds an ObjectUtils from a safe-parcel encoded Parcel by reading tagged fields until the end
 * position stored in the object's header. Each field header carries an id that picks which local
 * variable to fill. Nested objects are built by the CREATOR of their own type, including
 * DropdownHelper under id 15 and Preconditions under id 13. Any field missing from the parcel
 * reaches the ObjectUtils constructor as null or 0.
 */
package app.barcode.aidls.scanner;

import android.graphics.Point;

import app.auth.signin.common.barcode.parcel.BarcodeContent;
import barcode.parcel.RangeParcelable;
import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConfigLoader implements Parcelable.Creator<ObjectUtils> {
    @Override // android.os.Parcelable.Creator
    public final ObjectUtils createFromParcel(Parcel parcel) {
        // validateObjectHeader reads the object header and returns the absolute data position
        // where this object ends, so the loop below stops there and does not consume data that
        // follows in the same parcel.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Every local starts as null or 0 so that an absent id needs no special case; a parcel
        // holding only id 1 yields ObjectUtils(field1, null, null, null, null, 0, null, ...).
        String field2 = null;
        String field3 = null;
        byte[] bytes = null;
        Point[] points = null;
        ShapeInfo shapeInfo = null;
        ImageInfo imageInfo = null;
        ListSorter listSorter = null;
        CornerInfo cornerInfo = null;
        BuilderArg builderArg = null;
        RangeParcelable boundsInfo = null;
        Preconditions preconditions = null;
        BarcodeContent linkInfo = null;
        DropdownHelper dropdownHelper = null;
        int field1 = 0;
        int field6 = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            // readHeader reads one field header (id plus size) and leaves the position at the
            // field's payload, which the matching read call below then consumes.
            int readHeader = SafeParcelReader.readHeader(parcel);
            // If an id occurs twice, the later read overwrites the earlier value.
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    field1 = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 2:
                    field2 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    field3 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    bytes = SafeParcelReader.createByteArray(parcel, readHeader);
                    break;
                case 5:
                    // Each element of the array is rebuilt with Point.CREATOR.
                    points = SafeParcelReader.createTypedArray(parcel, readHeader, Point.CREATOR);
                    break;
                case 6:
                    field6 = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 7:
                    // Ids 7 to 15 each hold one nested parcelable, decoded by the CREATOR of the
                    // type stored under that id.
                    shapeInfo = SafeParcelReader.createParcelable(parcel, readHeader, ShapeInfo.CREATOR);
                    break;
                case 8:
                    imageInfo = SafeParcelReader.createParcelable(parcel, readHeader, ImageInfo.CREATOR);
                    break;
                case 9:
                    listSorter = SafeParcelReader.createParcelable(parcel, readHeader, ListSorter.CREATOR);
                    break;
                case 10:
                    cornerInfo = SafeParcelReader.createParcelable(parcel, readHeader, CornerInfo.CREATOR);
                    break;
                case 11:
                    builderArg = SafeParcelReader.createParcelable(parcel, readHeader, BuilderArg.CREATOR);
                    break;
                case 12:
                    boundsInfo = SafeParcelReader.createParcelable(parcel, readHeader, RangeParcelable.CREATOR);
                    break;
                case 13:
                    preconditions = SafeParcelReader.createParcelable(parcel, readHeader, Preconditions.CREATOR);
                    break;
                case 14:
                    linkInfo = SafeParcelReader.createParcelable(parcel, readHeader, BarcodeContent.CREATOR);
                    break;
                case 15:
                    dropdownHelper = SafeParcelReader.createParcelable(parcel, readHeader, DropdownHelper.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped by their declared size, so a parcel written with
                    // extra fields still decodes the known ones.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // ensureAtEnd throws if the reads did not finish exactly at the end position from the
        // header, which catches a field whose size disagrees with what was read.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // Arguments follow field ids 1 to 15 in order, with the two ints at positions 1 and 6.
        return new ObjectUtils(field1, field2, field3, bytes, points, field6, shapeInfo, imageInfo, listSorter, cornerInfo, builderArg, boundsInfo, preconditions, linkInfo, dropdownHelper);
    }

    @Override // android.os.Parcelable.Creator
    public final ObjectUtils[] newArray(int i) {
        // Returns an array of the requested length with every slot null, for the Parcel to fill.
        return new ObjectUtils[i];
    }
}
