package app.auth.api.signin.internal.model;

import app.auth.signin.parcel.safeparcel.SafeParcelWriter;
import app.barcode.aidls.scanner.common.internal.parcel.AbstractSafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

import app.auth.signin.parcel.AccountRequest;

/**
 * Parcel record of a version and an AccountRequest, read back by ToastUtils.
 */
public final class ContextLauncher extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ContextLauncher> CREATOR = new ToastUtils();
    public final AccountRequest accountRequest;
    public final int version;

    public ContextLauncher(int i, AccountRequest helpers) {
        this.version = i;
        this.accountRequest = helpers;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.version);
        // The write flags are passed on to the nested AccountRequest.
        SafeParcelWriter.writeParcelable(parcel, 2, this.accountRequest, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginHeader);
    }
}
