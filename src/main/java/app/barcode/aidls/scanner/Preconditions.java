/*
 * Holds five optional strings and two optional ConfigParams, and writes them as one safe-parcel
 * object. The strings go under ids 1 to 5 and the ConfigParams under ids 6 and 7. ConfigLoader
 * reads this type as its field 13 through CREATOR.
 */
package app.barcode.aidls.scanner;

import app.auth.signin.parcel.safeparcel.SafeParcelWriter;
import app.barcode.aidls.scanner.common.internal.parcel.AbstractSafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;


public final class Preconditions extends AbstractSafeParcelable {
    /**
     * ConfigLoader uses this CREATOR for the object nested under its field id 13.
     */
    public static final Parcelable.Creator<Preconditions> CREATOR = new AppHolder();
    @Nullable
    public final String field1;
    @Nullable
    public final String field2;
    @Nullable
    public final String field3;
    @Nullable
    public final String field4;
    @Nullable
    public final String field5;
    @Nullable
    public final ConfigParams field6;
    @Nullable
    public final ConfigParams field7;

    /**
     * Arguments are stored positionally, so the sixth argument becomes field6 and is written with
     * id 6.
     */
    public Preconditions(@Nullable String field1, @Nullable String field2, @Nullable String field3, @Nullable String field4, @Nullable String field5, @Nullable ConfigParams field6, @Nullable ConfigParams field7) {
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
        this.field6 = field6;
        this.field7 = field7;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.field1, false);
        SafeParcelWriter.writeString(parcel, 2, this.field2, false);
        SafeParcelWriter.writeString(parcel, 3, this.field3, false);
        SafeParcelWriter.writeString(parcel, 4, this.field4, false);
        SafeParcelWriter.writeString(parcel, 5, this.field5, false);
        // The nested ConfigParams objects receive the same flags i that this writeToParcel was
        // given.
        SafeParcelWriter.writeParcelable(parcel, 6, this.field6, i, false);
        SafeParcelWriter.writeParcelable(parcel, 7, this.field7, i, false);
        // Closes the header opened at the start, so the nested objects count toward this object's
        // recorded length.
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
