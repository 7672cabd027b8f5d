/*
 * Reads a ContextLauncher back from a safe-parcel stream by walking its field headers until the
 * object's recorded end.
 */
package app.auth.api.signin.internal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import app.auth.signin.parcel.AccountRequest;

/**
 * Creator for ContextLauncher. Id 1 is the version and id 2 the AccountRequest, matching
 * ContextLauncher.writeToParcel.
 */
public final class ToastUtils implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the position where this object's data ends, which
        // bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        AccountRequest helpers = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // Missing fields keep their defaults: version 0 and a null AccountRequest.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    // Ids other than 1 and 2 are skipped by their encoded size, so extra fields do
                    // not stop the read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    helpers = SafeParcelReader.createParcelable(parcel, header, AccountRequest.CREATOR);
                }
            } else {
                i = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Throws if the last field did not finish exactly at the recorded end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ContextLauncher(i, helpers);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ContextLauncher[i];
    }
}
