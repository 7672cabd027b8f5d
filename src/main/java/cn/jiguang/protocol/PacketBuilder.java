/*
 * Serializes outbound protocol frames and encrypts them with a per-device key. Each frame builder
 * fills a ByteWriter and reserves a slot at offset 0 for the length, then back-fills it with
 * writeAt once the body is written. buildPacket goes one step further and hands the finished frame
 * to encryptPacket, which keeps the leading 24 bytes in clear and encrypts the rest. The key comes
 * from getEncryptKey, which PacketDecoder also calls, so both directions derive it the same way:
 * from the device uid, or from the random id cached in cachedRandomId when no uid exists yet. The
 * JSON and short builders produce bare bodies with no length slot and no encryption.
 */
package cn.jiguang.protocol;

import android.content.Context;

import cn.jiguang.cache4.ByteWriter;
import cn.jiguang.d.DeviceInfo;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.identity2.CryptoUtils;
import cn.jiguang.identity2.PacketCipher;
import cn.jiguang.internal.JConstants;

import java.nio.ByteBuffer;
import java.security.SecureRandom;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.u936u930u924_2;

public class PacketBuilder {

    /**
     * Holds the id chosen by getRandomId. It is null until the first call, and after that every
     * call in the process returns this same value.
     */
    public static Integer cachedRandomId;

    /**
     * Returns a random id that is generated once and then reused.
     */
    public static int getRandomId() {
        if(cachedRandomId!=null){
            return cachedRandomId;
        }
        // First call only: draw from SecureRandom and cache the absolute value, so later calls
        // from getEncryptKey and buildLoginPacket reuse it.
        final SecureRandom random = new SecureRandom();
        cachedRandomId = Math.abs(random.nextInt());
        return cachedRandomId;
    }

    /**
     * Derives the key used by encryptPacket and PacketDecoder.decodePacket. It uses the device uid
     * when that is positive, otherwise the cached random id, and passes either through
     * CryptoUtils.encodeTimestamp. The random id lives only in the static field, so a key derived
     * before a uid exists differs from one derived after.
     */
    public static String getEncryptKey(Context context){
        long uid= DeviceInfo.getUid(context);
        if(uid>0){
            return CryptoUtils.encodeTimestamp(uid);
        }
        return CryptoUtils.encodeTimestamp(getRandomId());
    }

