/*
 * Client-side proxy that wraps an IBinder under a fixed interface descriptor string and implements
 * the scanner-creator interface, handing construction to RemoteProxy.
 */
package app.barcode.aidls.scanner;

import app.rpc.proxy.RemoteProxy;
import android.os.IBinder;

import app.barcode.wrapper.ObjectWrapper;

public final class BarcodeScannerCreatorProxy extends RemoteProxy implements CopyDialog {
    public BarcodeScannerCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.mlkit.vision.barcode.aidls.IBarcodeScannerCreator");
    }

    @Override
    public final BarcodeScanner newBarcodeScanner(ObjectWrapper objectWrapper, ScannerOptions options) {
        throw null;
    }
}
