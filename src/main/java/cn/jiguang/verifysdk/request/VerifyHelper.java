/*
 * Runs a phone-number verification request on a background thread and hands the outcome to a
 * ResultCallback. VerifyThread.run checks the number format, the network and a per-key cool-down
 * kept in LongCache, then calls verify. verify builds a JSON payload and encrypts it with a fresh
 * AES key, which is itself RSA-encrypted with the key bytes held in this class, and records the
 * request time. parseResponse posts the encrypted data through HttpUtils2 and maps the HTTP status
 * and body onto VerifyInfo codes: 2000 success, 2013 network trouble, 3004 other failures.
 * dispatchResult then calls onSuccess with the sign, or clears the cool-down entry and calls
 * onError.
 */
package cn.jiguang.verifysdk.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.verifysdk.core2.VerifyManager;
import cn.jiguang.verifysdk.core.callback.ResultCallback;
import cn.jiguang.verifysdk.core.env.AesCipher;
import cn.jiguang.verifysdk.core.env.DeviceInfo;
import cn.jiguang.verifysdk.core.env.LongCache;
import cn.jiguang.verifysdk.core.model.VerifyInfo;
import cn.jiguang.verifysdk.core.request.ReportRequest;
import cn.jiguang.verifysdk.test.EventReporter;
import cn.jiguang.verifysdk.util.DeviceUtil;
import cn.jiguang.verifysdk.util.HashUtils;
import cn.jiguang.verifysdk.util.HttpUtils2;
import cn.jiguang.verifysdk.util.LogUtil;
import cn.jiguang.verifysdk.util.VerifyClient;
import cn.jiguang.verifysdk.util.RequestParams;
import cn.jiguang.verifysdk.util.ResultInfo;
import cn.jiguang.verifysdk.util.RsaUtil;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

public class VerifyHelper {

    /**
     * RSA public key bytes that verify reads through getKey on every call; being a public static
     * array, whatever is assigned here before a request is what encrypts the per-request AES key.
     */
    public static byte[] key = {};

    public static byte[] getKey() {
        return key;
    }

    /**
     * @ Description 线程实现类，联网操作
     */
    public static class VerifyThread extends Thread {

