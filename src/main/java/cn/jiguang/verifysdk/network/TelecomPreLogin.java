/*
 * Adapts the telecom operator's CtAuth SDK and a NetVerifier client to the AuthProvider interface.
 * The object is a lazily built, shared singleton. setAppInfo supplies the credentials that
 * requestPhoneInfo passes to CtAuth for pre-login, and updateAppInfo supplies the ones
 * requestMobileAuth passes to NetVerifier. requestPhoneInfo parses the pre-login JSON, caches the
 * number, code and token on the instance, and maps the operator code to a state. requestLogin then
 * consumes and clears that cache, so it relies on a successful requestPhoneInfo having run first.
 */
package cn.jiguang.verifysdk.network;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.api.ResultListener;
import cn.com.chinatelecom.account.api.TraceLogger;
import cn.jiguang.verifysdk.auth.base.AuthProvider;
import cn.jiguang.verifysdk.auth.base.ResultCallback;
import cn.jiguang.verifysdk.crypto.rsa.PreLoginListener2;
import cn.jiguang.verifysdk.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class TelecomPreLogin extends AuthProvider {
    /**
     * Set once by getInstance and returned on every later call.
     */
    public static AuthProvider instance;
    /**
     * Application context, not the caller's, shared by both SDK init calls.
     */
    public static Context appContext;
    /**
     * Returned as the SDK type and passed as the first argument of every callback result.
     */
    public static final String tag = TYPE_ERROR_F;

    /**
     * Operator codes that both result handlers report as state 2017 instead of the generic failure
     * state.
     */
    public static final List<Integer> errorCodes = new ArrayList<Integer>() {
        {
            add(-6);
            add(-20005);
            add(-20006);
        }
    };

    public CtAuth ctAuth;
    public NetVerifier client;
    /**
     * Credentials from setAppInfo, used only by requestPhoneInfo.
     */
    public String initAppId;
    public String initAppKey;
    /**
     * Credentials from updateAppInfo, used by requestMobileAuth and logged by requestLogin.
     */
    public String appId;
    public String appKey;
    public int loginType;
    public int preLoginType;
    /**
     * Cache filled by a pre-login result and emptied by requestLogin.
     */
    public String pendingNumber;
    public String pendingCode;
    public String token;

    /**
     * Double-checked locking builds the provider once. If construction throws, instance stays
     * null, null is returned, and the next call tries again.
     */
    public static AuthProvider getInstance(Context ctx) {
        if (instance == null) {
            synchronized (TelecomPreLogin.class) {
                if (instance == null) {
                    try {
                        CtAuth ctAuth = CtAuth.getInstance();
                        NetVerifier client = NetVerifier.getInstance();
                        TelecomPreLogin provider = new TelecomPreLogin();
                        provider.client = client;
                        provider.ctAuth = ctAuth;
                        appContext = ctx.getApplicationContext();
                        instance = provider;
                    } catch (NoClassDefFoundError e) {
                        // A missing operator SDK class shows up as NoClassDefFoundError and is
                        // only debug-logged. Other throwables are logged as warnings.
                        LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + tag);
                    } catch (Throwable e) {
                        LogUtil.warnThrowable(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), e);
                    }
                }
            }
        }
        return instance;
    }

    @Override
    public void setAppInfo(String appId, String appKey, int type, Bundle extra) {
        this.initAppId = appId;
        this.initAppKey = appKey;
        this.loginType = type;
    }

    @Override
    public void updateAppInfo(String appId, String appKey, int type, Bundle extra) {
        this.appId = appId;
        this.appKey = appKey;
        this.preLoginType = type;
    }

    @Override
    public String getSdkType() {
        return tag;
    }

    @Override
    public void requestPhoneInfo(final ResultCallback callback) {
        // The app key is never logged: it appears only as "***" when set, or as nothing when
        // empty.
        LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + initAppId
                + ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                + (TextUtils.isEmpty(initAppKey) ? "" : "***"));
        // CtAuth is re-initialised on every request, with a TraceLogger that forwards SDK logs to
        // LogUtil.
        ctAuth.init(appContext, initAppId, initAppKey, new TraceLogger() {
            @Override
            public void debug(String tag, String msg) {
                LogUtil.debugChecked(tag, msg);
            }

            @Override
            public void info(String tag, String msg) {
                LogUtil.info(tag, msg);
            }

            @Override
            public void warn(String tag, String msg, Throwable e) {
                final String SEPERATOR = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                // Joins the SDK message and the exception message with a decoded separator.
                LogUtil.warnChecked(tag, msg + SEPERATOR + e.getMessage());
            }
        });
        CtSetting mCtSetting = new CtSetting(10000, 10000, 20000);

        ctAuth.requestPreLogin(mCtSetting
                , new ResultListener() {
                    @Override
                    public void onResult(String data) {
                        try {
                            LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + data);

                            // Unparseable data throws here, and the catch below reports state 7001
                            // with code -1.
                            JSONObject jsonObject = new JSONObject(data);
                            int code = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                            String msg = jsonObject.optString(ByteStringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                            JSONObject data1 = jsonObject.optJSONObject(ByteStringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                            // These stay null when the data object is absent, so the success
                            // branch below cannot match.
                            String number = null;
                            String code1 = null;
                            String token = null;
                            if (data1 != null) {
                                number = data1.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                                // The number is cached for requestLogin as well as passed to this
                                // callback.
                                setPendingNumber(TelecomPreLogin.this, number);
                                // This local token goes to the callback, while the token cached
                                // for requestLogin comes from a different key two lines below.
                                token = data1.optString(ByteStringDecoder.decode(new byte[]{},
                                        new byte[]{}));
                                code1 = data1.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                                setPendingCode(TelecomPreLogin.this, code1);
                                String result = data1.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                                setToken(TelecomPreLogin.this, result);
                                LogUtil.info(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                        ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                                        + data1.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                                );
                            }

                            int state;
                            // For example, code 0 with code1 equal to TYPE_TIMEOUT and a non-empty
                            // number gives 7000. Code -20005 gives 2017, 30901 gives 6006, and
                            // code 0 with an empty number falls through to 7001.
                            if (code == 0 && TYPE_TIMEOUT.equals(code1) && !TextUtils.isEmpty(number)) {
                                state = 7000;
                            } else if (errorCodes.contains(code))
                                state = 2017;
                            else if (code == 30901) {
                                state = 6006;
                            } else
                                state = 7001;

                            // Carries the cached token, read back through getToken, under a
                            // decoded key.
                            Bundle extra = new Bundle();
                            extra.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    getToken(TelecomPreLogin.this));
                            callback.onResult(tag, data, state, code1, code, msg, number, token, null, extra);
                        } catch (Throwable t) {
                            LogUtil.warnChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + t);

                            String errMsg = t.getMessage();

                            // The failure report keeps the raw data and the exception message,
                            // with code -1 and empty strings elsewhere.
                            callback.onResult(tag, data, 7001, "", -1, errMsg, "", "", "",
                                    null);
                        }
                    }
                });
    }

    @Override
    public void requestMobileAuth(final ResultCallback callback) {
        LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + appId
                + ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                + (TextUtils.isEmpty(appKey) ? "" : "***"));
        // NetVerifier is initialised on every call with the updateAppInfo credentials.
        client.init(appContext, appId, appKey);
        client.start(new PreLoginListener2() {

            @Override
            public void onSuccess(int error, String phoneNum, String errMsg, String type) {
                LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + error
                        + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + phoneNum
                        + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + errMsg
                        + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + type);

                int state;
                // Uses the same mapping as the pre-login handler, but with 2000 for success and
                // 2001 for the fallback.
                if (error == 0 && TYPE_TIMEOUT.equals(type) && !TextUtils.isEmpty(phoneNum)) {
                    state = 2000;
                } else if (errorCodes.contains(error))
                    state = 2017;
                else if (error == 30901) {
                    state = 6006;
                } else
                    state = 2001;

                callback.onResult(tag, "", state, type, error, errMsg, phoneNum, "", "", null);
            }


            @Override
            public void onFailure(int error, String errMsg) {
                LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + error
                        + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + errMsg);
                // Every failure is reported as 2001, without going through the errorCodes mapping.
                callback.onResult(tag, "", 2001, "", error, errMsg, "", "", "", null);
            }
        });
    }

    // Uses and clears the values cached by the last pre-login.
    @Override
    public void requestLogin(ResultCallback resultCallback) {
        // The cache is read and then cleared, so one pre-login serves one login. A second call
        // without a new pre-login finds empty values and reports 6006.
        String number = pendingNumber;
        String token = this.token;
        String pendingCode = this.pendingCode;
        pendingNumber = null;
        this.token = null;
        this.pendingCode = null;
        LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + appId
                + ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                + (TextUtils.isEmpty(appKey) ? "" : "***"));
        String result;
        Bundle extra = null;
        int state = 0;
        // Both the number and the token must be non-empty. The cached code is passed on as it is,
        // even when null.
        if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(token)) {
            state = 6000;
            extra = new Bundle();
            extra.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), token);
            result = tag;
        } else {
            LogUtil.warnChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            result = tag;
            state = 6006;
        }

        // Both branches report code 0 and empty message strings. Only the state, the number and
        // the extra bundle differ.
        resultCallback.onResult(result, "", state, pendingCode, 0, "", number, "", "", extra);
    }

    /**
     * Static accessors let the anonymous listener reach the instance's cache fields.
     */
    public static String getToken(TelecomPreLogin obj) {
        return obj.token;
    }

    /**
     * Each setter returns the value it stored.
     */
    public static String setPendingNumber(TelecomPreLogin obj, String value) {
        obj.pendingNumber = value;
        return value;
    }

    public static String setPendingCode(TelecomPreLogin obj, String value) {
        obj.pendingCode = value;
        return value;
    }

    public static String setToken(TelecomPreLogin obj, String value) {
        obj.token = value;
        return value;
    }

}
