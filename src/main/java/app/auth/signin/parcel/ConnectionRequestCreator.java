/*
 * Rebuilds an ExtraInfo from a SafeParcel-format parcel. The object header gives the end offset,
 * and the loop reads one field header at a time, dispatching on its id from 1 to 5. Any field
 * missing from the parcel keeps its default of 0, null or false. The five values are then passed
 * to the constructor in id order.
 */
package app.auth.signin.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import app.auth.api.signin.common.ActionTask;

public final class ConnectionRequestCreator implements Parcelable.Creator<ExtraInfo> {
    @Override // android.os.Parcelable.Creator
    public final ExtraInfo[] newArray(int i) {
        return new ExtraInfo[i];
    }

    @Override // android.os.Parcelable.Creator
    public final ExtraInfo createFromParcel(Parcel parcel) {
        IBinder iBinder = null;
        ActionTask parcelBase = null;
        boolean flag4 = false;
        boolean flag5 = false;
        // Returns the offset just past this object, so the loop never reads into data that belongs
        // to an enclosing object.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int value1 = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    value1 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    iBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 3:
                    // Field 3 is a nested parcelable decoded with ActionTask.CREATOR; if it is
                    // absent, parcelBase stays null.
                    parcelBase = SafeParcelReader.createParcelable(parcel, header, ActionTask.CREATOR);
                    break;
                case 4:
                    flag4 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    flag5 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their recorded size, so a parcel carrying extra
                    // fields still reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if the read position does not land exactly on end, which catches field sizes that
        // disagree with the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ExtraInfo(value1, iBinder, parcelBase, flag4, flag5);
    }
}
