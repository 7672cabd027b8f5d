package app.barcode.aidls.scanner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Base of the service-side stubs: registers itself as the local interface for its descriptor, so a
 * caller in the same process gets it back without a proxy.
 */
public class AppVersions extends Binder implements IInterface {
    public AppVersions(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
