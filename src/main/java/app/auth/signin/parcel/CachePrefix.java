/*
 * Immutable parcelable record of a connection-info object, two flags, a count and two optional int
 * arrays, sent across processes in SafeParcel form. writeToParcel writes each value under a fixed
 * field id from 1 to 6, and CREATOR, a ResponseCreator, is the reader side. Those ids and types
 * must stay in step with that reader, or fields are decoded into the wrong slots or skipped.
 */
package app.auth.signin.parcel;

import app.auth.signin.parcel.safeparcel.SafeParcelWriter;
import app.barcode.aidls.scanner.common.internal.parcel.AbstractSafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


public class CachePrefix extends AbstractSafeParcelable {
    @NonNull
    public static final Parcelable.Creator<CachePrefix> CREATOR = new ResponseCreator();
    public final Preconditions connectionInfo;
    public final boolean flag1;
    public final boolean flag2;
    @Nullable
    public final int[] ids;
    public final int count;
    @Nullable
    public final int[] extraIds;

    public CachePrefix(@NonNull Preconditions Preconditions, boolean flag1, boolean flag2, @Nullable int[] ids, int count, @Nullable int[] extraIds) {
        this.connectionInfo = Preconditions;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.ids = ids;
        this.count = count;
        this.extraIds = extraIds;
    }

    /**
     * Writes an object header, then the six fields in id order, then patches the header with the
     * total size.
     */
    @Override // app.auth.signin.parcel.safeparcel.CrashReporter
    public final void writeToParcel(@NonNull Parcel parcel, int i) {
        // The position returned here marks where the size is later patched, so it must reach
        // finishObjectHeader unchanged.
        int आरंभ = SafeParcelWriter.beginObjectHeader(parcel);
        // The flags argument i is passed on so the nested object is written with the same parcel
        // flags.
        SafeParcelWriter.writeParcelable(parcel, 1, this.connectionInfo, i, false);
        SafeParcelWriter.writeBoolean(parcel, 2, isFlag1());
        SafeParcelWriter.writeBoolean(parcel, 3, isFlag2());
        // With writeNull false, a null array is left out of the parcel entirely, and the reader
        // then keeps its own default for field 4.
        SafeParcelWriter.writeIntArray(parcel, 4, getIds(), false);
        SafeParcelWriter.writeInt(parcel, 5, getCount());
        SafeParcelWriter.writeIntArray(parcel, 6, getExtraIds(), false);
        SafeParcelWriter.finishObjectHeader(parcel, आरंभ);
    }

    public boolean isFlag1() {
        return this.flag1;
    }

    @NonNull
    public final Preconditions getConnectionInfo() {
        return this.connectionInfo;
    }

    @Nullable
    public int[] getIds() {
        return this.ids;
    }

    public boolean isFlag2() {
        return this.flag2;
    }

    @Nullable
    public int[] getExtraIds() {
        return this.extraIds;
    }

    /**
     * Always the value given at construction; it is not kept in step with the length of either
     * array.
     */
    public int getCount() {
        return this.count;
    }
}
