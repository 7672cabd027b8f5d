/*
 * Gathers the app key, user id, SDK app key, package name and version, report info and device info
 * into one JSON object. It encrypts that object and posts it to an endpoint, then reads a token
 * from a 200 reply. clearState drives the request and counts tries in a static counter shared by
 * all instances. It passes on to the base class's clearState once a token is held, or after two
 * tries without one. removeCache sends the token as an event with the report time, then calls the
 * base removeCache; while no token is known it only logs.
 */
package cn.jiguang.report3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import cn.jiguang.action3.ByteDecoder;
import cn.jiguang.action3.Codec;
import cn.jiguang.action2.BaseAction;
import cn.jiguang.action2.CoreHelper;
import cn.jiguang.net.HttpResponse;
import cn.jiguang.net.HttpUtils;
import cn.jiguang.net.HttpRequest;
import cn.jiguang.util.DeviceInfo;
import cn.jiguang.logger.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.StringDecoder;

public class DeviceReporter2 extends BaseAction {

    /**
     * Endpoint used whenever customKey is empty.
     */
    public final static String defaultValue = ByteDecoder.decode(new byte[]{});
    /**
     * When non-empty, sendReport posts here instead of to defaultValue.
     */
    public static String customKey = "";

    /**
     * Set by clearState from a 200 reply; removeCache does nothing but log while this is empty.
     */
    public String token;

    public Context context;
    /**
     * Static, so tries are counted across instances and across calls to clearState.
     */
    public static int attemptCount = 0;

    /**
     * Starts with an HttpResponse built from null and returns it as is when an id is missing or an
     * exception comes before the post, so clearState always gets a response whose status code it
     * can test.
     */
    private HttpResponse sendReport(Context context) {
        HttpResponse dataPacket = new HttpResponse(null);
        try {
            String appKey = CoreHelper.getAppKey(context);
            if (TextUtils.isEmpty(appKey)) {
                Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return dataPacket;
            }
            long uid = CoreHelper.getUid(context);
            // A uid of 0 is taken as not yet assigned, and no request is made.
            if (uid == 0) {
                Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return dataPacket;
            }
            String sdkAppKey = CoreHelper.getSdkAppKey(context);
            if (TextUtils.isEmpty(sdkAppKey)) {
                Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return dataPacket;
            }
            String packageName = DeviceInfo.getPackageName(context);
            PackageInfo packageInfo = DeviceInfo.getPackageInfo(context, 0);
            JSONObject reportObj = new JSONObject();
            reportObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appKey);
            reportObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uid);
            reportObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName);
            // Missing package info is sent as an empty version string; the field is never left
            // out.
            reportObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), (packageInfo == null) ? "" : packageInfo.versionName);
            reportObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), CoreHelper.getReportInfo(context));
            reportObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cn.jiguang.device.DeviceInfo.getDeviceInfo(context));

            String url = defaultValue;
            if (!TextUtils.isEmpty(customKey)) {
                url = customKey;
            }
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url + StringDecoder.decode(new byte[]{}, new byte[]{}) + reportObj);
            HttpRequest httpConfig = new HttpRequest(url);
            httpConfig.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            httpConfig.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            httpConfig.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The body is the JSON text after Codec.encryptAndEncode; clearState undoes this with
            // Codec.decodeAndDecrypt on the reply.
            httpConfig.setBody(Codec.encryptAndEncode(reportObj.toString(), true));
            dataPacket = HttpUtils.httpPost(context, httpConfig);
            int httpResponseCode = dataPacket.getStatusCode();
            Logger2.debug(StringDecoder.decode(new byte[]{71, 18, 104, 32, 100, 53, 104, 31, 125}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + httpResponseCode);

            // Any status other than 200 is handed back unparsed, and clearState then treats it as
            // a try without a token.
            if (200 != httpResponseCode) {
                return dataPacket;
            }
            String result = dataPacket.getResponseBody();
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + httpResponseCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + result);

            if (!TextUtils.isEmpty(result)) {
                return dataPacket;
            }
        } catch (Throwable e) {
            // Any failure is logged, and the response held at that moment is returned.
            Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return dataPacket;
    }

    @Override
    public String getActionName(Context context) {
        // Keeps the context in the public field as a side effect of naming the action.
        this.context = context;
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public boolean isEnabled(Context context, String arguments) {
        return super.isEnabled(context, arguments);
    }

    @Override
    public void clearState(Context context, String arguments) {
        HttpResponse dataPacket = sendReport(context);
        // A status of -1 returns at once, so neither the counter nor the base clearState is
        // touched.
        if (dataPacket.getStatusCode() == -1){
            return;
        }else if (dataPacket.getStatusCode() == 200) {
            String token_data = Codec.decodeAndDecrypt(dataPacket.getResponseBody(), true);
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + token_data);
            try {
                JSONObject jsonObject = new JSONObject(token_data);
                // A reply lacking the field sets token to an empty string; a JSONException leaves
                // token at its earlier value.
                token = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            } catch (JSONException e) {

            }
        }
        // finish once a token is known, otherwise after the second attempt without one
        if (!TextUtils.isEmpty(token)) {
            attemptCount = 2;
        } else {
            attemptCount += 1;
        }

        // Example: a first call without a token makes the count 1 and returns; a second such call
        // makes it 2 and finishes. A token on the first call sets 2 directly.
        if (attemptCount >= 2) {
            super.clearState(context, arguments);
        }
    }

    @Override
    public void removeCache(Context context, String arguments) {
        if(TextUtils.isEmpty(token)){
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        try {
            JSONObject refreshTokenObj = new JSONObject();
            // Uses the parameter context, not the field set by getActionName.
            refreshTokenObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), CoreHelper.getReportTime(context));
            refreshTokenObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            refreshTokenObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
            CoreHelper.reportObjectEvent(context, (Object) refreshTokenObj);
            // Runs only if building and reporting the event threw nothing; otherwise the error is
            // logged and the base removeCache is skipped.
            super.removeCache(context, arguments);
        }catch (Throwable e){
            Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }
}
