/*
 * Builds three kinds of SDK requests from values held in a SettingsStore and sends each one
 * through a shared path. buildRequest assembles device, app and session fields into FullParams and
 * chooses either an encrypted TokenRequest, whose key bytes are also sent RSA-encrypted, or a
 * plain BaseRequest. sendJsonRequest wraps a caller's JSON with a signature header, and
 * sendFlagRequest sends token fields whose mac value depends on a flag. dispatchRequest chains a
 * network check, a fallback handler and an HTTP executor, then records timing and the result code
 * into settings before invoking the caller's callback.
 */
package com.cmic.gen.sdk.request;

import android.os.SystemClock;

import com.cmic.gen.sdk.KeyTables;
import com.cmic.gen.sdk.SettingsStore;
import com.cmic.gen.sdk.auth.AuthResponseParser;
import com.cmic.gen.sdk.cache.DebugLog;
import com.cmic.gen.sdk.cache.DeviceInfo;
import com.cmic.gen.sdk.cache.NetworkUtils;
import com.cmic.gen.sdk.cache.RsaCipher;
import com.cmic.gen.sdk.cache.SpCache;
import com.cmic.gen.sdk.cache.TimeFormatter;
import com.cmic.gen.sdk.config.SdkConfig;
import com.cmic.gen.sdk.c.request.FallbackRequestHandler;
import com.cmic.gen.sdk.c.request.HttpRequestExecutor;
import com.cmic.gen.sdk.c.request.NetworkCheckHandler;
import com.cmic.gen.sdk.error.ErrorResult;
import com.cmic.gen.sdk.error.ResponseCallback;
import com.cmic.gen.sdk.error.ResultCode;
import com.cmic.gen.sdk.params.CompositeParams;
import com.cmic.gen.sdk.params.CompositeParams.JsonPart;
import com.cmic.gen.sdk.params.CompositeParams.SignatureInfo;
import com.cmic.gen.sdk.params.EncryptedParams;
import com.cmic.gen.sdk.params.FullParams;
import com.cmic.gen.sdk.params.TokenInfo;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class RequestManager {
    public static RequestManager instance;

    /**
     * Created lazily once; the second null check inside the class lock stops two racing threads
     * from each building an instance.
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    // Runs the request through the network check, fallback and HTTP handlers and reports the outcome to the callback.
    private void dispatchRequest(final BaseRequest request, final RequestCallback2 callback, final SettingsStore settings) {
        NetworkCheckHandler networkCheckHandler = new NetworkCheckHandler();
        FallbackRequestHandler fallbackChainHandler = new FallbackRequestHandler();
        HttpRequestExecutor httpRequestExecutor = new HttpRequestExecutor();
        // Handlers are linked as network check, then fallback, then HTTP executor; calling execute
        // on the first hands the request down this chain.
        networkCheckHandler.setNextHandler(fallbackChainHandler);
        fallbackChainHandler.setNextHandler(httpRequestExecutor);
        // The start time is stamped before execute so recordTiming can subtract it;
        // elapsedRealtime is monotonic, so wall-clock changes do not skew the duration.
        request.setStartTime(SystemClock.elapsedRealtime());
        networkCheckHandler.execute(request, new ResponseCallback() {
            @Override
            public void onError(ResultCode resultCode) {
                // Results for requests that fail isValid are dropped, so the caller's callback is
                // not invoked for them.
                if (request.isValid()) {
                    recordTiming();
                    NetworkUtils.appendPrefValueAlt(settings, String.valueOf(resultCode.getCode()));
                    // AuthResponseParser wraps the code and message into JSON, so error and
                    // success results both reach onResult as code, message and a JSON object.
                    JSONObject jsonObject = AuthResponseParser.parse(String.valueOf(resultCode.getCode()), resultCode.getMessage());
                    callback.onResult(String.valueOf(resultCode.getCode()), resultCode.getMessage(), jsonObject);
                }
            }

            private void recordTiming() {
                // The duration is appended to settings except for requests whose content holds a
                // decoded marker; for example, a start at 1000 ms and a finish at 1350 ms records
                // 350.
                if (!request.getContent().contains(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    NetworkUtils.appendPrefValueTail(settings, String.valueOf(SystemClock.elapsedRealtime() - request.getStartTime()));
                }
            }

            @Override
            public void onResponse(ErrorResult errorResult) {
                if (request.isValid()) {
                    try {
                        recordTiming();
                        JSONObject root = new JSONObject(errorResult.getBody());
                        String resultCode;
                        // The result code is read from one of two keys, and the first is preferred
                        // when present; if neither exists, getString throws and the catch below
                        // reports the failure.
                        if (root.has(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            resultCode = root.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else {
                            resultCode = root.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        NetworkUtils.appendPrefValueAlt(settings, resultCode);
                        // optString returns an empty string rather than throwing when the message
                        // key is absent, so a missing message does not fail the response.
                        callback.onResult(resultCode, root.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})), root);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onError(ResultCode.forCode(102223));
                    }
                }
            }
        }, settings);
    }

    public void buildRequest(final SettingsStore settings, final RequestCallback2 callback) {
        // Read once and reused below, where the value 3 decides the finished flag on the encrypted
        // path.
        int scripClientType = settings.getInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        FullParams fullParams = new FullParams();
        fullParams.setAppId(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        fullParams.setAppKey(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        fullParams.setSign(settings.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        fullParams.setMobile(settings.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        // The token field carries the client type number as text; for example, 2 becomes "2".
        fullParams.setToken("" + scripClientType);
        // The device brand, model and OS release fill these three fields in that order.
        fullParams.setEncodedData(DeviceInfo.getBrand());
        fullParams.setEncodedExtra(DeviceInfo.getModel());
        fullParams.setEncodedSign(DeviceInfo.getRelease());
        fullParams.setClientType(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        fullParams.setSdkVersion(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each build gets a fresh compact UUID and the current formatted time, so repeated builds
        // differ in these two fields.
        fullParams.setSerial(NetworkUtils.randomUuidCompact());
        fullParams.setIccid(TimeFormatter.formatCurrentTime());
        fullParams.setIpAddress(settings.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        fullParams.setUserAgent(settings.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        fullParams.setBody(SpCache.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ""));
        // This branch runs unless the integer setting equals 3 or the boolean setting is set; it
        // fills reserved2 and one remark, while the else branch sets only the other remark.
        if (settings.getInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) != 3 && !settings.getBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
            fullParams.setReserved2(settings.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            fullParams.setReserved2(settings.getInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) == 1 ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            fullParams.setRemark(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            fullParams.setRemark(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Appends a decoded marker to settings before the path is chosen, so it is recorded for
        // both request kinds.
        NetworkUtils.appendPrefValue(settings, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        SdkConfig config = settings.getConfig();
        BaseRequest baseRequest;
        // The encrypted path is taken only when both boolean settings are false and the integer
        // setting is not 1; otherwise the plain path below sends FullParams directly.
        if (!settings.getBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false) && settings.getInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) != 1 && !settings.getBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
            EncryptedParams encryptedParams = new EncryptedParams();
            // Key and IV bytes come from settings under KeyTables entries; the same primary key
            // bytes are RSA-encrypted below and set as the encrypted key.
            encryptedParams.setKey(settings.getBytes(KeyTables.Keys.primaryKey));
            encryptedParams.setIv(settings.getBytes(KeyTables.Keys.secondaryKey));
            encryptedParams.setParams(fullParams);
            // Marked unencrypted at build time; TokenRequest.prepareRequest later sets this to
            // true and rebuilds the body.
            encryptedParams.setEncrypted(false);
            // The retry and secure flags from SdkConfig are copied into settings under decoded
            // keys.
            settings.putBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), config.isRetryEnabled());
            settings.putBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), config.isSecure());
            String encryptUrl = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + config.getAuthUrl() + ByteStringDecoder.decode(new byte[]{}, new byte[]{});

            String encryptedByRsaKeyStore;
            // A settings flag selects the RSA key: when it is set, a key id is attached and the
            // secondary key is used; otherwise the public key is used.
            if (settings.getBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                DebugLog.logError(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                encryptedParams.setKeyId(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                encryptedByRsaKeyStore = RsaCipher.getInstance().encryptBySecondaryKey(settings.getBytes(KeyTables.Keys.primaryKey));
            } else {
                encryptedByRsaKeyStore = RsaCipher.getInstance().encryptByPublicKey(settings.getBytes(KeyTables.Keys.primaryKey));
            }
            encryptedParams.setEncryptedKey(encryptedByRsaKeyStore);
            baseRequest = new TokenRequest(encryptUrl, encryptedParams, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), settings.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            baseRequest.putParam(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            // Client type 3 marks the request finished up front and sets a settings flag to true;
            // any other type clears both.
            if (scripClientType == 3) {
                baseRequest.setFinished(true);
                settings.putBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
            } else {
                baseRequest.setFinished(false);
                settings.putBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);
            }
        } else {
            fullParams.setReserved1(settings.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            String callback2 = settings.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            // The callback string from settings is passed through FullParams.encode, and the
            // result is stored in the callback URL field.
            String encryptedCallback = fullParams.encode(callback2);
            fullParams.setCallbackUrl(encryptedCallback);
            String url = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + config.getAppId() + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            baseRequest = new BaseRequest(url, fullParams, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), settings.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            baseRequest.putParam(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Added for both request kinds just before dispatch.
        baseRequest.putParam(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        dispatchRequest(baseRequest, callback, settings);
    }

    public void sendJsonRequest(JSONObject jsonObject, final SettingsStore settings, final RequestCallback2 callback) {
        CompositeParams compositeParams = new CompositeParams();
        JsonPart body = new JsonPart();
        SignatureInfo header = new SignatureInfo();
        // The header's ip and mac fields receive a random compact UUID and the current formatted
        // time.
        header.setIp(NetworkUtils.randomUuidCompact());
        header.setMac(TimeFormatter.formatCurrentTime());
        header.setRemark(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        String callbackJson = settings.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
        header.setAccessCode(callbackJson);
        // Encoding runs after the access code is set, and its result is stored in the imsi field
        // of the same header.
        String encodedAccessCode = header.encode("");
        header.setImsi(encodedAccessCode);
        body.setJson(jsonObject);
        compositeParams.setBody(body);
        compositeParams.setHeader(header);
        SdkConfig config = settings.getConfig();
        // The URL is the config scheme placed between two decoded fragments.
        String url = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + config.getScheme() + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        BaseRequest baseRequest = new BaseRequest(url, compositeParams, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), settings.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        dispatchRequest(baseRequest, callback, settings);
    }

    public void sendFlagRequest(boolean flag, final SettingsStore settings, final RequestCallback2 callback) {
        TokenInfo tokenParams = new TokenInfo();
        tokenParams.setImei(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        tokenParams.setImsi(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // Uses an empty string when SpCache holds no value.
        String ipAddress = SpCache.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
        tokenParams.setIpAddress(ipAddress);
        // The flag only chooses between two decoded mac values; no other token field depends on
        // it.
        String macAddress = flag ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        tokenParams.setMacAddress(macAddress);
        tokenParams.setPhoneNumber(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        tokenParams.setAccessCode(settings.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        // Encoded after the other fields are set, and the result goes into the remark field.
        String encodedPhoneNumber = tokenParams.encode(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        tokenParams.setRemark(encodedPhoneNumber);
        SdkConfig config = settings.getConfig();
        // The URL is the config token URL placed between two decoded fragments.
        String url = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + config.getTokenUrl() + ByteStringDecoder.decode(new byte[]{}, new byte[]{});

        BaseRequest baseRequest = new BaseRequest(url, tokenParams, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), settings.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        dispatchRequest(baseRequest, callback, settings);
    }

}
