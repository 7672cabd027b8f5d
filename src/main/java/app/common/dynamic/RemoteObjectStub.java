package app.common.dynamic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import app.barcode.wrapper.ObjectWrapper;
import app.rpc.proxy.RemoteProxy;

/**
 * The binder side of an {@link ObjectWrapper}.
 */
public abstract class RemoteObjectStub extends Binder implements ObjectWrapper {

    public RemoteObjectStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * The wrapper itself when the binder lives in this process, else a proxy for it.
     */
    public static ObjectWrapper asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof ObjectWrapper) {
            return (ObjectWrapper) local;
        }
        return new Proxy(binder);
    }

    private static final class Proxy extends RemoteProxy implements ObjectWrapper {
        Proxy(IBinder binder) {
            super(binder, DESCRIPTOR);
        }
    }
}
