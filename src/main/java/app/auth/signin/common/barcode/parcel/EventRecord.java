package app.auth.signin.common.barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.auth.signin.parcel.safeparcel.SafeParcelWriter;
import app.barcode.aidls.scanner.common.internal.parcel.AbstractSafeParcelable;

/**
 * A Wi-Fi network: its name, password and encryption type.
 */
public final class EventRecord extends AbstractSafeParcelable {
    public static final Parcelable.Creator<EventRecord> CREATOR = new EventLogger();

    public final String ssid;
    public final String password;
    public final int encryptionType;

    public EventRecord(String ssid, String password, int encryptionType) {
        this.ssid = ssid;
        this.password = password;
        this.encryptionType = encryptionType;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, ssid, false);
        SafeParcelWriter.writeString(parcel, 3, password, false);
        SafeParcelWriter.writeInt(parcel, 4, encryptionType);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
