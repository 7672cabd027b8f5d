/*
 * Builds a big-endian byte array by appending fixed-width integers, length-prefixed strings and
 * raw byte runs to a growable buffer, with position serving as both the write cursor and the count
 * of valid bytes. Each append first calls ensureCapacity, then stores bytes most significant first
 * and advances position. setByte and setShort overwrite bytes already written without moving
 * position, so a placeholder can be filled in later. toByteArray copies out only the written
 * prefix. checkRange only logs and never throws, so a value out of range is still written after
 * masking to its low bytes.
 */
package cn.jiguang.cache4;

import cn.jiguang.filelog.Logger2;
import cn.jiguang.util2.StringUtils;

import java.math.BigInteger;

import app.util.codec.ByteStringDecoder;

public class ByteWriter {

    public static final BigInteger UINT64_LIMIT = BigInteger.ONE.shiftLeft(64);
    public int mark;

    //<editor-fold desc="fields">
    public byte[] buffer;
    /**
     * Index of the next byte to write and the number of valid bytes; array slots at or beyond it
     * hold no data.
     */
    public int position;
    //</editor-fold>

    /**
     * Creates empty buffer ready for writing
     */
    public ByteWriter() {
        this(32);
    }

    /**
     * A capacity of zero still works: ensureCapacity's doubling gives 0, so it falls back to
     * position + minAhead (for example 4 for a first writeInt).
     */
    public ByteWriter(int capacity) {
        buffer = new byte[capacity];
        position = 0;
        mark = -1;
    }

    //<editor-fold desc="private utility methods">
    private void checkRange(long value, int n) {
        // A value below zero or above max is reported to the console logger only; the caller goes
        // on and writes the value masked to its low bits.
        long max = 1L << n;
        if (value < 0 || value > max)
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), value + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + n + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + max);
    }

    private void ensureCapacity(int minAhead) {
        // if at least 'ahead' bytes is free then do nothing
        if (buffer.length - position >= minAhead) {
            return;
        }
        // if not then allocate new array with enough capacity, at least double capacity
        int newCapacity = buffer.length * 2;
        // Doubling keeps growth amortized, but a large request can need more than double. With
        // length 32, position 30 and minAhead 100, doubling gives 64, which is below 130, so 130
        // is allocated.
        if (newCapacity < position + minAhead) {
            newCapacity = position + minAhead;
        }
        byte[] newBuffer = new byte[newCapacity]; // allocate bigger capacity
        // Only the first position bytes are copied, since nothing past position is data.
        System.arraycopy(buffer, 0, newBuffer, 0, position); // copy data to new buffer
        buffer = newBuffer; // use new buffer and capacity
    }
    //</editor-fold>

    public int length() {
        return position;
    }

    public void writeByte(int value) {
        checkRange(value, 8);
        ensureCapacity(1);
        // The mask keeps the low 8 bits, so 300 (0x12C) is stored as 0x2C after checkRange's
        // warning.
        buffer[position++] = (byte) (value & 0xFF);
    }

    public void setByte(int value, int index) {
        checkRange(value, 8);
        // Only already-written bytes may be overwritten; index == position is rejected.
        if (index > position - 1)
            throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        buffer[index] = (byte) (value & 0xFF);
    }

    public void writeInt(long value) {
        checkRange(value, 32);
        ensureCapacity(4);
        // Most significant byte first: 0x01020304 becomes 01 02 03 04.
        buffer[position++] = (byte) ((value >>> 24) & 0xFF);
        buffer[position++] = (byte) ((value >>> 16) & 0xFF);
        buffer[position++] = (byte) ((value >>> 8) & 0xFF);
        buffer[position++] = (byte) (value & 0xFF);
    }

    public void writeString(String value) {
        // The two-byte prefix is the encoded byte count, not the character count, and a reader
        // needs it to know how many bytes follow.
        byte[] data = StringUtils.toBytes(value);
        writeShort(data.length);
        writeBytes(data, 0, data.length);
    }

    public void writeBytes(byte[] data) {
        writeBytes(data, 0, data.length);
    }

    public void writeBytes(byte[] data, int start, int len) {
        // Bounds on data, start and len are enforced by System.arraycopy, which throws before
        // position is advanced.
        ensureCapacity(len);
        System.arraycopy(data, start, buffer, position, len);
        position += len;
    }

    public void writeShort(int value) {
        checkRange(value, 16);
        ensureCapacity(2);
        buffer[position++] = (byte) ((value >>> 8) & 0xFF);
        buffer[position++] = (byte) (value & 0xFF);
    }

    /**
     * 修改值
     */
    public void setShort(int value, int index) {

        checkRange(value, 16);
        // Two written bytes must exist from index on, so the largest allowed index is position -
        // 2.
        if (index > position - 2) {
            throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        buffer[index] = (byte) ((value >>> 8) & 0xFF);
        buffer[index + 1] = (byte) (value & 0xFF);
    }

    public void writeLong(long value) {
        // No range check: any long, negative ones included, is written as its full 64-bit
        // two's-complement pattern.
        ensureCapacity(8);
        buffer[position++] = (byte) ((value >>> 56) & 0xFF);
        buffer[position++] = (byte) ((value >>> 48) & 0xFF);
        buffer[position++] = (byte) ((value >>> 40) & 0xFF);
        buffer[position++] = (byte) ((value >>> 32) & 0xFF);
        buffer[position++] = (byte) ((value >>> 24) & 0xFF);
        buffer[position++] = (byte) ((value >>> 16) & 0xFF);
        buffer[position++] = (byte) ((value >>> 8) & 0xFF);
        buffer[position++] = (byte) (value & 0xFF);
    }

    public byte[] toByteArray() {
        // The result is a copy trimmed to position, so later writes do not change it.
        byte[] data = new byte[position];
        System.arraycopy(buffer, 0, data, 0, position);
        return data;
    }

    // the packet builders' names: write = 1-byte int / 2-byte short / 4-byte long / string / bytes,
    // writeWide = 2-byte int / 8-byte long, writeAt = setShort
    public void write(int value) { writeByte(value); }
    /**
     * A negative byte is sign-extended, so -1 triggers the range warning and is still written as
     * 0xFF; the short overload behaves the same way for negative shorts.
     */
    public void write(byte value) { writeByte(value); }
    public void write(short value) { writeShort(value); }
    public void write(long value) { writeInt(value); }
    public void write(String value) { writeString(value); }
    public void write(byte[] value) { writeBytes(value); }
    public void writeWide(int value) { writeShort(value); }
    public void writeWide(long value) { writeLong(value); }
    public void writeAt(int value, int index) { setShort(value, index); }
}
