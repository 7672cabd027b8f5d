package app.auth.signin.parcel;

import android.os.Parcel;

import app.auth.signin.parcel.safeparcel.SafeParcelWriter;
import app.barcode.aidls.scanner.common.internal.parcel.AbstractSafeParcelable;

/**
 * Asks the broker for a service by id, on behalf of the calling package.
 */
public final class StringDecoder extends AbstractSafeParcelable {
    public final int serviceId;
    public final String callingPackage;

    public StringDecoder(int serviceId, String callingPackage) {
        this.serviceId = serviceId;
        this.callingPackage = callingPackage;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, serviceId);
        SafeParcelWriter.writeString(parcel, 2, callingPackage, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
