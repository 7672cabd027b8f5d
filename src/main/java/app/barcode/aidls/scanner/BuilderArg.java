package app.barcode.aidls.scanner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import app.auth.signin.parcel.safeparcel.SafeParcelWriter;
import app.barcode.aidls.scanner.common.internal.parcel.AbstractSafeParcelable;

/**
 * A bookmark: its title and URL.
 */
public final class BuilderArg extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BuilderArg> CREATOR = new Parcelable.Creator<BuilderArg>() {
        @Override
        public BuilderArg createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String title = null;
            String url = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        title = SafeParcelReader.createString(parcel, header);
                        break;
                    case 2:
                        url = SafeParcelReader.createString(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new BuilderArg(title, url);
        }

        @Override
        public BuilderArg[] newArray(int size) {
            return new BuilderArg[size];
        }
    };

    public final String title;
    public final String url;

    public BuilderArg(String title, String url) {
        this.title = title;
        this.url = url;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, title, false);
        SafeParcelWriter.writeString(parcel, 2, url, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
