/*
 * Implements SignCipher for network requests. It adds a signature header via SignUtils and fills
 * fixed headers including an app key. Request bodies are gzipped, encrypted and then
 * ByteCodec-encoded, and getResponseData reverses those steps for responses. Both directions take
 * the key from KeyProvider.getKey(0), so requests and responses share one key.
 */
package com.kwad.sdk.core.signing;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ApiVersionService;
import com.kwad.sdk.utils.AppInfoUtils;
import com.kwad.sdk.utils.KeyProvider;

import java.util.Map;

import app.util.codec.ByteStringDecoder;

public final class RequestSigner implements SignCipher {
    /**
     * Cached app key shared by all instances and filled lazily by getAppKey.
     */
    public static String appKey;

    @Override
    public final void addSignature(String path, Map<String, String> params, String data) {
        SignUtils.addSign(path, params, data);
    }

    @Override
    public final String encrypt(String text) {
        try {
            String password = KeyProvider.getKey(0);
            byte[] decrypted = CipherUtils.gzipCompress(text.getBytes());
            byte[] encrypted = CipherUtils.encrypt(password.getBytes(ByteStringDecoder.decode(new byte[]{}, new byte[]{})), decrypted);
            return new String(ByteCodec.getEncoder().encode(encrypted), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            KsLogger.printStackTrace(e);
        }
        // On any exception the plain text is returned, so the body goes out unencrypted rather
        // than the call failing.
        return text;
    }

    @Override
    public final void fillHeaders(@NonNull Map<String, String> headers) {
        headers.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), getAppKey());

        headers.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public final String getResponseData(String responseData) {
        try {
            String password = KeyProvider.getKey(0);
            // Steps run in reverse of encrypt: decode, decrypt, then gunzip. A failed decryption
            // returns an empty array, which gzipDecompress then rejects with an exception.
            byte[] result = ByteCodec.getDecoder().decode(responseData.getBytes());
            result = CipherUtils.decrypt(password, result);

            byte[] dencrypted = CipherUtils.gzipDecompress(result);
            return new String(dencrypted, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception ignore) {
        }
        // A response that cannot be decoded, decrypted or decompressed is returned exactly as
        // received.
        return responseData;
    }

    public static String getAppKey() {
        if (!TextUtils.isEmpty(appKey)) {
            return appKey;
        }

        Context context = ServiceProvider.get(ApiVersionService.class).getContext();
        // Nothing is cached when no context is available, so later calls retry instead of keeping
        // an empty key.
        if (context == null) {
            return "";
        }

        appKey = context.getPackageName() + AppInfoUtils.getPackageSuffix(context);
        return appKey;
    }
}
