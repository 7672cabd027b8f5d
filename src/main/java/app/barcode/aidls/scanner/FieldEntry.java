/*
 * One field entry with a position and a handle. compareTo orders entries by position, the handle
 * type is read from the handle, mergeFrom merges a message into a builder record, and combine
 * throws.
 */
package app.barcode.aidls.scanner;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzhf;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzhg;

public final class FieldEntry implements SortableItem {
    public final int position;
    public final zzhf handle;
    public final boolean cached;

    public FieldEntry(FieldType fieldType, int position, zzhf handle, boolean firstFlag, boolean secondFlag) {
        this.position = position;
        this.handle = handle;
        this.cached = false;
    }

    @Override
    public final int compareTo(Object obj) {
        FieldEntry fieldEntry = (FieldEntry) obj;
        // The sign of the difference gives the order: positions 3 and 7 give -4, so 3 sorts first.
        return this.position - fieldEntry.position;
    }

    @Override
    public final int getIndex() {
        return this.position;
    }

    @Override
    public final zzhf getHandle() {
        return this.handle;
    }

    @Override
    public final zzhg getHandleType() {
        return this.handle.zza();
    }

    @Override
    public final MessageRecord mergeFrom(MessageRecord unknownFieldSetLite, MessageLite messageLite) {
        // The message must be a Placeholder and the record a MessageBuilderBase, or the casts
        // throw ClassCastException; the same record object comes back after the merge.
        Placeholder message = (Placeholder) messageLite;
        ((MessageBuilderBase) unknownFieldSetLite).mergeFrom(message);
        return unknownFieldSetLite;
    }

    @Override
    public final InferenceCommonLogEventDescriptor combine(InferenceCommonLogEventDescriptor first, InferenceCommonLogEventDescriptor second) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean isValid() {
        return false;
    }

    @Override
    public final boolean isCached() {
        return false;
    }
}
