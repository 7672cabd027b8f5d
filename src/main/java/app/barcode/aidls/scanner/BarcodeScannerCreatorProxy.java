package app.barcode.aidls.scanner;

import android.os.IBinder;

import app.barcode.wrapper.ObjectWrapper;

public final class BarcodeScannerCreatorProxy extends CrashReporter implements CopyDialog {
    public BarcodeScannerCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.mlkit.vision.barcode.aidls.IBarcodeScannerCreator");
    }

    @Override
    public final BarcodeScanner newBarcodeScanner(ObjectWrapper objectWrapper, ScannerOptions options) {
        throw null;
    }
}
