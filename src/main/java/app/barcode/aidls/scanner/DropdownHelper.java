/*
 * Holds fourteen optional strings and writes them as one safe-parcel object in which each field's
 * id equals the number in its name. writeToParcel opens an object header, writes the strings with
 * ids 1 to 14, then closes the header so a reader can find where the object ends. ConfigLoader
 * reads a DropdownHelper under field id 15 through CREATOR. Every field is final, so an instance
 * does not change after construction.
 */
package app.barcode.aidls.scanner;

import app.auth.signin.parcel.safeparcel.SafeParcelWriter;
import app.barcode.aidls.scanner.common.internal.parcel.AbstractSafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;


public final class DropdownHelper extends AbstractSafeParcelable {
    /**
     * ConfigLoader uses this CREATOR to rebuild the object nested under its field id 15.
     */
    public static final Parcelable.Creator<DropdownHelper> CREATOR = new StringFieldsCreator();
    /**
     * Fields are declared out of numeric order. The number in each name, not its place in the
     * declaration list, fixes the parcel id it is written under.
     */
    @Nullable
    public final String field1;
    @Nullable
    public final String field10;
    @Nullable
    public final String field11;
    @Nullable
    public final String field12;
    @Nullable
    public final String field13;
    @Nullable
    public final String field14;
    @Nullable
    public final String field2;
    @Nullable
    public final String field3;
    @Nullable
    public final String field4;
    @Nullable
    public final String field5;
    @Nullable
    public final String field6;
    @Nullable
    public final String field7;
    @Nullable
    public final String field8;
    @Nullable
    public final String field9;

    /**
     * Parameters run in numeric order field1 to field14 even though the declarations do not, so
     * the tenth argument lands in field10 and is written with id 10.
     */
    public DropdownHelper(@Nullable String field1, @Nullable String field2, @Nullable String field3, @Nullable String field4, @Nullable String field5, @Nullable String field6, @Nullable String field7, @Nullable String field8, @Nullable String field9, @Nullable String field10, @Nullable String field11, @Nullable String field12, @Nullable String field13, @Nullable String field14) {
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
        this.field6 = field6;
        this.field7 = field7;
        this.field8 = field8;
        this.field9 = field9;
        this.field10 = field10;
        this.field11 = field11;
        this.field12 = field12;
        this.field13 = field13;
        this.field14 = field14;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // beginObjectHeader returns the position of a header whose length is filled in later by
        // finishObjectHeader, so every field write must come between the two calls.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // Ids run 1 to 14, matching the field numbers. The flags argument i is not used because
        // every field is a plain string.
        SafeParcelWriter.writeString(parcel, 1, this.field1, false);
        SafeParcelWriter.writeString(parcel, 2, this.field2, false);
        SafeParcelWriter.writeString(parcel, 3, this.field3, false);
        SafeParcelWriter.writeString(parcel, 4, this.field4, false);
        SafeParcelWriter.writeString(parcel, 5, this.field5, false);
        SafeParcelWriter.writeString(parcel, 6, this.field6, false);
        SafeParcelWriter.writeString(parcel, 7, this.field7, false);
        SafeParcelWriter.writeString(parcel, 8, this.field8, false);
        SafeParcelWriter.writeString(parcel, 9, this.field9, false);
        SafeParcelWriter.writeString(parcel, 10, this.field10, false);
        SafeParcelWriter.writeString(parcel, 11, this.field11, false);
        SafeParcelWriter.writeString(parcel, 12, this.field12, false);
        SafeParcelWriter.writeString(parcel, 13, this.field13, false);
        SafeParcelWriter.writeString(parcel, 14, this.field14, false);
        // Closing the header records the object's total length, which the reading side's
        // validateObjectHeader uses as its end position.
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
