/*
 * Parcel helpers that use int markers. readParcelable reads a presence flag before calling a
 * Creator, and writeBoolean stores a boolean as 1 or 0.
 */
package app.rpc.support;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtil {
    static {
        Class<ParcelUtil> cls = ParcelUtil.class;
        cls.getClassLoader();
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        // A leading 0 means null was written; any other value means the Creator reads the object
        // that follows.
        if (parcel.readInt() == 0) {
            return null;
        }
        return (T) creator.createFromParcel(parcel);
    }

    public static void writeStrongInterface(Parcel parcel, IInterface iInterface) {
        // A null interface writes a null binder rather than failing.
        parcel.writeStrongBinder(iInterface == null ? null : iInterface.asBinder());
    }

    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }
}
