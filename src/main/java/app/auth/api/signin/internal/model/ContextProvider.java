/*
 * Parcelable sign-in result carrying a version, a status code and an optional Intent, written
 * under ids 1 to 3. getStatus turns the code into a success or canceled Status.
 */
package app.auth.api.signin.internal.model;

import app.auth.signin.parcel.safeparcel.SafeParcelWriter;
import app.barcode.aidls.scanner.common.internal.parcel.AbstractSafeParcelable;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;

import app.auth.api.signin.common.result.ResultBase;

public final class ContextProvider extends AbstractSafeParcelable implements ResultBase {
    public static final Parcelable.Creator<ContextProvider> CREATOR = new ContextProviderCreator();
    @Nullable
    public Intent intent;
    /**
     * Unlike version, statusCode and intent are not final and can be changed after construction.
     */
    public int statusCode;
    public final int version;

    public ContextProvider() {
        // The no-argument form gives version 2, status code 0 and no Intent, so getStatus reports
        // RESULT_SUCCESS.
        this(2, 0, (Intent) null);
    }

    public ContextProvider(int i, int i2, @Nullable Intent intent2) {
        this.version = i;
        this.statusCode = i2;
        this.intent = intent2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.version);
        SafeParcelWriter.writeInt(parcel, 2, this.statusCode);
        // The write flags from writeToParcel are passed on to the nested Intent.
        SafeParcelWriter.writeParcelable(parcel, 3, this.intent, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginHeader);
    }

    @Override
    public final Status getStatus() {
        // Only code 0 maps to RESULT_SUCCESS. Every other code, negative ones included, maps to RESULT_CANCELED.
        return this.statusCode == 0 ? Status.RESULT_SUCCESS : Status.RESULT_CANCELED;
    }
}
