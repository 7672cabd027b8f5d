/*
 * Holds an immutable record of two strings, a long and two ints, with value-based equality,
 * hashing and a text form built from all five fields. The constructor rejects null strings through
 * Kotlin's null checks before assigning anything. equals and hashCode use the same five fields, so
 * equal objects always get equal hashes.
 */
package app.lyrics.json;

import kotlin.jvm.internal.Intrinsics;

import app.util.codec.StringDecoder;

public final class CrashReporter {

    public final String name;
    public final String detail;
    public final long timestamp;
    public final int code;
    public final int status;

    public CrashReporter(String name, String detail, long timestamp, int code, int status) {
        // Throws on a null argument before any field is set, so no instance ever holds a null name
        // or detail.
        Intrinsics.checkNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(detail, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.name = name;
        this.detail = detail;
        this.timestamp = timestamp;
        this.code = code;
        this.status = status;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) falls through to false.
        if (obj instanceof CrashReporter) {
            CrashReporter other = (CrashReporter) obj;
            if (Intrinsics.areEqual(this.name, other.name)) {
                if (Intrinsics.areEqual(this.detail, other.detail)) {
                    if (this.timestamp == other.timestamp) {
                        if (this.code == other.code) {
                            if (this.status == other.status) {
                                return true;
                            }
                        }
                    }

                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The null branches only guard; the constructor already rejects null strings.
        int result = this.name != null ? this.name.hashCode() : 0;
        result *= 31;
        String detailValue = this.detail;
        result = (result + (detailValue != null ? detailValue.hashCode() : 0)) * 31;
        // Folds the 64-bit timestamp into 32 bits by XORing its high and low halves, as
        // Long.hashCode does; for example, a timestamp of 1L << 32 contributes 1.
        result = (result + (int) (this.timestamp ^ this.timestamp >>> 32)) * 31;
        // Each step multiplies by 31 before adding the next field, so field order changes the
        // hash. Any field added to equals must also be added here.
        return (result + this.code) * 31 + this.status;
    }

    @Override
    public String toString() {
        // Joins StringDecoder results between the five field values, in declaration order.
        return
                StringDecoder.decode(new byte[]{}, new byte[]{})
                        + this.name
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + this.detail
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + this.timestamp
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + this.code
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + this.status
                        + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public final int getCode() {
        return this.code;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final String getName() {
        return this.name;
    }
}
