/*
 * Immutable holder of two ints that compares by value. equals checks both fields and hashCode
 * combines them, so equal pairs always hash alike. TextItemAdapter reads the two values as string
 * resource ids.
 */
package app.home.ui.screen.adapter;

import app.util.codec.ByteStringDecoder;

public final class IntPair {
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public final int getFirst() {
        return first;
    }

    public final int getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof IntPair)) return false;
        IntPair that = (IntPair) other;
        if (first != that.first) return false;
        return second == that.second;
    }

    @Override
    public int hashCode() {
        // For example, (2, 5) gives 2*31+5 = 67. Overflow wraps silently, and equal pairs still
        // hash alike.
        return first * 31 + second;
    }

    @Override
    public String toString() {
        // Two decoded pieces go before first and between the values; only the closing parenthesis
        // is a literal.
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + first + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + second + ")";
    }
}
