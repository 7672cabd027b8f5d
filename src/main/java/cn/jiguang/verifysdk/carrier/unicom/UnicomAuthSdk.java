/*
 * Adapts the UniAccountHelper account library to the AuthProvider interface. getInstance builds
 * one shared provider that holds the helper and the application context, and setAppInfo or
 * updateAppInfo store the app credentials. Each request method initialises the helper lazily and
 * then starts its login or mobileAuth call. Every asynchronous result string goes through
 * handleResult to parseResponse, which reads the JSON, maps it to that request's own success or
 * failure code and reports everything to the ResultCallback. Because initSdkOnce passes appId and
 * appKey to init only on the first request, credentials stored after that never reach the helper.
 */
package cn.jiguang.verifysdk.carrier.unicom;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.verifysdk.auth.base.AuthProvider;
import cn.jiguang.verifysdk.auth.base.ResultCallback;
import cn.jiguang.verifysdk.util.LogUtil;

import app.util.codec.ByteStringDecoder;

import com.unicom.xiaowo.account.shield.ResultListener;
import com.unicom.xiaowo.account.shield.UniAccountHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class UnicomAuthSdk extends AuthProvider {

    /**
     * Set only inside getInstance, and every request dereferences it, so requests rely on the
     * provider having been built through getInstance.
     */
    public UniAccountHelper accountHelper;
    public String appId;
    public String appKey;
    /**
     * Returned by getSdkType and passed as the first argument of every callback.onResult call.
     */
    public static final String CHANNEL = AuthProvider.TYPE_ERROR_E;

    /**
     * Holds the application context rather than the caller's context, so the static reference does
     * not depend on the lifetime of an activity.
     */
    public static Context appContext;

    public static AuthProvider instance;

    /**
     * Double-checked locking creates the provider once. If the helper class is absent
     * (NoClassDefFoundError) or anything else is thrown, the failure is only logged and null is
     * returned, and because instance stays null the next call tries again.
     */
    public static AuthProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (UnicomAuthSdk.class) {
                if (instance == null) {
                    try {
                        // The helper is fetched before the provider is created, so a missing
                        // library fails before any instance is published.
                        UniAccountHelper helper = UniAccountHelper.getInstance();
                        UnicomAuthSdk unicomAuthSdk = new UnicomAuthSdk();
                        unicomAuthSdk.accountHelper = helper;
                        instance = unicomAuthSdk;
                        appContext = context.getApplicationContext();
                    } catch (NoClassDefFoundError e) {
                        LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + CHANNEL);
                    } catch (Throwable e) {
                        LogUtil.warnThrowable(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), e);
                    }
                }
            }
        }
        return instance;
    }


    /**
     * Passed to login or mobileAuth on every request, so a new value takes effect immediately,
     * unlike appId and appKey.
     */
    public int authType;

    /**
     * Set to true after the first initialisation and never reset, so init runs at most once per
     * provider.
     */
    public boolean initialized = false;


    @Override
    public void setAppInfo(String appId, String appKey, int authType, Bundle bundle) {
        this.appId = appId;
        this.appKey = appKey;
        this.authType = authType;
    }


    @Override
    public String getSdkType() {
        return CHANNEL;
    }

    @Override
    public void requestPhoneInfo(final ResultCallback callback) {
        LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + appId);
        initSdkOnce();
        accountHelper.login(authType, new ResultListener() {
            @Override
            public void onResult(String result) {
                // handleResult is static and takes the provider explicitly, so the anonymous
                // listener passes UnicomAuthSdk.this.
                handleResult(UnicomAuthSdk.this, result, callback, new ResponseHandler() {
                    @Override
                    public void onSuccess() {
                        // do nothing
                    }

                    @Override
                    public void onError(Exception e) {
                        LogUtil.warnChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                    }

                    @Override
                    public void onRawResponse(String response) {
                        LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + response);
                    }

                    @Override
                    public int successCode() {
                        return 7000;
                    }

                    @Override
                    public int failureCode() {
                        return 7001;
                    }
                });
            }
        });
    }

    @Override
    public void updateAppInfo(String appId, String appKey, int authType, Bundle bundle) {
        this.appId = appId;
        this.appKey = appKey;
        this.authType = authType;
    }

    @Override
    public void requestLogin(final ResultCallback callback) {
        LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + appId);
        initSdkOnce();
        accountHelper.login(authType, new ResultListener() {
            @Override
            public void onResult(String result) {
                handleResult(UnicomAuthSdk.this, result, callback, new ResponseHandler() {
                    @Override
                    public void onSuccess() {
                        // do nothing
                    }

                    @Override
                    public void onError(Exception e) {
                        LogUtil.warnChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                    }

                    @Override
                    public void onRawResponse(String response) {
                        LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + response);
                    }

                    @Override
                    public int successCode() {
                        return 6000;
                    }

                    @Override
                    public int failureCode() {
                        return 6001;
                    }
                });
            }
        });
    }


    /**
     * 当 action 为 {@link AuthProvider#ACTION_SET_DEBUG} 时，设置联通sdk的日志开关
     *
     * @param action 要分发的动作
     * @param data   用于dispatchAction的数据传输
     */
    @Override
    public Object dispatchAction(int action, Object data) {
        // data must be a Boolean: any other type throws ClassCastException and null fails on
        // unboxing. After this, the action still falls through to the base class.
        if (ACTION_SET_DEBUG == action) {
            accountHelper.setLogEnable((boolean) data);
        }
        return super.dispatchAction(action, data);
    }

    @Override
    public void requestMobileAuth(final ResultCallback callback) {
        LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + appId);
        initSdkOnce();
        accountHelper.mobileAuth(authType, new ResultListener() {

            @Override
            public void onResult(String result) {
                handleResult(UnicomAuthSdk.this, result, callback, new ResponseHandler() {
                    @Override
                    public void onSuccess() {
                        // do nothing
                    }

                    @Override
                    public void onError(Exception e) {
                        LogUtil.warnChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
                    }

                    @Override
                    public void onRawResponse(String response) {
                        LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + response);
                    }

                    @Override
                    public int successCode() {
                        return 2000;
                    }

                    @Override
                    public int failureCode() {
                        return 2001;
                    }
                });
            }
        });
    }

    /**
     * 该方法用作初始化联通sdk
     */
    private void initSdkOnce() {
        LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + initialized);
        // Runs before every request, and only the first one calls init. It uses the appContext
        // captured in getInstance.
        if (!initialized) {
            UniAccountHelper.getInstance().init(appContext, appId, appKey);
            LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + appId);
            initialized = true;
        }
    }

    /**
     * Used as the default when the code field is missing and as the code reported when the JSON
     * cannot be parsed, so it is never mistaken for the success value 0.
     */
    private static final int FAILURE_IN_RESULT = -1;

    /**
     * 用于处理中国联通sdk返回信息的方法
     */
    public static void handleResult(UnicomAuthSdk instance, String result, ResultCallback callback, ResponseHandler responseHandler) {
        instance.parseResponse(result, callback, responseHandler);
    }

    /**
     * 对联通sdk 返回结果的解析
     */
    private void parseResponse(String response, ResultCallback callback, ResponseHandler responseHandler) {
        // Without a handler there are no codes to map, so the result is dropped and the callback
        // is never invoked.
        if (responseHandler == null) {
            LogUtil.warnChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // 回调sdk返回的数据
        responseHandler.onRawResponse(response);
        try {
            // A malformed response throws JSONException here, which the catch branch reports with
            // the failure code.
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), FAILURE_IN_RESULT);
            String msg = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            String requestId = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            JSONObject dataObj = jsonObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            // Both stay null when the nested object is absent, which rules out the success branch
            // below.
            String token = null;
            String operatorType = null;

            if (dataObj != null) {
                token = dataObj.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                operatorType = dataObj.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // Starts from the failure code. For a login, code 0 with a token gives 6000, while
            // code 0 with an empty token falls through to the message checks. If either of the
            // first two substrings is in the message, the result becomes 2017; the third gives
            // 6006; otherwise it stays 6001.
            int resultCode = responseHandler.failureCode();

            if (code == 0 && !TextUtils.isEmpty(token)) {
                resultCode = responseHandler.successCode();
            } else if (!TextUtils.isEmpty(msg)) {
                if (msg.contains(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                        || msg.contains(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    resultCode = 2017;

                } else if (msg.contains(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    resultCode = 6006;
                }
            }
            // onSuccess runs after the callback whatever resultCode was chosen, so it signals a
            // parsed response rather than a successful authentication.
            callback.onResult(CHANNEL, response, resultCode, null, code, msg, token, operatorType, requestId, null);
            responseHandler.onSuccess();
        } catch (JSONException e) {
            // The parse error goes to the handler first. The callback then gets the failure code,
            // the code -1, the exception message and empty strings where parsed fields would be.
            responseHandler.onError(e);
            int resultCode = responseHandler.failureCode();
            callback.onResult(CHANNEL, response, resultCode, "", FAILURE_IN_RESULT, e.getMessage(), "", "", "", null);
        }
    }
}
