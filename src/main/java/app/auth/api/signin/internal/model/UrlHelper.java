/*
 * Parcelable result pairing a version int with an ActionTask and an optional ExtraInfo.
 * CachePrefix delivers it through onResult on transaction 8, and ConfigWrapper reads it back using
 * the same ids.
 */
package app.auth.api.signin.internal.model;

import app.auth.signin.parcel.safeparcel.SafeParcelWriter;
import app.barcode.aidls.scanner.common.internal.parcel.AbstractSafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import app.auth.api.signin.common.ActionTask;
import app.auth.signin.parcel.ExtraInfo;

public final class UrlHelper extends AbstractSafeParcelable {
    /**
     * The field ids written below must stay in step with those ConfigWrapper reads: 1 for version,
     * 2 for ActionTask, 3 for ExtraInfo.
     */
    public static final Parcelable.Creator<UrlHelper> CREATOR = new ConfigWrapper();
    public final ActionTask actionTask;
    @Nullable
    public final ExtraInfo extraInfo;
    public final int version;

    public UrlHelper(int i, ActionTask parcelBase, @Nullable ExtraInfo extraInfo2) {
        this.version = i;
        this.actionTask = parcelBase;
        this.extraInfo = extraInfo2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.version);
        SafeParcelWriter.writeParcelable(parcel, 2, this.actionTask, i, false);
        // The write flags are passed on to both nested parcelables.
        SafeParcelWriter.writeParcelable(parcel, 3, this.extraInfo, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginHeader);
    }

    /**
     * Returns null when the sender left out field 3.
     */
    @Nullable
    public final ExtraInfo getExtraInfo() {
        return this.extraInfo;
    }

    public final ActionTask getActionTask() {
        return this.actionTask;
    }
}
