/*
 * Runs the client side of a binary session handshake and a separate datagram exchange. register
 * and reregister each build a request with a fresh sequence number from nextSequence, encrypt it,
 * send it through a SocketClient, read the reply, check its header type, and persist server values
 * when the result code is 0. buildDeviceInfo, buildClientState and buildUserInfo assemble the
 * delimited strings that reregister sends, and handleResponseCode turns error codes into
 * notifications or a wipe of stored registration data. encryptPayload and buildPacket produce
 * outgoing datagrams, sendAndReceive exchanges one, and decodePacket reverses the same header
 * layout. The static sessionId is written by buildDeviceInfo and read back at the end of a
 * successful reregister.
 */
package cn.jiguang.probe;

import static app.util.codec.ByteStringDecoder.decode;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import cn.jiguang.cache4.ByteWriter;
import cn.jiguang.cache4.CacheRecord;
import cn.jiguang.cache4.DeviceId;
import cn.jiguang.cache4.ErrorCodes;
import cn.jiguang.cache4.ServerConfig;
import cn.jiguang.connection.SocketClient;
import cn.jiguang.identity2.CryptoUtils;
import cn.jiguang.identity2.DeviceIdStore;
import cn.jiguang.d.DeviceInfo;
import cn.jiguang.cache3.DispatchManager;
import cn.jiguang.cache3.ErrorCodeException;
import cn.jiguang.cache3.ReflectInvoker;
import cn.jiguang.executor.SafeRunnable;
import cn.jiguang.startup.SdkInitializer;
import cn.jiguang.internal.JConstants;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.prefs.ConfigItem;
import cn.jiguang.prefs.PrefsHelper;
import cn.jiguang.protocol.PacketBuilder;
import cn.jiguang.protocol.ServerResponse;
import cn.jiguang.protocol.ReregisterResponse;
import cn.jiguang.protocol.PacketDecoder;
import cn.jiguang.protocol.PacketHeader;
import cn.jiguang.report7.EventReporter;
import cn.jiguang.report5.ServiceInvoker;
import cn.jiguang.util2.CommonUtils;
import cn.jiguang.util2.ConfigUtils;
import cn.jiguang.util2.DownloadStorage;
import cn.jiguang.util2.PackageUtils;
import cn.jiguang.util2.StringUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

public class SessionHelper {
    /**
     * Overwritten on every buildDeviceInfo call and saved into a CacheRecord at the end of a
     * successful reregister, so its value comes from the buildDeviceInfo run of that same
     * reregister call.
     */
    public static String sessionId;

