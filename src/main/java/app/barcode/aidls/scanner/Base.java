/*
 * Abstract extension hooks: subclasses detect extensions on an ExtensionSource, read fields via a
 * Reader, write and size Map.Entry fields, and clear or fetch metadata per object; writeField can
 * throw zzdh.
 */
package app.barcode.aidls.scanner;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdh;

import java.util.Map;

public abstract class Base {
    public abstract void clear(Object obj);

    public abstract Metadata getMapMetadata(Object obj);

    public abstract Metadata getMetadata(Object obj);

    public abstract int getSerializedSize(Map.Entry entry);

    public abstract boolean hasExtensions(ExtensionSource extensionSource);

    public abstract Object readField(Reader reader, ExtensionSource extensionSource, int i);

    public abstract void writeField(Writer writer, Map.Entry entry) throws zzdh;
}
