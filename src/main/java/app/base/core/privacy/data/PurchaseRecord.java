/*
 * The class is an immutable value holder for one purchase: order id, subscription flag, purchase
 * time and token. equals, hashCode and toString are all built from these four fields.
 */
package app.base.core.privacy.data;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseRecord {
    public final String orderId;
    public final boolean subscribed;
    public final long purchaseTime;
    public final String token;

    public PurchaseRecord(String orderId, boolean subscribed, long purchaseTime, String token) {
        this.orderId = orderId;
        this.subscribed = subscribed;
        this.purchaseTime = purchaseTime;
        this.token = token;
    }

    public final boolean isSubscribed() {
        return subscribed;
    }

    // Override equals() for data class functionality
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PurchaseRecord)) return false;

        PurchaseRecord that = (PurchaseRecord) other;
        // Intrinsics.areEqual compares null-safely, so two records whose order ids are both null
        // count as equal on this field.
        if (!Intrinsics.areEqual(this.orderId, that.orderId)) return false;
        if (this.subscribed != that.subscribed) return false;
        if (this.purchaseTime != that.purchaseTime) return false;
        if (!Intrinsics.areEqual(this.token, that.token)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The fields are combined in the same order equals checks them, each step multiplying by
        // 31 before adding the next field's hash.
        int result = orderId.hashCode();
        // The boolean contributes 1 for true and 0 for false.
        result = 31 * result + (subscribed ? 1 : 0);
        // Long.hashCode folds the 64-bit time into an int by XOR-ing its high and low halves.
        result = 31 * result + Long.hashCode(purchaseTime);
        result = 31 * result + token.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // The text is built by alternating decoded labels with the four field values and ends with
        // a closing parenthesis.
        return app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + orderId + app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + subscribed + app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + purchaseTime + app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + token + ')';
    }
}