    /**
     * Returns -1 for any local failure (empty encrypted packet, send error, read error,
     * undecodable reply, or a header type other than 1); otherwise returns the server's result
     * code, where 0 means success and triggers the persistence steps below.
     */
    public static int register(Context context, SocketClient socket) {
        long rid = DeviceInfo.getUid(context);
        // The stored user key is hashed to hex; a null result becomes an empty string so the
        // packet builder never receives null for this field.
        String uid = StringUtils.hashToHex(PrefsHelper.get(context, ConfigItem.userKey()));
        if (uid == null) {
            uid = "";
        }
        String imei = DeviceInfo.getDeviceIdentity(context);
        DispatchManager manager = DispatchManager.getInstance();
        // The option byte is sent in the packet and also logged later in binary form, masked with
        // 0xFF so a negative byte prints as 8 bits.
        byte opt = manager.getLoginByte(context);
        String version = manager.buildLogVersion();
        short flag = manager.getLoginFlags();

        Logger2.debug(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}) + rid + decode(new byte[]{}, new byte[]{}) + imei + decode(new byte[]{}, new byte[]{}) + version + decode(new byte[]{}, new byte[]{}) + opt);

        int bizId = ConfigUtils.getIntValue(context);
        String did = DeviceIdStore.obtainId(context);
        // The reflective call may return any type; only a Bundle is read, and anything else leaves
        // imsiJson empty.
        Object imsis = ReflectInvoker.invoke(context, decode(new byte[]{}, new byte[]{}), null);
        JSONObject imsiJson = new JSONObject();
        try {
            if (imsis instanceof Bundle) {
                Bundle imsiBundle = ((Bundle) imsis);
                // Both doubles default to 200 when their key is absent, so a Bundle without them
                // still contributes those two fields.
                imsiJson.put(decode(new byte[]{}, new byte[]{}), imsiBundle.getDouble(decode(new byte[]{}, new byte[]{}), 200d));
                imsiJson.put(decode(new byte[]{}, new byte[]{}), imsiBundle.getDouble(decode(new byte[]{}, new byte[]{}), 200d));
                imsiJson.put(decode(new byte[]{}, new byte[]{12, 20}), imsiBundle.getLong(decode(new byte[]{}, new byte[]{-124, -36})));
            }
        } catch (Throwable ignored) {
        }
        // extraInfo stays an empty string unless at least one field made it into the JSON; a
        // Throwable part way through leaves whatever was already put.
        String extraInfo = "";
        if (imsiJson.length() > 0) {
            extraInfo = imsiJson.toString();
        }
        String countryCode = getCountryCode(context);
        // A null result after normalisation becomes an empty string, then the code is upper-cased,
        // so a source value of cn is sent as CN.
        countryCode = StringUtils.normalizeSeparators(String.format(Locale.ENGLISH, countryCode));
        if (countryCode == null) {
            countryCode = "";
        }
        countryCode = countryCode.toUpperCase();
        String sysInfo = cn.jiguang.device.DeviceInfo.getDeviceInfo(context);
        int connFlag = EventReporter.channelOption;

        Logger2.debug(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}) + rid + decode(new byte[]{}, new byte[]{}) + flag + decode(new byte[]{}, new byte[]{})
                + bizId + decode(new byte[]{}, new byte[]{}) + did + decode(new byte[]{}, new byte[]{}) + extraInfo + decode(new byte[]{}, new byte[]{}) + countryCode + decode(new byte[]{}, new byte[]{}) + sysInfo + decode(new byte[]{}, new byte[]{}) + version
                + decode(new byte[]{}, new byte[]{}) + connFlag);

        Logger2.info(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}) + countryCode);

        // nextSequence is called here, so every register attempt consumes and persists a new
        // sequence number even if the send later fails.
        byte[] regByte = PacketBuilder.buildRegisterPacket(nextSequence(context), rid, uid, imei, version, flag, opt, bizId, did, extraInfo,
                countryCode, sysInfo, connFlag);

        Logger2.verbose(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}) + Integer.toBinaryString(opt & 0xFF));

        // 加密发送数据
        regByte = PacketBuilder.encryptPacket(context, regByte);
        // Encryption returning null or an empty array aborts before the socket is used.
        if (regByte == null || regByte.length < 1) {
            return -1;
        }
        int writeResult = socket.send(regByte); // 发送注册包
        if (writeResult != 0) {
            return -1;
        }
        ByteBuffer bb;
        try {
            // Read failures arrive as ErrorCodeException and are reduced to -1, so callers see the
            // same value as for a send failure.
            bb = socket.read(20000); // 读取注册响应
        } catch (ErrorCodeException e) {
            Logger2.error(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}) + e);
            return -1;
        }
        Pair<PacketHeader, ByteBuffer> cb = PacketDecoder.decodePacket(context, bb.array(), "");
        // Register replies must carry header type 1; reregister expects type 0, so a reply of the
        // other kind is rejected here.
        if (cb == null || cb.first == null || cb.second == null || ((PacketHeader) cb.first).type != 1) {
            Logger2.error(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}));
            return -1;
        }

        // 解析注册响应包
        ServerResponse register = new ServerResponse(cb.first, cb.second);
        Logger2.debug(decode(new byte[]{}, new byte[]{}), register.toString());

        int code = register.resultCode;

        // statusFlag is saved before the result code is checked, so even a failure reply updates
        // the stored rate-limit value.
        PrefsHelper.save(context, new ConfigItem[]{ConfigItem.rateLimit().set(register.statusFlag)});

        if (code == 0) {
            // On success the server's requestId becomes the process-wide TCP session id.
            JConstants.tcpSessionId = register.requestId;

            // The server timestamp is multiplied by 1000 before being stored, so a value of 1000
            // becomes 1000000; the long literal keeps the product in long arithmetic.
            long lastspeed = register.timestamp * 1000L;
            cn.jiguang.d.ServerTimeSync.saveServerTime(context, lastspeed);
            EventReporter.saveRateLimit(context, register.statusFlag);

            Logger2.info(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}) + JConstants.tcpSessionId + decode(new byte[]{}, new byte[]{}) + lastspeed);
            Logger2.info(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}) + DeviceInfo.getRegistrationId(context));
            // storeRid only posts work and returns, so the registration callback below does not
            // wait for the shared file update.
            storeRid(context, rid);
            ServiceInvoker.onRegistered(context, rid, DeviceInfo.getRegistrationId(context));
        } else {
            Logger2.warn(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}) + ErrorCodes.getErrorMessage(code));
        }
        return code;
    }

    /**
     * Two separate saves: the first clears session keys, tokens, both device-token and cache
     * variants; the second clears the user id, user key and registration id. The pair is not one
     * atomic write.
     */
    public static void clearRegistration(Context context) {
        PrefsHelper.save(context, new ConfigItem[]{
                ConfigItem.sessionKey().set(null),
                ConfigItem.sessionToken().set(null),
                ConfigItem.deviceToken(false).set(null),
                ConfigItem.deviceToken(true).set(null),
                ConfigItem.sessionExtra().set(null),
                ConfigItem.registeredFlag().set(null),
                ConfigItem.createLongDefault().set(null),
                ConfigItem.hostCache(true).set(null),
                ConfigItem.hostCache(false).set(null),
                ConfigItem.addressCache(true).set(null),
                ConfigItem.addressCache(false).set(null)});
        PrefsHelper.save(context, new ConfigItem[]{
                ConfigItem.userId().set(null),
                ConfigItem.userKey().set(null),
                ConfigItem.registrationId().set(null)});
    }

    /**
     * Shorthand that always reports the code before handling it.
     */
    public static void handleResponseCode(Context context, int code) {
        handleResponseCode(context, code, true);
    }

    /**
     * When report is true the code is logged, its message logged if non-empty, and an event of
     * type 0 is dispatched; the code-specific handling below runs whether or not report is set.
     */
    public static void handleResponseCode(Context context, int code, boolean report) {
        if (report) {
            String message = ErrorCodes.getErrorMessage(code);
            Logger2.error(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}) + code);
            if (!TextUtils.isEmpty(message)) {
                Logger2.error(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}) + message);
            }
            DispatchManager.getInstance().dispatchEvent(context, 0, code, message);
        }

        // Fetched before the switch even for codes that never use it.
        String imei = DeviceInfo.getDeviceIdentity(context);
        switch (code) {
            // Code 11 ends with no further action, unlike the default branch, which at least logs
            // the code.
            case 11:
                return;
            // Codes 1005, 1006, 1008, 1009 and 10001 each show a notification built from fixed
            // text, with the package name and/or device identity where included.
            case 1005:
                PackageUtils.showNotification(context, decode(new byte[]{}, new byte[]{}) + context.getPackageName() + decode(new byte[]{}, new byte[]{}) + imei + decode(new byte[]{}, new byte[]{}), -1);
                return;
            case 1006:
                PackageUtils.showNotification(context, decode(new byte[]{}, new byte[]{}) + context.getPackageName() + decode(new byte[]{}, new byte[]{}), -1);
                return;
            case 1007:
                Logger2.verbose(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}));
                return;
            case 1008:
                PackageUtils.showNotification(context, decode(new byte[]{}, new byte[]{}) + imei + decode(new byte[]{}, new byte[]{}), -1);
                return;
            case 1009:
                PackageUtils.showNotification(context, decode(new byte[]{}, new byte[]{}) + imei + decode(new byte[]{}, new byte[]{}), -1);
                return;
            case 10001:
                PackageUtils.showNotification(context, decode(new byte[]{}, new byte[]{}), -1);
                return;
            // 1012 is the only code here that changes stored state, wiping registration data
            // through clearRegistration.
            case 1012:
                clearRegistration(context);
                return;
            default:
                Logger2.debug(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}) + code);
        }
    }

    /**
     * Does nothing for rid zero or negative; otherwise posts a task that records this package's
     * rid in a shared encrypted file, keyed by package name, when consent and both permissions are
     * present.
     */
    public static void storeRid(Context context, final long rid) {
        if (rid > 0) {
            EventReporter.postRunnable(new SafeRunnable() {
                @Override
                public void runTask() {
                    // An empty encryption result skips all the remaining work, including the file
                    // update.
                    String srid = CryptoUtils.encrypt("" + rid, SdkInitializer.initTag);
                    if (!TextUtils.isEmpty(srid)) {
                        // NO_WRAP keeps the Base64 text on one log line.
                        String sridBase64 = new String(Base64.encode(srid.getBytes(), Base64.NO_WRAP));
                        Log.i(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}) + sridBase64);
                        Object obj = ReflectInvoker.invoke(context, decode(new byte[]{}, new byte[]{}), null);
                        // Only a Boolean true counts as consent; null or any other type is treated
                        // as no consent.
                        boolean isConsent = obj instanceof Boolean && ((Boolean) obj);
                        if (isConsent && PackageUtils.hasPermission(context, decode(new byte[]{}, new byte[]{})) && PackageUtils.hasPermission(context, decode(new byte[]{}, new byte[]{}))) {
                            try {
                                String srids = DownloadStorage.readFile(context, decode(new byte[]{}, new byte[]{}));
                                Logger2.debug(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}));
                                boolean isWrite = false;
                                StringBuilder sb = new StringBuilder();
                                // An empty or missing file starts fresh content of package name,
                                // separator and rid.
                                if (TextUtils.isEmpty(srids)) {
                                    isWrite = true;
                                    sb.append(context.getPackageName()).append(decode(new byte[]{}, new byte[]{}));
                                    sb.append(rid);
                                } else {
                                    // Existing content is decrypted with the same initTag used for
                                    // writing; if the exact package-separator-rid entry is already
                                    // present, isWrite stays false and nothing is written.
                                    sb.append(CryptoUtils.decryptToString(srids, SdkInitializer.initTag));
                                    Logger2.debug(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}) + sb);
                                    if (sb.indexOf(context.getPackageName() + decode(new byte[]{}, new byte[]{}) + rid) == -1) {
                                        isWrite = true;
                                        if (sb.indexOf(context.getPackageName()) != -1) {
                                            // The offset assumes a two-character separator after
                                            // the package name; with the package at index 0 and 5
                                            // characters long, index is 7 and characters 7 to 14
                                            // are replaced by the new rid, with
                                            // StringBuilder.replace clamping the end to the
                                            // content length.
                                            int index = sb.indexOf(context.getPackageName()) + context.getPackageName().length() + 2;
                                            sb.replace(index, index + 8, String.valueOf(rid));
                                        } else {
                                            // A package not yet in the file gets a new entry
                                            // appended after a separator.
                                            sb.append(decode(new byte[]{}, new byte[]{}));
                                            sb.append(context.getPackageName());
                                            sb.append(decode(new byte[]{}, new byte[]{}));
                                            sb.append(rid);
                                        }
                                    }
                                }
                                // The file is rewritten only when content changed; any Throwable
                                // from reading, decrypting or writing is swallowed so it never
                                // escapes the posted task.
                                if (isWrite) {
                                    Logger2.debug(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}) + sb.toString() + decode(new byte[]{}, new byte[]{}));
                                    DownloadStorage.writeFile(context, decode(new byte[]{}, new byte[]{}),
                                            CryptoUtils.encrypt(sb.toString(), SdkInitializer.initTag));
                                }
                            } catch (Throwable e) {
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Synchronized on the class, so it shares a lock with nextSequence. The address must be
     * exactly 2 characters and the payload non-empty, otherwise IllegalArgumentException. Layout:
     * 2-byte total length, 2 address bytes, 4-byte transmitId, 2-byte prevContextLength, then the
     * payload, a 10-byte header for single-byte address characters.
     */
    public static synchronized byte[] buildPacket(String address, int transmitId, byte[] context,
            boolean isCompress, int prevContextLength) {
        if (TextUtils.isEmpty(address) || address.length() != 2 || context == null
                || context.length == 0)
            throw new IllegalArgumentException(decode(new byte[]{}, new byte[]{}));

        // 1 when compressed, 0 otherwise; it becomes the lowest bit of the flag byte.
        byte ownership = 0;

        ByteWriter byteWriter = new ByteWriter(300);
        byteWriter.writeShort(0);
        byteWriter.writeBytes(address.getBytes());
        byteWriter.writeInt(transmitId);
        byteWriter.writeShort(prevContextLength);
        byteWriter.writeBytes(context);

        // The leading zero short is a placeholder overwritten with the final length; a 32-byte
        // payload gives 42.
        byteWriter.setShort(byteWriter.length(), 0); // 重置包长度

        if (isCompress) {
            ownership += 1;
        }
        // 首部第五个字节用来标记是否压缩
        byteWriter.setByte((byte)(0x10 + ownership), 4);
        return byteWriter.toByteArray();
    }

    /**
     * Compresses the string if that helps, encrypts with a key derived from a random transmit id,
     * and frames the result with buildPacket.
     */
    public static byte[] encryptPayload(String address, String context)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        boolean isCompress = false;
        byte[] contextByte = StringUtils.toBytes(context);
        try {
            // The gzip result is kept only when strictly smaller; 500 bytes shrinking to 120 sets
            // isCompress and sends 120 bytes, while an IOException leaves the data uncompressed.
            byte[] compressbytes = CommonUtils.gzipCompress(contextByte);
            if (compressbytes.length < contextByte.length) {
                isCompress = true;
                contextByte = compressbytes;
            }
        } catch (IOException e1) {
        }
        // Recorded after optional compression and before encryption, so it is the length of the
        // bytes the receiver gets after decrypting.
        int prevContextLength = contextByte.length;

        // The string derived from transmitId is the key and its first 16 characters the IV;
        // decodePacket derives them the same way from the received id.
        int transmitId = CryptoUtils.randomInt();
        String sign = CryptoUtils.encodeTimestamp(transmitId);

        byte[] aesByte = CryptoUtils.crypt(contextByte, sign, sign.substring(0, 16), true);
        return buildPacket(address, transmitId, aesByte, isCompress, prevContextLength);
    }

    /**
     * Sends one datagram and blocks for one reply, with a 6000 ms receive timeout; a timeout
     * surfaces as an IOException to the caller.
     */
    public static byte[] sendAndReceive(DatagramSocket socket, DatagramPacket packet)
            throws IOException {
        socket.setSoTimeout(6000);
        socket.send(packet); // 发送请求数据

        // Replies longer than 1024 bytes do not fit this buffer; only getLength bytes are copied
        // out, so the result has exactly the received size.
        byte[] recvBuf = new byte[1024];
        DatagramPacket recvPacket = new DatagramPacket(recvBuf, recvBuf.length);

        Logger2.verbose(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}));
        socket.receive(recvPacket); // 接收返回数据, 阻塞线程

        int length = recvPacket.getLength();
        byte[] result = new byte[length];
        System.arraycopy(recvPacket.getData(), 0, result, 0, length);

        return result;
    }

    /**
     * Reverses the buildPacket layout: skips the length and address shorts, splits the next int
     * into an 8-bit flag and a 24-bit transmitId, skips the length short, and treats the rest as
     * payload. Parse errors raise code 4 and decryption errors code 5.
     */
    public static byte[] decodePacket(byte[] content) throws ErrorCodeException {
        if (content == null || content.length == 0)
            throw new ErrorCodeException(4, decode(new byte[]{}, new byte[]{})); // 解码错误

        int flag;
        long transmitId;
        byte[] aesByte;
        try {
            ByteBuffer bb = ByteBuffer.wrap(content);
            bb.getShort();
            bb.getShort();

            int total = bb.getInt();
            // For an int of 0x11000ABC, flag is 0x11 and transmitId is 0xABC (2748), so the
            // payload is decrypted and then decompressed.
            flag = total >>> 24;
            transmitId = total & 0xFFFFFF;

            bb.getShort();

            aesByte = new byte[bb.remaining()];
            bb.get(aesByte, 0, aesByte.length);
        } catch (Throwable e) {
            throw new ErrorCodeException(4, decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }

        // A transmitId of 0 means the payload is used as is, without decryption.
        if (transmitId != 0) {
            String sign = CryptoUtils.encodeTimestamp(transmitId);

            try {
                aesByte =
                        CryptoUtils
                                .crypt(aesByte, sign, sign.substring(0, 16), false);
                // A null result and any exception from decryption both end as code 5.
                if (aesByte == null) {
                    throw new ErrorCodeException(5, decode(new byte[]{}, new byte[]{}));
                }
            } catch (Exception e) {
                throw new ErrorCodeException(5, decode(new byte[]{}, new byte[]{}));
            }
        }

        // 最低位标记数据已压缩
        if ((flag & 1) == 1) {
            try {
                aesByte = CommonUtils.gzipDecompress(aesByte);
            } catch (IOException e) {
            }
        }
        return aesByte;
    }


    /**
     * Returns -1 for local failures, a reply whose header type is not 0, or a success reply
     * missing a token or rid; otherwise the server code. On 0 it saves the new rid, app key, token
     * and time, notifies listeners, and stores sessionId.
     */
    public static int reregister(Context context, SocketClient socket) {
        String deviceId = buildDeviceInfo(context);
        String appKey = ServerConfig.getInstance(context).thirdValue;
        String time = buildClientState(context);
        String token = buildUserInfo(context);
        long reqFlag = DispatchManager.getInstance().getRegFlags();
        String sysInfo = cn.jiguang.device.DeviceInfo.getDeviceInfo(context);
        Logger2.debug(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}) + deviceId + decode(new byte[]{}, new byte[]{}) + appKey
                + decode(new byte[]{}, new byte[]{}) + time + decode(new byte[]{}, new byte[]{}) + token + decode(new byte[]{}, new byte[]{}) + reqFlag
                + decode(new byte[]{}, new byte[]{}) + sysInfo);

        byte[] buffer = PacketBuilder.buildLoginPacket(nextSequence(context), deviceId, appKey,
                time, token, reqFlag, sysInfo);
        // 加密发送数据
        buffer = PacketBuilder.encryptPacket(context, buffer);
        // Unlike register, only null is checked here; an empty array would still be sent.
        if (buffer == null) {
            Logger2.error(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}));
            return -1;
        }
        int writeResult = socket.send(buffer);
        if (writeResult != 0) {
            Logger2.error(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}));
            return -1;
        }
        ByteBuffer bb;
        try {
            bb = socket.read(20000);
        } catch (ErrorCodeException e) {
            Logger2.error(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}) + e);
            return -1;
        }
        Pair<PacketHeader, ByteBuffer> cb = PacketDecoder.decodePacket(context, bb.array(), "");  // 获取服务端的回包
        if (cb == null || cb.first == null || cb.second == null || ((PacketHeader) cb.first).type != 0) {
            Logger2.warn(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}));
            return -1;
        }
        ReregisterResponse reregister = new ReregisterResponse(cb.first, cb.second);
        Logger2.debug(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}) + reregister);
        int code = reregister.code;
        // The code is stored before it is checked, so failed reregisters are recorded too.
        PrefsHelper.save(context, new ConfigItem[]{ConfigItem.reregisterResult().set(code)});

        if (code == 0) {
            long newRid = reregister.rid;
            String newAppKey = reregister.appKey;
            String newToken = reregister.token;
            String newTime = reregister.time;
            Logger2.debug(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}) + newRid + decode(new byte[]{}, new byte[]{}) + newToken + decode(new byte[]{}, new byte[]{}) + newTime);

            // Even with code 0, a blank token or zero rid returns -1 and nothing is saved or
            // notified.
            if (StringUtils.isBlank(newToken) || 0L == newRid) {
                Logger2.error(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}));
                return -1;
            }
            EventReporter.saveServerTime(context, newTime);
            EventReporter.saveRegistration(context, newRid, newAppKey, newToken);
            ServiceInvoker.onReregistered(context, newRid, newToken);
            new CacheRecord().setExtra(sessionId).save(context);
        }
        return code;
    }

    /**
     * Sets the static sessionId as a side effect, then joins it, a config value, the package name
     * and the device identity with separators; blank values become empty strings so field
     * positions stay fixed.
     */
    public static String buildDeviceInfo(Context context) {
        sessionId = DeviceId.getDeviceId(context);
        String osVer = ServerConfig.getInstance(context).fourthValue;
        StringBuilder sb = new StringBuilder();
        sb.append(valueOrDefault(sessionId, "")).append(decode(new byte[]{}, new byte[]{}));
        sb.append(valueOrDefault(osVer, "")).append(decode(new byte[]{}, new byte[]{}));
        sb.append(context.getPackageName()).append(decode(new byte[]{}, new byte[]{}));
        sb.append(DeviceInfo.getDeviceIdentity(context));
        return sb.toString();
    }

    /**
     * Joins eleven fields in fixed order. The first five go through valueOrDefault; the rest are
     * appended raw, so a null there appears as the text null, as StringBuilder.append does for a
     * null String.
     */
    public static String buildClientState(Context context) {
        DispatchManager manager = DispatchManager.getInstance();
        String version = manager.buildRegVersion();
        Logger2.debug(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}) + version);
        ServerConfig config = ServerConfig.getInstance(context);
        StringBuilder sb = new StringBuilder();
        sb.append(valueOrDefault(config.fifthValue, "")).append(decode(new byte[]{}, new byte[]{}));
        sb.append(valueOrDefault(config.sixthValue, "")).append(decode(new byte[]{}, new byte[]{}));
        sb.append(valueOrDefault(config.seventhValue, "")).append(decode(new byte[]{}, new byte[]{}));
        sb.append(valueOrDefault(config.eighthValue, "")).append(decode(new byte[]{}, new byte[]{}));
        sb.append(valueOrDefault(DeviceInfo.getSecondaryId(context), "")).append(decode(new byte[]{}, new byte[]{}));
        sb.append(version).append(decode(new byte[]{}, new byte[]{}));
        sb.append(config.fourteenthValue).append(decode(new byte[]{}, new byte[]{}));
        sb.append(config.ninthValue).append(decode(new byte[]{}, new byte[]{}));
        sb.append(config.tenthValue).append(decode(new byte[]{}, new byte[]{}));
        sb.append(config.eleventhValue).append(decode(new byte[]{}, new byte[]{}));
        sb.append(config.twelfthValue);
        return sb.toString();
    }

    /**
     * Joins eleven user and device fields with separators. Any Exception yields an empty string
     * rather than partial content.
     */
    public static String buildUserInfo(Context context) {
        String result = "";
        try {
            StringBuilder sb = new StringBuilder();
            String appKey = ServerConfig.getInstance(context).thirteenthValue;
            // 与指定值相同时使用空字符串
            if (decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(appKey)) {
                appKey = "";
            }
            String imei = DeviceIdStore.obtainId(context);
            // Read after obtainId has run in this call.
            int idSource = DeviceIdStore.idSource;
            String userId = ServerConfig.getInstance(context).firstValue;
            String label = ServerConfig.getInstance(context).secondValue;
            String imsi = "";
            // The IMSI is fetched only when allowed; otherwise the field is sent empty.
            if (DeviceInfo.isImsiAllowed(context)) {
                imsi = PackageUtils.getImsi(context, "");
            }
            String baseband = "";
            String model = "";
            String mac = "";
            String hasUSBDebug = "";
            String iccid = "";
            Object obj = ReflectInvoker
                    .invoke(context, decode(new byte[]{}, new byte[]{}), null);

            // Only a JSONObject is read; each optString defaults to empty, so missing keys keep
            // the field count unchanged.
            if (obj != null && obj instanceof JSONObject) {
                Logger2.debug(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}) + obj.toString());
                baseband = ((JSONObject) obj).optString(
                        decode(new byte[]{}, new byte[]{}), "");
                model = ((JSONObject) obj).optString(
                        decode(new byte[]{}, new byte[]{}), "");
                mac = ((JSONObject) obj).optString(
                        decode(new byte[]{}, new byte[]{}), "");
                hasUSBDebug = ((JSONObject) obj).optString(
                        decode(new byte[]{}, new byte[]{}), "");
                iccid = ((JSONObject) obj).optString(
                        decode(new byte[]{}, new byte[]{}), "");
            }

            sb.append(idSource).append(decode(new byte[]{}, new byte[]{}));
            sb.append(valueOrDefault(imei, "")).append(decode(new byte[]{}, new byte[]{}));
            sb.append(valueOrDefault(userId, "")).append(decode(new byte[]{}, new byte[]{}));
            sb.append(valueOrDefault(label, "")).append(decode(new byte[]{}, new byte[]{}));
            sb.append(valueOrDefault(imsi, "")).append(decode(new byte[]{}, new byte[]{}));
            sb.append(valueOrDefault(appKey, "")).append(decode(new byte[]{}, new byte[]{}));

            sb.append(valueOrDefault(baseband, "")).append(decode(new byte[]{}, new byte[]{}));
            sb.append(valueOrDefault(model, "")).append(decode(new byte[]{}, new byte[]{}));
            sb.append(valueOrDefault(mac, "")).append(decode(new byte[]{}, new byte[]{}));
            sb.append(valueOrDefault(hasUSBDebug, "")).append(decode(new byte[]{}, new byte[]{}));
            sb.append(valueOrDefault(iccid, ""));
            result = sb.toString();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns defValue for null and for anything StringUtils.isBlank rejects, value otherwise.
     */
    public static String valueOrDefault(String value, String defValue) {
        if (!StringUtils.isBlank(value)) {
            return value;
        }
        return defValue;
    }

    /**
     * A non-empty testCountry overrides the country code read from the device.
     */
    public static String getCountryCode(Context context) {
        String cc = JConstants.testCountry;
        if (!TextUtils.isEmpty(cc)) {
            return cc;
        }
        return PackageUtils.getCountryCode(context);
    }

    /**
     * Clears both address-cache variants only, a subset of what clearRegistration wipes.
     */
    public static void clearServerCache(Context context) {
        PrefsHelper.save(context, new ConfigItem[]{ConfigItem.addressCache(true).set(null),
                ConfigItem.addressCache(false).set(null)});
    }

    // 生成下一个序号, 保存后返回
    public static synchronized long nextSequence(Context context) {
        // -1 means no seed is stored yet, so a random start in 0 to 9999 is drawn.
        long srid = PrefsHelper.get(context, ConfigItem.sequenceSeed());
        if (srid == -1) {
            Random random = new SecureRandom();
            srid = Math.abs(random.nextInt(10000));
        }
        // Even seeds add 1 and odd ones add 2, so the result is always odd; taking it modulo 10000
        // keeps it odd and in 1 to 9999, e.g. 42 gives 43 and 9999 gives 10001, then 1.
        long oeid = (srid % 2 == 0) ? srid + 1 : srid + 2;
        oeid = oeid % 10000;

        // The new value is saved as the next seed before returning, so concurrent callers
        // serialized by the class lock never get the same number twice in a row.
        PrefsHelper.save(context, new ConfigItem[]{ConfigItem.sequenceSeed().set(oeid)});
        return oeid;
    }
}
