package app.auth.api.signin.internal.model;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;

import app.auth.api.signin.common.parcel.safe.ParcelBase;
import app.auth.api.signin.common.parcel.safe.ParcelWriter;
import app.auth.api.signin.common.result.ResultBase;

/**
 * Result whose status comes from statusCode. The intent and statusCode can be changed, but the
 * version is fixed.
 */
public final class ContextProvider extends ParcelBase implements ResultBase {
    public static final Parcelable.Creator<ContextProvider> CREATOR = new ContextProviderCreator();
    @Nullable
    public Intent intent;
    public int statusCode;
    public final int version;

    /**
     * Defaults to version 2, code 0 and no intent.
     */
    public ContextProvider() {
        this(2, 0, (Intent) null);
    }

    public ContextProvider(int i, int i2, @Nullable Intent intent2) {
        this.version = i;
        this.statusCode = i2;
        this.intent = intent2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginHeader = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.version);
        ParcelWriter.writeInt(parcel, 2, this.statusCode);
        ParcelWriter.writeParcelable(parcel, 3, this.intent, i, false);
        ParcelWriter.finishHeader(parcel, beginHeader);
    }

    @Override
    public final Status getStatus() {
        // Only code 0 maps to षवातम. Every other code, negative ones included, maps to तततम.
        return this.statusCode == 0 ? Status.षवातम : Status.तततम;
    }
}
