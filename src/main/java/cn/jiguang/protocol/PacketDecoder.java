/*
 * Turns a received frame into a parsed header and a plaintext body, then routes it. decodePacket
 * reads the first 20 bytes as a PacketHeader and takes the body length from the header's length
 * field. It decrypts the body with the algorithm named by encryptType, using
 * PacketBuilder.getEncryptKey when no key is supplied. decodeAndDispatch always supplies an empty
 * key. It sends frames addressed to another uid to WakeManager and all others to DispatchManager.
 */
package cn.jiguang.protocol;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import cn.jiguang.cache3.DispatchManager;
import cn.jiguang.d.DeviceInfo;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.identity2.CryptoUtils;
import cn.jiguang.identity2.PacketCipher;
import cn.jiguang.wakeup.WakeManager;

import java.nio.ByteBuffer;

import app.util.codec.u936u930u924_2;

public class PacketDecoder {

    /**
     * Splits a received packet into its 20-byte header and the decrypted body.
     */
    public static Pair<PacketHeader, ByteBuffer> decodePacket(Context context, byte[] key_data, String appkey) {
        /** 判断数据长度是否完整 */
        if (key_data.length < 20) {
            Logger2.warnFileOnly(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
            return null;
        }
        PacketHeader header;

        byte[] header_data = new byte[20];
        System.arraycopy(key_data, 0, header_data, 0, 20);
        header = new PacketHeader(false, header_data);
        Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + header.toString());

        /** 处理读取数据处理 */
        byte[] packetData;
        ByteBuffer oriBuffer;
        // The header length counts the whole frame including its 20 header bytes, so a declared
        // length below 20 is rejected. A declared length larger than key_data makes the copy below
        // throw out of this method.
        int dataLen = header.length - 20;

        if (dataLen < 0) {
            Logger2.warnFileOnly(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
            return null;
        }
        Logger2.verbose(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + dataLen);

        /* 读取密钥,解密 */
        if (TextUtils.isEmpty(appkey)) {
            // An empty key falls back to the derived device key, the same source
            // PacketBuilder.encryptPacket uses.
            appkey = PacketBuilder.getEncryptKey(context);
        }
        byte[] bodyData = new byte[dataLen];
        System.arraycopy(key_data, 20, bodyData, 0, dataLen);
        if (!TextUtils.isEmpty(appkey)) {
            try {
                // Type 2 uses PacketCipher. Any other value uses CryptoUtils.crypt with the same
                // key, its 16-character prefix and a false flag, the counterpart of the true flag
                // in encryptPacket. A decryption failure returns null.
                switch (header.encryptType) {
                    case 2:
                        packetData = new PacketCipher().decrypt(bodyData, appkey);
                        break;
                    default:
                        packetData = CryptoUtils.crypt(bodyData, appkey, appkey.substring(0, 16), false);
                }
                oriBuffer = ByteBuffer.wrap(packetData);
            } catch (Exception e) {
                Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                        u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + e.getMessage());
                return null;
            }
        } else {
            // Reached only when even the derived key is empty; the body is then returned as
            // received, without decryption.
            System.arraycopy(key_data, 20, bodyData, 0, dataLen);
            packetData = bodyData;
            oriBuffer = ByteBuffer.wrap(packetData);
        }

        return new Pair<PacketHeader, ByteBuffer>(header, oriBuffer);
    }

    /**
     * Returns true when a frame was decoded and handed on. Returns false when decoding gave null
     * or anything threw.
     */
    public static boolean decodeAndDispatch(Context context, byte[] packetData) {
        try {
            Pair<PacketHeader, ByteBuffer> data = decodePacket(context, packetData, "");
            if (data != null) {
                long cur_uid = DeviceInfo.getUid(context);
                long server_uid = data.first.uid;
                // When both the local uid and the header uid are known and differ, the whole raw
                // frame goes to WakeManager with the header's uid instead of being dispatched
                // locally. That frame is still encrypted. A zero on either side counts as a match.
                if (cur_uid != 0 && server_uid != 0 && cur_uid != server_uid) {
                    Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                            u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                    WakeManager.getInstance().onDataReceived(context, server_uid, packetData);
                    return true;
                }
                DispatchManager.getInstance().dispatchMessage(context, data.first, data.second);
                return true;
            }
        } catch (Throwable e) {
            /** 解密失败，丢弃包 */
            Logger2.warnFileOnly(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return false;
    }

}
