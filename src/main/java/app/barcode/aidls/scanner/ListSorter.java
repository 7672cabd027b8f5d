/*
 * Parcelable holding two nullable strings. writeToParcel stores them as fields 1 and 2 within an
 * object header, and CREATOR, a CategoryAdapter, reads them back.
 */
package app.barcode.aidls.scanner;

import app.auth.signin.parcel.safeparcel.SafeParcelWriter;
import app.barcode.aidls.scanner.common.internal.parcel.AbstractSafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;


/** Parcelable holding two optional strings. */
public final class ListSorter extends AbstractSafeParcelable {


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
        // The incoming flags value in dest is overwritten with the header position, which
        // finishObjectHeader needs to record the written size.
        dest = SafeParcelWriter.beginObjectHeader(out);
        // With the false flag, a null string leaves its field out, so the reader sees that field
        // as absent.
        SafeParcelWriter.writeString(out, 1, this.first, false);
        SafeParcelWriter.writeString(out, 2, this.second, false);
        SafeParcelWriter.finishObjectHeader(out, dest);
    }
}
