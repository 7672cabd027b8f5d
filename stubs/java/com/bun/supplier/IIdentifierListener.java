// Stand-in for the older MSA OAID SDK's listener interface (vendor SDK, not on Maven Central).
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