        public Context context;
        public String phone;
        public String secret;
        public ResultCallback callback;
        public String token;
        public int type;
        public int value;
        /**
         * Root address shared by every thread; verify appends one of two path suffixes to it
         * depending on retries.
         */
        public static String baseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});

        /**
         * Keeps the application context rather than the caller's, so a thread that outlives an
         * Activity does not hold on to it.
         */
        public VerifyThread(Context context, String number, String token, String secret, int type, int value, ResultCallback callback) {
            this.context = context.getApplicationContext();
            this.callback = callback;
            this.phone = number;
            this.secret = secret;
            this.token = token;
            this.type = type;
            this.value = value;
        }

        /**
         * 发起请求并解析返回结果
         */
        public static VerifyInfo parseResponse(VerifyInfo result, String baseUrlv, String phone, String secret) {
            try {
                LogUtil.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + baseUrlv);
                RequestParams params = new RequestParams(baseUrlv);
                // Only the connect phase is bounded here, at 15000 ms.
                params.setConnectTimeout(15000);
                // verify passes the RSA-encrypted AES key in as phone and the AES ciphertext in as
                // secret, so those are what setHeaders and the post receive.
                setHeaders(params, phone, secret);

                EventReporter.report(8002, StringDecoder.decode(new byte[]{}, new byte[]{}), secret);
                EventReporter.report(8003, StringDecoder.decode(new byte[]{}, new byte[]{}), phone);
                EventReporter.report(8004, StringDecoder.decode(new byte[]{}, new byte[]{}), baseUrlv);
                ResultInfo res = HttpUtils2.post(params, secret, null);
                LogUtil.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + res.toString());
                EventReporter.report(8005, StringDecoder.decode(new byte[]{}, new byte[]{}), res);

                int status = res.getCode();
                String msg = res.getMessage();
                String nonce = "";
                switch (status) {
                    // Both 200 and 401 parse the body as JSON; a body that is not JSON throws
                    // JSONException, which the catch below turns into 3004.
                    case 200://成功
                    case 401:
                        JSONObject obj = new JSONObject(res.getMessage());
                        String sign = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Success needs a non-empty sign; the early return leaves the nonce unset.
                        if (!TextUtils.isEmpty(sign)) {
                            result.setCode(2000);
                            result.setSign(sign);
                            return result;
                        } else {
                            // Error details come from the nested object when present, otherwise
                            // from the top level; a missing code defaults to 3004, and the result
                            // code is 3004 either way.
                            JSONObject jo2 = obj.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (jo2 != null) {
                                nonce = jo2.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 3004) + StringDecoder.decode(new byte[]{}, new byte[]{}) + jo2.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                                result.setCode(3004);
                            } else {
                                nonce = obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 3004) + StringDecoder.decode(new byte[]{}, new byte[]{}) + obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                                result.setCode(3004);
                            }
                        }

                        break;
                    // These statuses are treated as network failures and mapped to 2013, the same
                    // code run uses when offline, with the message kept as is.
                    case 2998:
                    case 3001:
                    case 3003:
                    case 3004:
                        //状态码 无网络
                        nonce = msg;
                        result.setCode(2013);
                        break;
                    default:
                        //其它错误
                        nonce = status + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg;
                        result.setCode(3004);
                        break;
                }
                result.setNonce(nonce);
            } catch (JSONException e) {
                e.printStackTrace();
                result.setCode(3004);
                result.setNonce(StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
            }
            return result;
        }

        /**
         * 构造加密的请求数据并发起验证请求
         */
        public static VerifyInfo verify(String appKey, String token, String phoneNum, int retries, int authtoken) {
            LogUtil.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + appKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + token + StringDecoder.decode(new byte[]{}, new byte[]{}) + phoneNum + StringDecoder.decode(new byte[]{}, new byte[]{}) + retries + StringDecoder.decode(new byte[]{}, new byte[]{}) + authtoken);
            VerifyInfo result = new VerifyInfo();
            result.setAppKey(appKey);
            result.setRetries(retries);

            //构造请求数据
            try {
                // A new 16-character key is made on every call, and only its RSA-encrypted form is
                // sent.
                String aesKey = VerifyClient.randomString(16);//构造动态的aeskey,不要外泄
                String encryptedKey = RsaUtil.encrypt(aesKey, RsaUtil.parsePublicKey(RsaUtil.decodeBytes(getKey())));
                JSONObject jo1 = new JSONObject();
                jo1.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appKey);
                //设备信息
                final JSONObject deviceInfo = DeviceInfo.getInstance().toJson();
                // Stored in the result so that dispatchResult can send a report when this value is
                // zero or negative.
                final long timestamp = cn.jiguang.api.JCoreInterface.getUid();
                result.setTimestamp(timestamp);
                LogUtil.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{73, -86, 88, -29, 1, -29}, new byte[]{}) + timestamp);
                // A zero value is left out of the device info instead of being sent.
                if (timestamp != 0) {
                    deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), timestamp);
                }

                jo1.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceInfo);//设备信息

                //请求接口地址
                final String requestUrl = baseUrl + StringDecoder.decode(new byte[]{}, new byte[]{});
                String url = requestUrl;
                // retries chooses the payload: 0 adds phoneNum and token and uses requestUrl, 1
                // adds authtoken and uses the second path, and any other value only logs, so
                // appKey and device info alone go to requestUrl.
                if (retries == 0) {
                    jo1.put(StringDecoder.decode(new byte[]{}, new byte[]{}), phoneNum);
                    jo1.put(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
                } else if (retries == 1) {
                    url = baseUrl + StringDecoder.decode(new byte[]{}, new byte[]{});
                    jo1.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authtoken);
                } else {
                    LogUtil.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + retries);
                }
                long time = System.currentTimeMillis();
                // Base 32 shortens the prefix: 1000000 ms becomes "ugi0" (30·32768 + 16·1024 +
                // 18·32 + 0), and a 13-digit millisecond value becomes 9 characters.
                String timeStr = Long.toString(time, 32);//进制变短
                // The time prefix is joined directly to the JSON text with no separator.
                String secret = timeStr + jo1.toString();

                String ciphertext = AesCipher.encrypt(secret, aesKey);
                LogUtil.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + secret);
                LogUtil.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ciphertext);

                EventReporter.report(8001, StringDecoder.decode(new byte[]{}, new byte[]{}), secret);
                // Recorded before the request, so run's cool-down check sees it while the request
                // is in flight. dispatchResult removes it for any result other than 2000, so only
                // successful requests block a repeat. The key (appKey, retries) matches run's
                // lookup (phone, type) because run passes phone and type in those positions.
                LongCache.getInstance().put(appKey, retries, System.currentTimeMillis());//请求前记录访问时间戳
                return parseResponse(result, url, encryptedKey, ciphertext);
            } catch (Throwable e) {
                e.printStackTrace();
                result.setCode(3004);
                result.setNonce(StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
                return result;
            }
        }

        public static String getBaseUrl() {
            return baseUrl;
        }

        /**
         * 结果回调分发
         */
        public static void dispatchResult(final Context context, VerifyInfo result, final ResultCallback callback) {
            EventReporter.report(0, StringDecoder.decode(new byte[]{}, new byte[]{}), result);
            // A report is sent only when verify obtained no positive timestamp, and it is stamped
            // in seconds rather than milliseconds.
            if (result.getCode() == 2000) {
                if (result.getTimestamp() <= 0) {
                    final ReportRequest request = new ReportRequest(System.currentTimeMillis() / 1000);
                    request.setPayload(result.getSign());
                    request.reportIfEnabled(context);
                }
                callback.onSuccess(result.getSign());
            } else {
                // A result without an app key has no cache entry to clear, so the lookup is
                // skipped.
                if (result.getAppKey() != null) {
                    if (LongCache.getInstance().contains(result.getAppKey(), result.getRetries())) {
                        LongCache.getInstance().remove(result.getAppKey(), result.getRetries());
                    }
                }
                callback.onError(result.getCode(), result.getNonce());
            }
        }

        public static void setHeaders(RequestParams params, String phone, String secret) {
            // Adds the default header first, then a header built from the app key and phone, then
            // one holding the body length.
            params.putDefaultHeader(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String temp = cn.jiguang.api.JCoreInterface.getAppKey() + StringDecoder.decode(new byte[]{}, new byte[]{}) + phone;
            // Flag 10 is Base64.NO_WRAP | Base64.URL_SAFE, so the value is a single line that uses
            // '-' and '_' instead of '+' and '/'.
            String concat = StringDecoder.decode(new byte[]{}, new byte[]{}) + Base64.encodeToString(temp.getBytes(), 10);
            params.putHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), concat);
            // Counts bytes in the platform default charset, not characters, so non-ASCII text
            // yields a larger number than its length.
            params.putHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(secret.getBytes().length));
        }

        @Override
        public void run() {
            // Three checks run in order, and each returns early with its own code: 3002 for a
            // number that fails the pattern, 2013 for no network, and 3003 for the cool-down.
            if (!HashUtils.matchesPattern(phone)) {
                callback.onError(3002, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            if (!DeviceUtil.isNetworkAvailable(context)) {
                callback.onError(2013, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            // A missing entry becomes 0, so the check passes. If timeoutMillis were 60000 and the
            // last request was 20000 ms ago, 20000 < 60000 would give 3003.
            Long timestamp = LongCache.getInstance().get(phone, type);
            if (timestamp == null) {
                timestamp = 0L;
            }
            if (System.currentTimeMillis() - timestamp < VerifyManager.timeoutMillis) {
                callback.onError(3003, StringDecoder.decode(new byte[]{}, new byte[]{}) + VerifyManager.timeoutMillis / 1000 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + VerifyManager.timeoutMillis / 1000 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            // The arguments land positionally: phone becomes verify's appKey, secret its phoneNum,
            // type its retries and value its authtoken.
            VerifyInfo result = verify(phone, token, secret, type, value);
            LogUtil.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + result);
            dispatchResult(context, result, callback);
        }
    }
}
