package app.barcode.aidls.scanner;

import android.os.Parcel;
import android.os.Parcelable;

import app.auth.signin.parcel.support.ParcelWriter;
import app.auth.signin.parcel.support.ParcelableBase;

/**
 * Parcelable holding a level and an array of tags.
 */
public final class LevelTagsParcel extends ParcelableBase {


    public static final Parcelable.Creator<LevelTagsParcel> CREATOR = new DialogParams();


    public final int level;


    public final String[] tags;


    public LevelTagsParcel(int level, String[] tags) {
        this.level = level;
        this.tags = tags;
    }


    @Override
    public final void writeToParcel(Parcel parcel, int flags) {

        int value = ParcelWriter.writeHeader(parcel);

        ParcelWriter.writeInt(parcel, 1, this.level);
        ParcelWriter.writeStringArray(parcel, 2, this.tags, false);

        ParcelWriter.writeFooter(parcel, value);

    }
}
