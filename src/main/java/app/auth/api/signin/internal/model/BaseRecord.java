/*
 * Parcelable result holding a list of strings and an optional message, written under ids 1 and 2
 * and read back by AuthPageLauncher. Its status depends only on whether the message is present.
 */
package app.auth.api.signin.internal.model;

import app.auth.signin.parcel.safeparcel.SafeParcelWriter;
import app.barcode.aidls.scanner.common.internal.parcel.AbstractSafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;

import java.util.List;

import app.auth.api.signin.common.result.ResultBase;

public final class BaseRecord extends AbstractSafeParcelable implements ResultBase {
    /**
     * Creator used to rebuild instances, for example by CachePrefix when transaction 9 carries a
     * BaseRecord.
     */
    public static final Parcelable.Creator<BaseRecord> CREATOR = new AuthPageLauncher();
    @Nullable
    public final String message;
    public final List<String> values;

    public BaseRecord(List<String> list, @Nullable String str) {
        this.values = list;
        this.message = str;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeStringList(parcel, 1, this.values, false);
        SafeParcelWriter.writeString(parcel, 2, this.message, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginHeader);
    }

    @Override
    public final Status getStatus() {
        // The list plays no part here: a record with a null message is canceled even when values
        // holds entries, and any non-null message means success.
        if (this.message != null) {
            return Status.RESULT_SUCCESS;
        }
        return Status.RESULT_CANCELED;
    }
}
