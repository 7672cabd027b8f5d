/*
 * Parcelable that pairs an integer level with a string array of tags. writeToParcel stores them as
 * fields 1 and 2 inside an object header, and CREATOR, a DialogParams, reads them back.
 */
package app.barcode.aidls.scanner;

import app.auth.signin.parcel.safeparcel.SafeParcelWriter;
import app.barcode.aidls.scanner.common.internal.parcel.AbstractSafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;


/**
 * Parcelable holding a level and an array of tags.
 */
public final class LevelTagsParcel extends AbstractSafeParcelable {


    public static final Parcelable.Creator<LevelTagsParcel> CREATOR = new DialogParams();


    public final int level;


    public final String[] tags;


    public LevelTagsParcel(int level, String[] tags) {
        this.level = level;
        this.tags = tags;
    }


    @Override
    public final void writeToParcel(Parcel parcel, int flags) {

        // finishObjectHeader needs the returned position to fill in the object's total size
        // afterwards.
        int value = SafeParcelWriter.beginObjectHeader(parcel);

        SafeParcelWriter.writeInt(parcel, 1, this.level);
        // With the false flag, a null tags array is left out rather than written as an explicit
        // null field.
        SafeParcelWriter.writeStringArray(parcel, 2, this.tags, false);

        SafeParcelWriter.finishObjectHeader(parcel, value);

    }
}
