/*
 * The class is an immutable pair of a status code and an expiry time, with value-based equals,
 * hashCode and toString. VipSyncManager treats status 1 as an active VIP and status 2 as an
 * inactive one.
 */
package app.base.core.privacy.data;

public final class VipInfo {
    public final int status;
    public final long expireTime;

    public VipInfo(int status, long expireTime) {
        this.status = status;
        this.expireTime = expireTime;
    }

    public final int getStatus() {
        return status;
    }

    public final long getExpireTime() {
        return expireTime;
    }

    // Override equals() for data class functionality
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VipInfo)) return false;

        VipInfo that = (VipInfo) other;
        // Both fields must match exactly for equality, because there is no tolerance on the time.
        if (this.status != that.status) return false;
        if (this.expireTime != that.expireTime) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The int status is used as the starting hash. For example, status 1 with expireTime 0
        // gives 31 × 1 + 0 = 31.
        int result = status;
        result = 31 * result + Long.hashCode(expireTime);
        return result;
    }

    @Override
    public String toString() {
        // The decoded labels are interleaved with status and expireTime, and a closing parenthesis
        // ends the text.
        return app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + status + app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + expireTime + ')';
    }
}
