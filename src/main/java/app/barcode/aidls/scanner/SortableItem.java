/*
 * Contract for comparable field entries: they expose an index, a handle and its type, merge a
 * message into a record, combine two descriptors, and report valid and cached flags.
 */
package app.barcode.aidls.scanner;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzhf;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzhg;

public interface SortableItem extends Comparable {

    int getIndex();

    zzhf getHandle();

    zzhg getHandleType();

    MessageRecord mergeFrom(MessageRecord unknownFieldSetLite, MessageLite messageLite);

    InferenceCommonLogEventDescriptor combine(InferenceCommonLogEventDescriptor first, InferenceCommonLogEventDescriptor second);

    boolean isValid();

    boolean isCached();
}
