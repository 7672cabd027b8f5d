package app.auth.api.signin.internal.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import app.auth.api.signin.common.ActionTask;
import app.auth.signin.parcel.ExtraInfo;
import app.auth.api.signin.common.parcel.safe.ParcelBase;
import app.auth.api.signin.common.parcel.safe.ParcelWriter;

/**
 * Result handed to StringDecoder.onResult. It holds a version, an ActionTask and an optional
 * ExtraInfo.
 */
public final class UrlHelper extends ParcelBase {
    public static final Parcelable.Creator<UrlHelper> CREATOR = new ConfigWrapper();
    public final ActionTask actionTask;
    @Nullable
    public final ExtraInfo extraInfo;
    public final int version;

    /**
     * No checks are made here. A record parsed with missing fields arrives with version 0 and null
     * references.
     */
    public UrlHelper(int i, ActionTask parcelBase, @Nullable ExtraInfo extraInfo2) {
        this.version = i;
        this.actionTask = parcelBase;
        this.extraInfo = extraInfo2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginHeader = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.version);
        ParcelWriter.writeParcelable(parcel, 2, this.actionTask, i, false);
        // Readers treat a missing field 3 as a null ExtraInfo.
        ParcelWriter.writeParcelable(parcel, 3, this.extraInfo, i, false);
        ParcelWriter.finishHeader(parcel, beginHeader);
    }

    @Nullable
    public final ExtraInfo getExtraInfo() {
        return this.extraInfo;
    }

    public final ActionTask getActionTask() {
        return this.actionTask;
    }
}
