/*
 * Runs a signed verification request for the configured app, preferring mobile data. start checks
 * connectivity and either calls doVerify directly or asks NetworkHelper for a network and resumes
 * in netCallback. doVerify makes a fresh AES key, wraps it with RSA, encrypts a timestamped body,
 * signs everything with HMAC-SHA1 keyed by the secret, posts it and parses the reply with the same
 * key. A 30002 reply fans out one pool task per returned address, and resultCallback fetches those
 * addresses and shuts the pool down on the first success. All state lives on the shared instance,
 * so init must run before start.
 */
package cn.jiguang.verifysdk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import cn.jiguang.verifysdk.network.response.VerifyResult;
import cn.jiguang.verifysdk.crypto.rsa.AesUtil;
import cn.jiguang.verifysdk.crypto.rsa.HmacSha1;
import cn.jiguang.verifysdk.crypto.rsa.NetCallback;
import cn.jiguang.verifysdk.crypto.rsa.NetworkHelper;
import cn.jiguang.verifysdk.crypto.rsa.PreLoginListener2;
import cn.jiguang.verifysdk.crypto.rsa.RsaUtil;
import cn.jiguang.verifysdk.util.DeviceUtil;
import cn.jiguang.verifysdk.util.HttpUtils2;
import cn.jiguang.verifysdk.util.LogUtil;
import cn.jiguang.verifysdk.util.RequestParams;
import cn.jiguang.verifysdk.util.ResultInfo;

import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.codec.ByteStringDecoder;

public class NetVerifier {

    public static NetVerifier instance;

    /**
     * Double-checked creation: the lock is taken only while no instance exists, and the second
     * null test stops two threads that both passed the first test from each building an object.
     */
    public static NetVerifier getInstance() {
        if (null == instance) {
            synchronized (NetVerifier.class) {
                if (null == instance) {
                    instance = new NetVerifier();
                }
            }
        }
        return instance;
    }

