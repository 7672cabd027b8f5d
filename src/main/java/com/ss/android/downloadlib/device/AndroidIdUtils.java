/*
 * Reads the device's secure Android ID, substitutes a fixed fallback when it is empty, and turns
 * it into a hashed string through StringHasher and then BytesHasher.
 */
package com.ss.android.downloadlib.device;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.DownloadGlobals;

import app.util.codec.ByteStringDecoder;

/**
 * 封装 android id 获取操作；
 */
public class AndroidIdUtils {

    /**
     * 获取加密 android id 并编码；
     */
    public static String getEncodedAndroidId(Context context) {
        try {
            // 对 android id 加密后再做 hash；出错时返回 null；
            String androidId = getAndroidId();
            // The context parameter is not used; the ID comes from the DownloadGlobals context,
            // and any exception makes the method return null.
            return hashBytes(StringHasher.hash(androidId, ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (Exception e) {
        }
        return null;
    }

    public static String getAndroidId() {
        return readSecureAndroidId(DownloadGlobals.getContext());
    }

    public static String readSecureAndroidId(Context context) {
        String androidId = null;
        try {
            // Exceptions from the resolver are logged, leaving androidId null.
            androidId = Settings.Secure.getString(context.getContentResolver(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both a failed lookup and an empty value take the fallback branch.
        if (TextUtils.isEmpty(androidId)) {
            androidId = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return androidId;
    }

    /**
     * 对二进制结果进行 hash 运算；
     */
    public static String hashBytes(byte[] data) {
        return BytesHasher.hash(data);
    }

}
