package app.auth.signin.common.barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import app.auth.signin.common.common.internal.serialization.ParcelWriter;
import app.auth.signin.common.common.internal.serialization.ParcelableBase;

public final class BarcodeContent extends ParcelableBase
{
    /**
     * CREATOR must read the same field ids, 1 to 7, that writeToParcel writes.
     */
    public static final Parcelable.Creator<BarcodeContent> CREATOR = new ContentCreator();

    @Nullable
    public final ContentInfo info;

    @Nullable
    public final String primaryText;

    @Nullable
    public final String secondaryText;

    @Nullable
    public final Point[] points;

    @Nullable
    public final Segment[] segments;

    @Nullable
    public final String[] urls;

    @Nullable
    public final Entry[] entries;

    /**
     * The arrays are stored as given and not copied, so the caller and this object share them.
     */
    public BarcodeContent
    (
        @Nullable ContentInfo info, @Nullable String primaryText, @Nullable String secondaryText,
        @Nullable Point[] points, @Nullable Segment[] segments,
        @Nullable String[] urls, @Nullable Entry[] entries
    )
    {
        this.info = info;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.points = points;
        this.segments = segments;
        this.urls = urls;
        this.entries = entries;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        // begin returns the start position, which finish needs to close the object, so every field
        // write has to come between the two calls.
        int start = ParcelWriter.begin(parcel);
        // Each field has a fixed id. Changing an id breaks parcels that CREATOR reads.
        ParcelWriter.writeParcelable(parcel, 1, this.info, i, false);
        ParcelWriter.writeString(parcel, 2, this.primaryText, false);
        ParcelWriter.writeString(parcel, 3, this.secondaryText, false);
        ParcelWriter.writeParcelableArray(parcel, 4, this.points, i, false);
        ParcelWriter.writeParcelableArray(parcel, 5, this.segments, i, false);
        ParcelWriter.writeStringArray(parcel, 6, this.urls, false);
        ParcelWriter.writeParcelableArray(parcel, 7, this.entries, i, false);
        ParcelWriter.finish(parcel, start);
    }
}
