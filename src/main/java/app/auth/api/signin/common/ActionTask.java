package app.auth.api.signin.common;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import app.auth.signin.parcel.safeparcel.SafeParcelWriter;
import app.barcode.aidls.scanner.common.internal.parcel.AbstractSafeParcelable;

/**
 * The result of connecting to a service: a status code (0 is success) and, for failures the user
 * can fix, the intent that starts the fix.
 */
public final class ActionTask extends AbstractSafeParcelable {
    public static final ActionTask RESULT_SUCCESS = new ActionTask(0, null);

    public static final Parcelable.Creator<ActionTask> CREATOR = new Parcelable.Creator<ActionTask>() {
        @Override
        public ActionTask createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            int version = 0;
            int code = 0;
            PendingIntent resolution = null;
            String message = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        version = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 2:
                        code = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 3:
                        resolution = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                        break;
                    case 4:
                        message = SafeParcelReader.createString(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new ActionTask(version, code, resolution, message);
        }

        @Override
        public ActionTask[] newArray(int size) {
            return new ActionTask[size];
        }
    };

    public final int version;
    public final int statusCode;
    @Nullable
    public final PendingIntent resolution;
    @Nullable
    public final String message;

    public ActionTask(int version, int statusCode, @Nullable PendingIntent resolution, @Nullable String message) {
        this.version = version;
        this.statusCode = statusCode;
        this.resolution = resolution;
        this.message = message;
    }

    public ActionTask(int statusCode, @Nullable PendingIntent resolution) {
        this(1, statusCode, resolution, null);
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ActionTask)) {
            return false;
        }
        ActionTask other = (ActionTask) o;
        return statusCode == other.statusCode
                && (resolution == null ? other.resolution == null : resolution.equals(other.resolution))
                && (message == null ? other.message == null : message.equals(other.message));
    }

    @Override
    public int hashCode() {
        return statusCode * 31 + (resolution == null ? 0 : resolution.hashCode());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        SafeParcelWriter.writeInt(parcel, 2, statusCode);
        SafeParcelWriter.writeParcelable(parcel, 3, resolution, flags, false);
        SafeParcelWriter.writeString(parcel, 4, message, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
