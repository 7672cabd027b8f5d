/*
 * Hands out a transport from the held TransportFactory on each get call. The transport is named
 * FIREBASE_ML_SDK and carries byte-array payloads in JSON encoding.
 */
package barcode.parcel;

import app.lib.components.provider.InstanceProvider;
import lib.sdk.platform.transport.Encoding;
import lib.sdk.platform.transport.TransportFactory;

public final class ModelSourceProvider implements InstanceProvider {
    public final TransportFactory actionType;

    public ModelSourceProvider(TransportFactory transportFactory) {
        this.actionType = transportFactory;
    }

    @Override
    public final Object get() {
        // Nothing is cached here, so every call asks the factory again.
        return this.actionType.getTransport("FIREBASE_ML_SDK", byte[].class, Encoding.of("json"), DefaultsHolder.DEFAULT);
    }
}
