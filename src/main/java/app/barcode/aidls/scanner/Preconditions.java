package app.barcode.aidls.scanner;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import app.auth.signin.parcel.parcelable.ParcelBase;
import app.auth.signin.parcel.parcelable.ParcelWriter;

public final class Preconditions extends ParcelBase {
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
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeString(parcel, 1, this.field1, false);
        ParcelWriter.writeString(parcel, 2, this.field2, false);
        ParcelWriter.writeString(parcel, 3, this.field3, false);
        ParcelWriter.writeString(parcel, 4, this.field4, false);
        ParcelWriter.writeString(parcel, 5, this.field5, false);
        ParcelWriter.writeParcelable(parcel, 6, this.field6, i, false);
        ParcelWriter.writeParcelable(parcel, 7, this.field7, i, false);
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
