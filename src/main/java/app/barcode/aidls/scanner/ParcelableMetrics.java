package app.barcode.aidls.scanner;

import android.os.Parcel;
import android.os.Parcelable;
import app.auth.signin.parcel.internal.ParcelBase;
import app.auth.signin.parcel.internal.ParcelWriter;

/**
 * Parcelable holding four int values and one long value.
 */
public final class ParcelableMetrics
        extends ParcelBase {

    public static final Parcelable.Creator<ParcelableMetrics> CREATOR = new CounterCreator();

    public final int first;
    public final int second;
    public final int third;
    public final int fourth;
    public final long fifth;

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
        int segment = ParcelWriter.beginObjectHeader(out);
        ParcelWriter.writeField(out, 1, first);
        ParcelWriter.writeField(out, 2, second);
        ParcelWriter.writeField(out, 3, third);
        ParcelWriter.writeField(out, 4, fourth);
        ParcelWriter.writeField(out, 5, fifth);
        ParcelWriter.finishObjectHeader(out, segment);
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
