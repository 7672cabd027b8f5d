package app.barcode.aidls.scanner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import app.auth.signin.parcel.safeparcel.SafeParcelWriter;
import app.barcode.aidls.scanner.common.internal.parcel.AbstractSafeParcelable;

/**
 * A Wi-Fi network: its name, password and encryption type.
 */
public final class CornerInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CornerInfo> CREATOR = new Parcelable.Creator<CornerInfo>() {
        @Override
        public CornerInfo createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String ssid = null;
            String password = null;
            int encryptionType = 0;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        ssid = SafeParcelReader.createString(parcel, header);
                        break;
                    case 2:
                        password = SafeParcelReader.createString(parcel, header);
                        break;
                    case 3:
                        encryptionType = SafeParcelReader.readInt(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new CornerInfo(ssid, password, encryptionType);
        }

        @Override
        public CornerInfo[] newArray(int size) {
            return new CornerInfo[size];
        }
    };

    public final String ssid;
    public final String password;
    public final int encryptionType;

    public CornerInfo(String ssid, String password, int encryptionType) {
        this.ssid = ssid;
        this.password = password;
        this.encryptionType = encryptionType;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, ssid, false);
        SafeParcelWriter.writeString(parcel, 2, password, false);
        SafeParcelWriter.writeInt(parcel, 3, encryptionType);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