    /**
     * appId, secret and context are set only by init and stay null until it runs; doVerify and the
     * callbacks read them.
     */
    public String appId;
    public String secret;
    public Context context;
    /**
     * Holds the key from the most recent doVerify call; resultCallback parses replies with
     * whatever key is held when the reply arrives.
     */
    public String aesKey;
    /**
     * Receives every outcome; each report checks for null first, so a null listener silently drops
     * results.
     */
    public PreLoginListener2 listener;
    /**
     * Five threads run the fan-out tasks; resultCallback shuts the pool down after a success and
     * doVerify builds a new one when it finds it shut down.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(5);

    public void init(Context context, String appId, String appSecret) {
        this.context = context;
        this.appId = appId;
        this.secret = appSecret;
    }

    /**
     * With no active data connection this fails at once with -10001; on mobile data it verifies
     * synchronously on the calling thread with no specific Network; otherwise the request
     * continues in netCallback once NetworkHelper reports back.
     */
    public void start(PreLoginListener2 listener) {
        this.listener = listener;
        if (DeviceUtil.isDataConnectionActive(context, false)) {
            if (DeviceUtil.isMobileConnected(context)) {
                doVerify(null, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                NetworkHelper.requestNetwork(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), netCallback);
            }
        } else {
            if (listener != null) {
                listener.onFailure(-10001, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    private void doVerify(Network network, String url) {
        // One key per call: it encrypts the body, is RSA-wrapped for the server, and later
        // decrypts the reply in VerifyResult.parse.
        aesKey = AesUtil.randomKey(null);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String signBody = AesUtil.encrypt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + timestamp + ByteStringDecoder.decode(new byte[]{}, new byte[]{}), aesKey);
        String encryptedSecret = "";
        // A failure to parse the public key or encrypt is only logged, leaving encryptedSecret
        // empty, and the request is still signed and sent with that empty value.
        try {
            encryptedSecret = RsaUtil.encryptToHex(aesKey, (RSAPublicKey) RsaUtil.parsePublicKey(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (Throwable e) {
            LogUtil.wtf(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
        }

        // The signature covers appId, the wrapped key and the encrypted body in this order, so the
        // receiving side must concatenate the same pieces in the same order to match it.
        String signHex = HmacSha1.toHex(HmacSha1.hmacSha1(appId + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + encryptedSecret + signBody + ByteStringDecoder.decode(new byte[]{}, new byte[]{}), secret));

        // A null network leaves the request on the default route, while a Network from netCallback
        // binds it there; the request may wait 20000 ms to connect and 20000 ms to read.
        RequestParams requestParams = new RequestParams(url);
        requestParams.setNetwork(network);
        requestParams.setConnectTimeout(20000);
        requestParams.setReadTimeout(20000);
        requestParams.putHeader(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        ResultInfo response = HttpUtils2.post(requestParams, ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + appId + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + encryptedSecret + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + signBody + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + signHex, null);

        // Only HTTP 200 is parsed; any other status reaches the listener with the raw body as its
        // message.
        int statusCode = response.getCode();
        String body = response.getMessage();
        if (statusCode == 200) {
            LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + body);
            VerifyResult result = new VerifyResult();
            result.parse(body, aesKey);
            // Status 0 is success, 30002 means the reply lists further addresses to try, and any
            // other status reports the request id as the failure message.
            if (result.getStatusCode() == 0) {
                if (listener != null) {
                    listener.onSuccess(result.getStatusCode(), result.getToken(), result.getRequestId(), result.getPhoneNumber());
                }
            } else if (result.getStatusCode() == 30002) {
                // try every address returned in the response, each on the pool
                final ArrayList<String> items = result.getItems();
                // A pool shut down after an earlier success rejects new tasks, so it is replaced
                // by a fresh five-thread pool.
                if (executor.isShutdown()) {
                    executor = Executors.newFixedThreadPool(5);
                }
                // Each address gets its own task, so three returned addresses mean three attempts
                // running at once, up to five at a time.
                for (int i = 0; i < items.size(); i++) {
                    final String itemUrl = items.get(i);
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // On mobile data the task re-enters doVerify with the address,
                                // which posts a newly signed request under a new key; otherwise
                                // the address is fetched through resultCallback once a network is
                                // granted.
                                if (DeviceUtil.isMobileConnected(context)) {
                                    doVerify(null, itemUrl);
                                } else {
                                    NetworkHelper.requestNetwork(context, itemUrl, resultCallback);
                                }
                            } catch (Throwable e) {
                                if (listener != null) {
                                    listener.onFailure(30002, ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                                }
                            }
                        }
                    });
                }
            } else {
                if (listener != null) {
                    listener.onFailure(result.getStatusCode(), result.getRequestId());
                }
            }

        } else {
            if (listener != null) {
                listener.onFailure(statusCode, body);
            }
        }

    }

    /**
     * Continues start after a network was requested: success runs doVerify bound to it, error
     * reports the code to the listener, and both paths unregister the system callback, only from
     * API 21, where unregistering exists.
     */
    public NetCallback netCallback = new NetCallback() {

        @Override
        public void onError(int errorCode, String url, ConnectivityManager.NetworkCallback cb) {
            LogUtil.wtf(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), url);
            if (listener != null) {
                listener.onFailure(errorCode, ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            }
            if (cb != null && Build.VERSION.SDK_INT >= 21) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                if (connectivityManager != null) {
                    connectivityManager.unregisterNetworkCallback(cb);
                }
            }
        }

        @Override
        public void onSuccess(Network network, String url, ConnectivityManager.NetworkCallback cb) {
            // doVerify runs before unregistering, so the requested network stays held for the
            // whole exchange.
            doVerify(network, url);
            if (cb != null && Build.VERSION.SDK_INT >= 21) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                if (connectivityManager != null) {
                    connectivityManager.unregisterNetworkCallback(cb);
                }
            }
        }
    };

    /**
     * Handles the addresses from a 30002 reply; errors are only logged, so a failed address never
     * reaches the listener.
     */
    public NetCallback resultCallback = new NetCallback() {
        @Override
        public void onError(int errorCode, String url, ConnectivityManager.NetworkCallback cb) {
            LogUtil.wtf(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + url);

            if (cb != null && Build.VERSION.SDK_INT >= 21) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                if (connectivityManager != null) {
                    connectivityManager.unregisterNetworkCallback(cb);
                }
            }
        }

        @Override
        public void onSuccess(Network network, String url, ConnectivityManager.NetworkCallback cb) {

            // A plain GET on the granted network, without the 20000 ms timeouts that doVerify
            // sets.
            RequestParams request = new RequestParams(url);
            request.setNetwork(network);
            ResultInfo response = HttpUtils2.get(request);
            int statusCode = response.getCode();
            String body = response.getMessage();
            if (statusCode == 200) {
                LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + body);
                VerifyResult result = new VerifyResult();
                result.parse(body, aesKey);
                // Non-zero statuses and non-200 responses are dropped without a report; only
                // success reaches the listener.
                if (result.getStatusCode() == 0) {
                    if (listener != null) {
                        listener.onSuccess(result.getStatusCode(), result.getToken(), result.getRequestId(), result.getPhoneNumber());
                    }
                    // The first success stops the pool from taking new tasks, though tasks already
                    // queued or running still complete.
                    if (!executor.isShutdown()) {
                        executor.shutdown();
                    }
                }
            }

            // The system callback is unregistered whatever the outcome, releasing the requested
            // network.
            if (cb != null && Build.VERSION.SDK_INT >= 21) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                if (connectivityManager != null) {
                    connectivityManager.unregisterNetworkCallback(cb);
                }
            }
        }
    };
}
