/*
 * Carries one barcode result across a Parcel as seven optional values: a locale holder, two
 * strings, and arrays of image info, shape info, URL strings and level-tag entries. writeToParcel
 * stores each value under a fixed field id from 1 to 7 inside one object header, and the CREATOR
 * must read them back with the same ids.
 */
package app.auth.signin.common.barcode.parcel;

import app.barcode.aidls.scanner.ConfigCreator;
import app.barcode.aidls.scanner.ImageInfo;
import app.barcode.aidls.scanner.LevelTagsParcel;
import app.barcode.aidls.scanner.LocaleHolder;
import app.barcode.aidls.scanner.ShapeInfo;
import app.auth.signin.parcel.safeparcel.SafeParcelWriter;
import app.barcode.aidls.scanner.common.internal.parcel.AbstractSafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;


public final class BarcodeContent extends AbstractSafeParcelable
{
    /**
     * Creator that the platform uses to rebuild instances of this class from a Parcel.
     */
    public static final Parcelable.Creator<BarcodeContent> CREATOR = new ConfigCreator();

    @Nullable
    public final LocaleHolder info;

    @Nullable
    public final String primaryText;

    @Nullable
    public final String secondaryText;

    @Nullable
    public final ImageInfo[] points;

    @Nullable
    public final ShapeInfo[] segments;

    @Nullable
    public final String[] urls;

    @Nullable
    public final LevelTagsParcel[] entries;

    /**
     * Keeps each argument as given; arrays are stored by reference, so a caller's later changes
     * show through these fields.
     */
    public BarcodeContent
    (
        @Nullable LocaleHolder info, @Nullable String primaryText, @Nullable String secondaryText,
        @Nullable ImageInfo[] points, @Nullable ShapeInfo[] segments,
        @Nullable String[] urls, @Nullable LevelTagsParcel[] entries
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
        // finishObjectHeader needs the start position returned here to close the object, so every
        // field write must sit between these two calls.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, this.info, i, false);
        SafeParcelWriter.writeString(parcel, 2, this.primaryText, false);
        SafeParcelWriter.writeString(parcel, 3, this.secondaryText, false);
        SafeParcelWriter.writeTypedArray(parcel, 4, this.points, i, false);
        SafeParcelWriter.writeTypedArray(parcel, 5, this.segments, i, false);
        SafeParcelWriter.writeStringArray(parcel, 6, this.urls, false);
        SafeParcelWriter.writeTypedArray(parcel, 7, this.entries, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
