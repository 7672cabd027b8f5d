/*
 * Sends a body built from an EncryptedParams wrapper; prepareRequest fills the inner parameters
 * from settings and reserializes the body as encrypted.
 */
package com.cmic.gen.sdk.request;

import com.cmic.gen.sdk.SettingsStore;
import com.cmic.gen.sdk.cache.DebugLog;
import com.cmic.gen.sdk.cache.IpAddressUtils;
import com.cmic.gen.sdk.params.EncryptedParams;
import com.cmic.gen.sdk.params.RequestParams;

import app.util.codec.ByteStringDecoder;

public class TokenRequest extends BaseRequest {

    /**
     * Guards the one-time address fill, so later prepareRequest calls do not fetch addresses
     * again.
     */
    public boolean paramsInitialized = false;

    public final EncryptedParams payload;

    public TokenRequest(String content, EncryptedParams config, String sessionId, String appId) {
        super(content, config, sessionId, appId);
        // The same object passed to super as config, kept here with its specific type for
        // prepareRequest.
        this.payload = config;
    }

    // Completes the inner parameters (addresses only on the first call) and rebuilds the encrypted body.
    public void prepareRequest(SettingsStore settings) {

        RequestParams unencrypted = this.payload.getParams();
        unencrypted.setExtra(settings.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));

        DebugLog.logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + settings.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));

        if (!paramsInitialized) {
            // Addresses are fetched at most once per call: the second block reuses the array if
            // the first already filled it, so when both flags are false a single lookup feeds
            // indexes 0 and 1.
            String[] ips = null;
            if (!settings.getBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                ips = IpAddressUtils.getIpAddresses(true);

                unencrypted.setNetworkType(ips[0]);
            }

            if (!settings.getBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                if (ips == null) {
                    ips = IpAddressUtils.getIpAddresses(true);
                }
                unencrypted.setDeviceId(ips[1]);
            }

            paramsInitialized = true;
        }

        String callbackJson = settings.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

        String encryptedCallback = unencrypted.encode(callbackJson);
        unencrypted.setCallbackUrl(encryptedCallback);

        payload.setParams(unencrypted);
        // Set to true only here; responseData is then overwritten, replacing the body the base
        // constructor serialized with encrypted set to false.
        payload.setEncrypted(true);

        responseData = payload.toJson().toString();
    }
}
