package barcode.parcel;

import lib.sdk.platform.transport.TransportFactory;

/**
 * Holds the transformer that sends event bytes as they are.
 */
public final class DefaultsHolder {
    public static final TransportFactory.Transformer<byte[], byte[]> DEFAULT = bytes -> bytes;

    private DefaultsHolder() {
    }
}
