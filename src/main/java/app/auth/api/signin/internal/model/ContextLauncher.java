package app.auth.api.signin.internal.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.auth.api.signin.common.parcel.Helpers;
import app.auth.api.signin.common.parcel.safe.ParcelBase;
import app.auth.api.signin.common.parcel.safe.ParcelWriter;

/**
 * Parcel record of a version and a Helpers request, read back by ToastUtils.
 */
public final class ContextLauncher extends ParcelBase {
    public static final Parcelable.Creator<ContextLauncher> CREATOR = new ToastUtils();
    public final Helpers accountRequest;
    public final int version;

    public ContextLauncher(int i, Helpers helpers) {
        this.version = i;
        this.accountRequest = helpers;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginHeader = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.version);
        // The write flags are passed on to the nested Helpers.
        ParcelWriter.writeParcelable(parcel, 2, this.accountRequest, i, false);
        ParcelWriter.finishHeader(parcel, beginHeader);
    }
}
