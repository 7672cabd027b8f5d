/*
 * Abstract base in which every InferenceCommonLogEventDescriptor method it implements is final and
 * fails when called, so subclasses cannot supply working versions of them.
 */
package app.barcode.aidls.scanner;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;

/**
 * Implementation of {@link InferenceCommonLogEventDescriptor} whose methods are all unsupported.
 */
public abstract class UnsupportedMessage
        implements InferenceCommonLogEventDescriptor {
    @Override
    public final InferenceCommonLogEventDescriptor getDefaultInstance() {
        // throw null raises a NullPointerException, the same failure every method below uses.
        throw null;
    }

    @Override
    public final MessageRecord getMessage() {
        throw null;
    }

    @Override
    public final zzdb metadata() {
        throw null;
    }

    @Override
    public final MessageRecord getRecord() {
        throw null;
    }

    @Override
    public final void setField(FieldValue fieldValue) {
        throw null;
    }

    @Override
    public final Object clone() {
        throw null;
    }
}
