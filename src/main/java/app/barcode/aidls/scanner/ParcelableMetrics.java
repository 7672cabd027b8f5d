/*
 * Immutable Parcelable holding four ints and one long, serialized in SafeParcel form with one
 * numbered field per value; reading back is handled by the CounterCreator exposed as CREATOR.
 */
package app.barcode.aidls.scanner;

import app.auth.signin.parcel.safeparcel.SafeParcelWriter;
import app.barcode.aidls.scanner.common.internal.parcel.AbstractSafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holding four int values and one long value.
 */
public final class ParcelableMetrics
        extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ParcelableMetrics> CREATOR = new CounterCreator();

    public final int first;
    public final int second;
    public final int third;
    public final int fourth;
    public final long fifth;

    /**
     * Parameter names differ from field names: success becomes first, failure second, call third,
     * batch fourth and timestamp fifth.
     */
    public ParcelableMetrics(int success, int failure, int call, int batch,
                             long timestamp) {
        this.first = success;
        this.second = failure;
        this.third = call;
        this.fourth = batch;
        this.fifth = timestamp;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The position returned here must be handed to finishObjectHeader after the last field,
        // which closes the object's header.
        int segment = SafeParcelWriter.beginObjectHeader(out);
        // Field ids 1 to 5 follow declaration order; changing an id changes the written layout.
        SafeParcelWriter.writeInt(out, 1, first);
        SafeParcelWriter.writeInt(out, 2, second);
        SafeParcelWriter.writeInt(out, 3, third);
        SafeParcelWriter.writeInt(out, 4, fourth);
        SafeParcelWriter.writeLong(out, 5, fifth);
        SafeParcelWriter.finishObjectHeader(out, segment);
    }

    public final int getFirst() {
        return first;
    }

    public final int getSecond() {
        return second;
    }

    public final int getThird() {
        return third;
    }

    public final int getFourth() {
        return fourth;
    }
}
