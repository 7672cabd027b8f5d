// Stand-in for the older MSA OAID SDK's id supplier (vendor SDK, not on Maven Central).
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
