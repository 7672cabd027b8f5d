/*
 * Binder interface whose single method builds a scanner from a wrapper and options.
 */
package app.barcode.aidls.scanner;

import android.os.IInterface;

import app.barcode.wrapper.ObjectWrapper;

public interface CopyDialog extends IInterface {
    BarcodeScanner newBarcodeScanner(ObjectWrapper objectWrapper, ScannerOptions options);
}
