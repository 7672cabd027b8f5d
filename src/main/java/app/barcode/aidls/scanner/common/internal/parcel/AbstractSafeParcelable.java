package app.barcode.aidls.scanner.common.internal.parcel;

import android.os.Parcelable;

/**
 * Base of the parcelables written with SafeParcelWriter; they hold no file descriptors.
 */
public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
