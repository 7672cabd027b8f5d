package app.barcode.aidls.scanner;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;

/**
 * A message as the runtime handles it: its default instance, builders, bytes and fields.
 */
public interface InferenceCommonLogEventDescriptor extends Cloneable {
    InferenceCommonLogEventDescriptor getDefaultInstance();

    MessageRecord getMessage();

    zzdb metadata();

    MessageRecord getRecord();

    void setField(FieldValue fieldValue);

    Object clone();
}
