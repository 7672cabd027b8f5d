/*
 * Value key built from a URI, a boolean flag and a timestamp, with final fields and field-by-field
 * equality and hashing so that it can index hash-based collections.
 */
package app.ui.widget;

import android.net.Uri;

import app.util.codec.ByteStringDecoder;

import kotlin.jvm.internal.Intrinsics;

public final class CacheKey {
    public final Uri uri;
    public final boolean flag;
    public final long timestamp;

    public CacheKey(Uri uri, boolean flag, long timestamp) {
        this.uri = uri;
        this.flag = flag;
        this.timestamp = timestamp;
    }

    public final Uri getUri() {
        return uri;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacheKey)) {
            return false;
        }
        CacheKey cacheKey = (CacheKey) obj;
        // Intrinsics.areEqual tolerates null, so two keys whose URIs are both null pass this
        // check.
        if (!Intrinsics.areEqual(this.uri, cacheKey.uri)) {
            return false;
        }
        if (this.flag != cacheKey.flag) {
            return false;
        }
        return this.timestamp == cacheKey.timestamp;
    }

    @Override
    public int hashCode() {
        // Computes (uriHash * 31 + flag) * 31 + timestampHash; for example, uri hash 2, flag true
        // and timestamp 5 give (62 + 1) * 31 + 5 = 1958.
        return ((this.flag ? 1 : 0) + (this.uri.hashCode() * 31)) * 31 +
                Long.valueOf(this.timestamp).hashCode();
    }

    @Override
    public String toString() {
        // Joins decoded label fragments with each field in declaration order, then closes with a
        // parenthesis.
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + this.uri
                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + this.flag
                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + timestamp +
                ")";
    }
}
