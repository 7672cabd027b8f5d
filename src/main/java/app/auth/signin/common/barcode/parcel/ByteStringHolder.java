package app.auth.signin.common.barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.auth.signin.parcel.safeparcel.SafeParcelWriter;
import app.barcode.aidls.scanner.common.internal.parcel.AbstractSafeParcelable;

/**
 * An e-mail: its kind, address, subject and body.
 */
public final class ByteStringHolder extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ByteStringHolder> CREATOR = new RecordCreator();

    public final int type;
    public final String address;
    public final String subject;
    public final String body;

    public ByteStringHolder(int type, String address, String subject, String body) {
        this.type = type;
        this.address = address;
        this.subject = subject;
        this.body = body;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 2, type);
        SafeParcelWriter.writeString(parcel, 3, address, false);
        SafeParcelWriter.writeString(parcel, 4, subject, false);
        SafeParcelWriter.writeString(parcel, 5, body, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
