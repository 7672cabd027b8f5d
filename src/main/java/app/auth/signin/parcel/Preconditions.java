package app.auth.signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.auth.signin.parcel.safeparcel.SafeParcelWriter;
import app.barcode.aidls.scanner.common.internal.parcel.AbstractSafeParcelable;

/**
 * The telemetry settings of the whole client, versioned so that newer ones replace older ones.
 */
public final class Preconditions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Preconditions> CREATOR = new ServiceOptionsCreator();

    public final int version;
    public final boolean invocationTelemetryEnabled;
    public final boolean timingTelemetryEnabled;
    public final int batchPeriodMillis;
    public final int maxInvocationsInBatch;

    public Preconditions(int version, boolean invocationTelemetryEnabled, boolean timingTelemetryEnabled,
            int batchPeriodMillis, int maxInvocationsInBatch) {
        this.version = version;
        this.invocationTelemetryEnabled = invocationTelemetryEnabled;
        this.timingTelemetryEnabled = timingTelemetryEnabled;
        this.batchPeriodMillis = batchPeriodMillis;
        this.maxInvocationsInBatch = maxInvocationsInBatch;
    }

    public final int getVersion() {
        return version;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        SafeParcelWriter.writeBoolean(parcel, 2, invocationTelemetryEnabled);
        SafeParcelWriter.writeBoolean(parcel, 3, timingTelemetryEnabled);
        SafeParcelWriter.writeInt(parcel, 4, batchPeriodMillis);
        SafeParcelWriter.writeInt(parcel, 5, maxInvocationsInBatch);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
