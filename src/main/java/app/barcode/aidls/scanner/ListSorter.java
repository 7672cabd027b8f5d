package app.barcode.aidls.scanner;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import app.auth.signin.parcel.support.ParcelWriter;
import app.auth.signin.parcel.support.ParcelableBase;

/** Parcelable holding two optional strings. */
public final class ListSorter extends ParcelableBase {


    public static final Parcelable.Creator<ListSorter> CREATOR = new CategoryAdapter();


    @Nullable
    public final String first;


    @Nullable
    public final String second;


    public ListSorter(@Nullable String first, @Nullable String second) {
        this.first = first;
        this.second = second;
    }


    @Override
    public final void writeToParcel(Parcel out, int dest) {
        dest = ParcelWriter.writeHeader(out);
        ParcelWriter.writeString(out, 1, this.first, false);
        ParcelWriter.writeString(out, 2, this.second, false);
        ParcelWriter.writeFooter(out, dest);
    }
}
