/*
 * Binder-backed scanner interface with scan, initialize and close; scan returns an untyped List.
 */
package app.barcode.aidls.scanner;

import android.os.IInterface;

import java.util.List;

import app.barcode.wrapper.ObjectWrapper;

public interface BarcodeScanner extends IInterface {
    List scan(ObjectWrapper objectWrapper, ParcelableMetrics parcelableMetrics);

    void initialize();
    void close();
}
