package barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import lib.sdk.platform.services.common.parcel.writer.BaseParcelable;
import lib.sdk.platform.services.common.parcel.writer.ParcelWriter;

/**
 * Holds two immutable doubles. The constructor does not check that lower is at most upper.
 */
public final class RangeParcelable extends BaseParcelable {
    public static final Parcelable.Creator<RangeParcelable> CREATOR = new RangeParcelableCreator();
    public final double lower;
    public final double upper;

    public RangeParcelable(double d, double d2) {
        this.lower = d;
        this.upper = d2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // lower is written as field id 1 and upper as id 2 inside a length header.
        // RangeParcelableCreator has to read the same ids.
        int beginHeader = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeDouble(parcel, 1, this.lower);
        ParcelWriter.writeDouble(parcel, 2, this.upper);
        ParcelWriter.endHeader(parcel, beginHeader);
    }
}
