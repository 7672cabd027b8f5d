/*
 * Rebuilds a UrlHelper from a safe-parcel stream. It maps id 1 to the version int, id 2 to the
 * ActionTask and id 3 to the optional ExtraInfo, the same ids UrlHelper.writeToParcel uses.
 */
package app.auth.api.signin.internal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import app.auth.api.signin.common.ActionTask;
import app.auth.signin.parcel.ExtraInfo;

public final class ConfigWrapper implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These are the defaults for fields the parcel lacks: a parcel carrying only id 1 with
        // value 1 yields UrlHelper(1, null, null).
        int i = 0;
        ActionTask parcelBase = null;
        ExtraInfo extraInfo = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        // Unrecognised ids are skipped by their encoded size rather than rejected.
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        extraInfo = (ExtraInfo) SafeParcelReader.createParcelable(parcel, header, ExtraInfo.CREATOR);
                    }
                } else {
                    parcelBase = SafeParcelReader.createParcelable(parcel, header, ActionTask.CREATOR);
                }
            } else {
                i = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Fails if the loop ended anywhere other than the object's recorded end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new UrlHelper(i, parcelBase, extraInfo);
    }

    @Override
    public final Object[] newArray(int i) {
        return new UrlHelper[i];
    }
}
