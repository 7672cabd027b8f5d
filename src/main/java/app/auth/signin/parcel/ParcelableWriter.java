package app.auth.signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableWriter {
    private ParcelableWriter() {
    }

    /**
     * Writes the object in place; the reader must know its type.
     */
    public static void write(Parcelable value, Parcel parcel, int flags) {
        value.writeToParcel(parcel, flags);
    }
}
