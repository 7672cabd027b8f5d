/*
 * Holds a pair of doubles, lower and upper, and writes them into a Parcel in the safe-parcel
 * layout under field ids 1 and 2.
 */
package barcode.parcel;

import app.auth.signin.parcel.safeparcel.SafeParcelWriter;
import app.barcode.aidls.scanner.common.internal.parcel.AbstractSafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

public final class RangeParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RangeParcelable> CREATOR = new RangeParcelableCreator();
    public final double lower;
    public final double upper;

    public RangeParcelable(double d, double d2) {
        this.lower = d;
        this.upper = d2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginObjectHeader reserves a header and returns its position, and finishObjectHeader
        // later fills in the object's length there. Both field writes must therefore sit between
        // these two calls.
        int beginHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeDouble(parcel, 1, this.lower);
        SafeParcelWriter.writeDouble(parcel, 2, this.upper);
        SafeParcelWriter.finishObjectHeader(parcel, beginHeader);
    }
}
