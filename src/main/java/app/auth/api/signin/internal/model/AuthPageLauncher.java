/*
 * Rebuilds a BaseRecord from a safe-parcel stream. Field 1 becomes the string list and field 2 the
 * message, matching the ids BaseRecord.writeToParcel writes. Any field absent from the parcel
 * stays null.
 */
package app.auth.api.signin.internal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class AuthPageLauncher implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList<String> list = null;
        String str = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    // Unknown ids are skipped by their encoded size, so extra fields from another
                    // writer do not break reading.
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    str = SafeParcelReader.createString(parcel, header);
                }
            } else {
                list = SafeParcelReader.createStringList(parcel, header);
            }
        }
        // Throws if reading did not stop exactly at the object's recorded end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BaseRecord(list, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BaseRecord[i];
    }
}
