package app.barcode.aidls.scanner;

import android.os.Parcel;
import android.os.Parcelable;

import app.auth.signin.parcel.safeparcel.SafeParcelWriter;
import app.barcode.aidls.scanner.common.internal.parcel.AbstractSafeParcelable;

/**
 * An e-mail: its kind, address, subject and body.
 */
public final class ShapeInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ShapeInfo> CREATOR = new Helpers();

    public final int type;
    public final String address;
    public final String subject;
    public final String body;

    public ShapeInfo(int type, String address, String subject, String body) {
        this.type = type;
        this.address = address;
        this.subject = subject;
        this.body = body;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, type);
        SafeParcelWriter.writeString(parcel, 2, address, false);
        SafeParcelWriter.writeString(parcel, 3, subject, false);
        SafeParcelWriter.writeString(parcel, 4, body, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
