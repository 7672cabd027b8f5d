/*
 * Parses the fixed big-endian frame header in this order: a 2-byte length, one byte each for
 * version, type and encrypt type, a byte that is read and discarded, and a 4-byte reserved int.
 * Then come a 2-byte serial number, an optional 4-byte extra and an 8-byte uid, 20 bytes in all
 * without the extra. Any read past the end of the array is swallowed. Fields not yet reached keep
 * their defaults, so a short array gives, for example, uid 0 rather than an exception.
 */
package cn.jiguang.protocol;

import java.nio.ByteBuffer;

import app.util.codec.u936u930u924_2;

/**
 * <h1>
 *     Packet header
 * </h1>
 */
public class PacketHeader {
    /**
     * Packet length, taken from the lower 15 bits of the first two bytes.
     */
    public int length;

    public int version;

    public int type;

    public byte encryptType;

    public boolean withExtra = false;

    public int extra;

    public long uid;

    public long serialNo;

    public PacketHeader(boolean withExtra, byte[] data) {
        try {
            this.withExtra = withExtra;
            ByteBuffer buffer = ByteBuffer.wrap(data);
            int length = buffer.getShort();
            // getShort sign-extends, so a flagged length such as 0x812C first reads as a negative
            // int. The 0x7FFF mask removes both the sign extension and the top flag bit, giving
            // 300.
            length = length & 0x7FFF;
            this.length = length;
            version = buffer.get();
            type = buffer.get();
            encryptType = buffer.get();
            byte ps = buffer.get();
            int reserved = buffer.getInt();
            // Read as a signed short, so serial numbers above 32767 appear negative.
            serialNo = buffer.getShort();
            if (withExtra) {
                extra = buffer.getInt();
            }
            uid = buffer.getLong();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public String toString() {
        return u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + length
                + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + version
                + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + type
                + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + serialNo
                + (withExtra ? u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + extra : "") + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + uid;
    }
}
