/*
 * Holds a byte array and rewrites it through chained steps: raw deflate compression, a packet
 * frame with type, length, CRC32 and an XOR-masked body, and a 2-byte length prefix. Each step
 * replaces data with its output and returns this. Errors go to logError, which does nothing, so a
 * failed step still replaces data with whatever bytes were written.
 */
package app.crypto.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import app.device.util.IoUtils;

public class PayloadBuilder {
    public byte[] data;

    public PayloadBuilder(byte[] data) {
        this.data = data;
    }

    public static void logError(Throwable e) {
        //do nothing
    }

    /**
     * 无损压缩。
     */
    public PayloadBuilder compress() {
        // Level 9 is maximum compression, and nowrap true writes raw deflate data with no zlib
        // header or trailer checksum.
        Deflater deflater = new Deflater(9, true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DeflaterOutputStream dos = new DeflaterOutputStream(baos, deflater);
        try {
            dos.write(data);
        } catch (Exception e) {
            logError(e);
        }
        try {
            // finish writes out the remaining compressed bytes; without it baos would lack the end
            // of the deflate stream.
            dos.finish();
            dos.flush();
        } catch (IOException e) {
            logError(e);
        } finally {
            IoUtils.closeQuietly(dos);
            IoUtils.closeQuietly(baos);
            // DeflaterOutputStream.close does not end a Deflater supplied by the caller, so it is
            // ended here to release its native memory.
            deflater.end();
        }

        // Closing a ByteArrayOutputStream has no effect, so its bytes are still readable here.
        data = baos.toByteArray();
        return this;
    }

    /**
     * 数据包分帧。
     */
    public PayloadBuilder frame(int type, int mask) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            // write(int) keeps only the low 8 bits of type.
            dos.write(type); //第1个字节是数据包类型标记

            int size = data.length;
            dos.writeInt(size); //第2-5个字节是包体长度

            //第6-9个字节是CRC32校验值，第10个字节开始是与掩码异或后的包体内容
            for (int i = 0; i < size; i++) {
                // Masks the body in place, so calling frame directly on the constructor's array
                // alters the caller's array; only the low 8 bits of mask take effect.
                data[i] = (byte) (data[i] ^ mask);
            }
            // The checksum covers the masked bytes, not the original ones; a 3-byte body gives a
            // 12-byte frame: 1 type, 4 length, 4 CRC, 3 body.
            CRC32 crc32 = new CRC32();
            crc32.update(data);
            // The cast keeps the 32 low bits of the CRC32 value, written big-endian.
            dos.writeInt((int) crc32.getValue());
            dos.write(data);
            dos.flush();
        } catch (Exception e) {
            logError(e);
        } finally {
            IoUtils.closeQuietly(baos);
            IoUtils.closeQuietly(dos);
        }

        data = baos.toByteArray();
        return this;
    }

    /**
     * 数据包粘包拆包处理：为当前数据包添加2字节长度头。
     */
    public PayloadBuilder prefixLength() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            // Lengths above 65535 wrap, e.g. 70000 is written as 4464, so the prefix is only right
            // for bodies under 65536 bytes.
            dos.writeShort(data.length & 0xFFFF);
            dos.write(data);
            dos.flush();
        } catch (Exception e) {
            logError(e);
        } finally {
            IoUtils.closeQuietly(baos);
            IoUtils.closeQuietly(dos);
        }

        data = baos.toByteArray();
        return this;
    }

    public byte[] getData() {
        return data;
    }
}
