// Stand-in for the MSA OAID SDK's listener interface (vendor SDK, not on Maven Central).
package com.bun.miitmdid.interfaces;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