    /**
     * Reads a length-prefixed string: a signed 16-bit length, then that many bytes, advancing the
     * buffer past both. Only the String conversion is guarded and yields null on failure. A
     * negative length, or a buffer shorter than the length, throws to the caller, and
     * ServerResponse catches that.
     */
    public static String readString(ByteBuffer byteBuffer) {
        int size = byteBuffer.getShort();
        byte[] tmp = new byte[size];
        byteBuffer.get(tmp);
        try {
            return new String(tmp, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Unlike the other frame builders, this writes no length slot and is neither back-filled nor
     * encrypted. Fields go in the order command, flag, uid, appkey.
     */
    public static byte[] buildSimplePacket(int command, byte version_cm_flag, long uid, String appkey) {
        ByteWriter byteWriter = new ByteWriter(20480);
        byteWriter.writeWide(command);
        byteWriter.write(version_cm_flag);
        byteWriter.writeWide(uid);
        byteWriter.write(appkey);
        return byteWriter.toByteArray();
    }

    public static byte[] buildHeartbeatPacket(final long sessionId, final long smallHeartbeat,
                                               final long bigHeartbeatAdjustInterval,
                                               short version, int streamTypeFlag){
        ByteWriter byteWriter = new ByteWriter(20480);
        // length placeholder, filled in at the end
        byteWriter.writeWide(0);
        byteWriter.write(6);
        byteWriter.write(2);
        byteWriter.writeWide(sessionId);
        byteWriter.write((long) smallHeartbeat);
        byteWriter.writeWide(bigHeartbeatAdjustInterval);
        byteWriter.write((long) version);
        byteWriter.write(streamTypeFlag);

        // Back-fills the total frame length into the slot reserved at offset 0, so this must
        // remain the last write before toByteArray.
        byteWriter.writeAt(byteWriter.length(), 0);
        return byteWriter.toByteArray();
    }

    /**
     * 注册帧
     */
    public static byte[] buildRegisterPacket(long uid, final long seqId, final String imei,
                                             final String imsi, final String mac, long uid_old,
                                             byte type, int status, String pkgName, String appVersion,
                                             String device, String ssid, int rid) {
        ByteWriter byteWriter = new ByteWriter(20480);
        // length placeholder, filled in at the end
        byteWriter.writeWide(0);
        byteWriter.write(24);
        byteWriter.write(1);
        byteWriter.writeWide(uid);
        byteWriter.write(0L);

        byteWriter.writeWide(seqId);
        byteWriter.write(97);
        byteWriter.write(0);
        byteWriter.writeWide(0);

        byteWriter.write(imei);
        byteWriter.write(mac);
        byteWriter.write(imsi);

        byteWriter.write(0);
        byteWriter.write(uid_old);
        byteWriter.write(type);
        byteWriter.write(status);

        byteWriter.write(pkgName);
        byteWriter.write(appVersion);
        byteWriter.write(device);
        byteWriter.write(ssid);
        byteWriter.write(rid);
        byteWriter.writeAt(byteWriter.length(), 0);
        return byteWriter.toByteArray();
    }

    public static byte[] buildLoginPacket(long uid, String imei, final String mac,
                                          String appkey, String jmuid, long seqid, String appver) {
        // Uses the same cached random id that getEncryptKey falls back on while no positive uid
        // exists, so the id sent here matches that key source.
        int rid = getRandomId();
        ByteWriter byteWriter = new ByteWriter(20480);
        byteWriter.writeWide(0);
        byteWriter.write(24);
        byteWriter.write(0);
        byteWriter.writeWide(uid);
        byteWriter.write((long) rid);
        byteWriter.writeWide(0L);
        byteWriter.write(imei);
        byteWriter.write(mac);
        byteWriter.write(appkey);
        byteWriter.write(0);
        byteWriter.write(jmuid);
        byteWriter.write(seqid);
        byteWriter.write(appver);
        byteWriter.writeAt(byteWriter.length(), 0);
        return byteWriter.toByteArray();
    }

    /**
     * Builds a JSON body with one string field and one array field. The array gets uid followed by
     * each wake id only when wakeids is non-null; with null the array is empty and uid is left
     * out. Example: uid 5 and wakeids {7, 9} give [5, 7, 9]. The JSON text is written as a single
     * string with no length slot or encryption, and any failure is logged and returns null.
     */
    public static byte[] buildJsonPacketWithId(long uid, final String data, final long[] wakeids) {
        ByteWriter byteWriter = new ByteWriter(20480);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), data);
            JSONArray jsonArray = new JSONArray();
            if (wakeids != null) {
                jsonArray.put(uid);
                for (long id : wakeids) {
                    jsonArray.put(id);
                }
            }
            jsonObject.put(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), jsonArray);
            Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + jsonArray.toString());
            byteWriter.write(jsonObject.toString());
            return byteWriter.toByteArray();
        } catch (Throwable e) {
            Logger2.warnConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + e);
        }
        return null;
    }

    /**
     * Assembles a full frame: length slot, flag, command, sequence id, the current TCP session id,
     * an account id, then the body. It back-fills the length before encrypting. An acructId of 0
     * means the device uid from DeviceInfo is written instead. The result is null when encryption
     * fails.
     */
    public static byte[] buildPacket(Context context, int command, int version_cm_flag, long seqId, byte[] data, long acructId) {
        ByteWriter byteWriter = new ByteWriter(20480);
        byteWriter.writeWide(0);//len填空
        byteWriter.write(version_cm_flag);
        byteWriter.write(command);
        byteWriter.writeWide(seqId);
        byteWriter.write((long) JConstants.tcpSessionId);
        byteWriter.writeWide(acructId == 0 ? DeviceInfo.getUid(context) : acructId);
        byteWriter.write(data);
        byteWriter.writeAt(byteWriter.length(), 0);
        return encryptPacket(context, byteWriter.toByteArray());
    }

    /**
     * Encrypts everything after the first 24 bytes with the key from getEncryptKey. It uses
     * PacketCipher when JConstants.tcpAlgorithm is 2, and CryptoUtils.crypt otherwise, passing the
     * key's first 16 characters as the third argument. A key shorter than 16 characters therefore
     * fails there. Null or empty input is returned unchanged; on any exception the method logs and
     * returns null.
     */
    public static byte[] encryptPacket(Context context, byte[] data) {
        if (data == null || data.length == 0) return data;
        byte[] ret = null;
        int oli = 24;
        int keyLen = data.length - oli;
        byte[] ori = new byte[oli];
        byte[] key_data = new byte[keyLen];
        System.arraycopy(data, 0, ori, 0, oli);
        System.arraycopy(data, 24, key_data, 0, keyLen);
        String appkey = PacketBuilder.getEncryptKey(context);

        try {
            byte[] encryptData;
            byte encryptFlag = JConstants.tcpAlgorithm;
            if ( encryptFlag == 2) {
                encryptData = new PacketCipher().encrypt(key_data, appkey);
            } else {
                encryptData = CryptoUtils.crypt(key_data, appkey, appkey.substring(0, 16), true);
            }

            // Rejoins the clear leading bytes with the ciphertext. The ciphertext length can
            // differ from the plaintext, which is why the length is rewritten below.
            ret = new byte[oli + encryptData.length];
            System.arraycopy(ori,0,ret,0,oli);
            System.arraycopy(encryptData,0,ret,oli,encryptData.length);

            // Stores the new total length big-endian in bytes 0 and 1 and sets the top bit of byte
            // 0, which PacketHeader strips with its 0x7FFF mask. For 300 bytes (0x012C), byte 0
            // becomes 0x81 and byte 1 becomes 0x2C. Byte 4 is the offset PacketHeader reads as
            // encryptType, so the receiver learns the algorithm from it.
            ret[0] = (byte) (((ret.length) >>> 8) & 0xFF);
            ret[1] = (byte) (((ret.length)) & 0xFF);
            ret[0] |= 0x80;
            ret[4] = encryptFlag;
        } catch (Exception e) {
            Logger2.warnConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + e);
            Logger2.warnFileOnly(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    /**
     * Same JSON shape as buildJsonPacketWithId, but the array holds only the given ids with no uid
     * in front; null gives an empty array.
     */
    public static byte[] buildJsonPacket(final String data, final long[] arr) {
        ByteWriter byteWriter = new ByteWriter(20480);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), data);
            JSONArray wakeIdArr = new JSONArray();
            if (arr != null) {
                for (long id : arr) {
                    wakeIdArr.put(id);
                }
            }
            jsonObject.put(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), wakeIdArr);
            byteWriter.write(jsonObject.toString());
            return byteWriter.toByteArray();
        } catch (Throwable e) {
            Logger2.warnConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + e);
        }
        return null;
    }

    /**
     * Writes command, status code and message in that order, with no length slot or encryption.
     */
    public static byte[] buildShortPacket(short command, short statusCode, String msg) {
        ByteWriter byteWriter = new ByteWriter(20480);
        byteWriter.write(command);
        byteWriter.write(statusCode);
        byteWriter.write(msg);
        return byteWriter.toByteArray();
    }
}
