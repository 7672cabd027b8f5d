/*
 * Wraps the GenAuthnHelper SDK behind the AuthProvider interface. obtainInstance builds one
 * process-wide handler through a factory that subclasses register with setFactory, attaches the
 * SDK helper and application context, and keeps the handler in static state shared by all
 * subclasses. setAppInfo or updateAppInfo must store appId and appKey before any request, since
 * each request passes them to the SDK. Each request hands the SDK a listener, and the JSON reply
 * is turned into a status, result type, code, message and credential delivered through
 * ResultCallback.onResult, including when parsing throws. Mobile auth reports 2000/2001, login
 * reports 6000-range statuses and phone-info checks report 7000/7001, with SDK code 103119 mapped
 * to 2017 for both login and phone info.
 */
package cn.jiguang.verifysdk.auth.base.cmcc;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.verifysdk.auth.base.AuthProvider;
import cn.jiguang.verifysdk.auth.base.ResultCallback;
import cn.jiguang.verifysdk.util.HashUtils;
import cn.jiguang.verifysdk.util.LogUtil;

import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.cmic.gen.sdk.auth.ResponseListener;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public abstract class BaseAuthHandler extends AuthProvider {
    /**
     * Holds the application context rather than the context passed in, so no caller's Activity is
     * kept by this static field.
     */
    public static Context appContext;
    /**
     * Shared by every subclass; once obtainInstance sets it, it is returned no matter which
     * factory is registered later.
     */
    public static AuthProvider sInstance;
    public String appId;
    public String appKey;
    /**
     * Attached by obtainInstance; every request method and dispatchAction call it, so it must be
     * set before use.
     */
    public GenAuthnHelper authHelper;
    /**
     * Passed as the first argument of every onResult call and returned by getSdkType.
     */
    public static String authTag = DEFAULT_CHANNEL;

    /**
     * Consulted only while sInstance is still null; it must be registered before obtainInstance,
     * or creation fails into the catch there.
     */
    public static AuthHandlerFactory sFactory;

    public static void setFactory(AuthHandlerFactory factory) {
        sFactory = factory;
    }

    public interface AuthHandlerFactory {
        BaseAuthHandler create(Context context);
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public String getSdkType() {
        return authTag;
    }

    /**
     * Double-checked creation of the singleton. The SDK helper is fetched before the factory runs,
     * so absent SDK classes end in the NoClassDefFoundError branch and sInstance stays null. Any
     * other failure, including an unregistered factory, is logged as a warning. In both cases null
     * is returned, and the next call tries again.
     */
    public static AuthProvider obtainInstance(Context context) {
        if (sInstance == null) {
            synchronized (BaseAuthHandler.class) {
                if (sInstance == null) {
                    try {
                        GenAuthnHelper instance = GenAuthnHelper.getInstance(context);
                        BaseAuthHandler p = sFactory.create(context);
                        p.authHelper = instance;
                        appContext = context.getApplicationContext();
                        sInstance = p;
                    } catch (NoClassDefFoundError e) {
                        LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + authTag);
                    } catch (Throwable t) {
                        LogUtil.warnThrowable(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), t);
                    }
                }
            }
        }
        return sInstance;
    }

    /**
     * The debug and scrip actions run their side effect and still fall through to the base
     * dispatch, whose value is returned. Only the network-type action returns early, with the
     * SDK's answer for the application context of the Context passed as data.
     */
    @Override
    public Object dispatchAction(int action, Object data) {
        if (ACTION_SET_DEBUG == action) {
            com.cmic.gen.sdk.cache.DebugLog.setDebug((Boolean) data);
        } else if (ACTION_DEL_SCRIP == action) {
            authHelper.delScrip();
        } else if(ACTION_GET_NETWORK_TYPE == action){
            return authHelper.getNetworkType(((Context)data).getApplicationContext());
        }
        return super.dispatchAction(action, data);
    }

    /**
     * Only appId and appKey are kept; channelType and the Bundle are not used here, and
     * updateAppInfo does the same.
     */
    @Override
    public void setAppInfo(String appId, String appKey, int channelType, Bundle info) {
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public void updateAppInfo(String appId, String appKey, int channelType, Bundle extra) {
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public void requestMobileAuth(final ResultCallback callback) {
        // The log line includes appId followed by a literal "***"; appKey is not written.
        LogUtil.info(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + appId
                        + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + "***");
        // The listener's own success flag and code are ignored; only the JSON reply is parsed.
        authHelper.mobileAuth(appId, appKey, new ResponseListener() {
            @Override
            public void onResponse(boolean success, int code, JSONObject jsonObj) {
                handleResult(BaseAuthHandler.this, jsonObj, callback);
            }
        });
    }

    /**
     * Static bridge from the anonymous listener to the instance's private parser.
     */
    public static void handleResult(BaseAuthHandler baseAuthHandler, JSONObject jsonObj, ResultCallback callback) {
        baseAuthHandler.parseMobileResult(jsonObj, callback);
    }

    /**
     * success stays false unless the code is 103000 and the credential is non-empty, so the status
     * is 2000 only in that case and 2001 otherwise.
     */
    private void parseMobileResult(JSONObject jsonObj, ResultCallback callback) {
        boolean success = false;
        try {
            // A missing code field reads as -1, which reaches the default case and leaves the
            // result type empty.
            int code = jsonObj.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            String credential = jsonObj.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            String jsonStr = jsonObj.toString();
            String errorType = "";
            switch (code) {
                case 103000:
                    errorType = TYPE_SUCCESS;
                    // Example: code 103000 with an empty credential gives result type TYPE_SUCCESS
                    // but status 2001.
                    success = !TextUtils.isEmpty(credential);
                    break;
                case 105012:
                    errorType = TYPE_TIMEOUT;
                    break;
                case 105013:
                    errorType = TYPE_CANCEL;
                    break;
                default:
                    break;
            }
            String message = jsonObj.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            String extraValue = jsonObj.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            String extInfo = jsonObj.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            Bundle extra = new Bundle();
            // optString yields an empty string for an absent field, so the Bundle always carries a
            // non-null value under this key.
            extra.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extInfo);
            // 所有结果都回调，包括成功
            callback.onResult(authTag, jsonStr, success ? 2000 : 2001, errorType, code, message, credential, "", extraValue, extra);
        } catch (Throwable throwable) {
            LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + throwable);
            String errorMsg = throwable.getMessage();
            // A null reply lands here through the exception from optInt. jsonStr is then null,
            // while the other handlers use an empty string.
            String jsonStr = jsonObj == null ? null : jsonObj.toString();
            callback.onResult(authTag, jsonStr, 2001, "", -1, errorMsg, "", "", "", null);
        }
    }


    @Override
    public void requestLogin(final ResultCallback callback) {
        LogUtil.info(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + appId
                        + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + "***");
        // As with mobile auth, only the JSON reply reaches the parser.
        authHelper.loginAuth(appId, appKey, new ResponseListener() {
            @Override
            public void onResponse(boolean success, int code, JSONObject jsonObj) {
                handleLoginResult(jsonObj, callback);
            }
        });
    }

    /**
     * Status is 6000 only for code 103000 with a non-empty credential. Otherwise it is 6002 for
     * 200020, 6003 for 200040, 2017 for 103119, 6006 for 103902 and 6001 for anything else. The
     * result type is chosen separately, so 103000 with an empty credential gives TYPE_SUCCESS with
     * status 6001.
     */
    public void handleLoginResult(JSONObject jsonObj, ResultCallback callback) {
        try {
            LogUtil.warnMessage(ByteStringDecoder.decode(new byte[]{-5, 66, -7, 90, -52, 71, -15, 66, -56, 67, -6, 78, -53, 74}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + jsonObj);
            // A null reply throws here, so the catch reports status 6001, code -1 and an empty
            // JSON string.
            String jsonStr = jsonObj.toString();
            boolean success = false;
            String resultType = "";

            int code = jsonObj.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            String credential = jsonObj.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            switch (code) {
                case 103000:
                    resultType = TYPE_SUCCESS;
                    success = !TextUtils.isEmpty(credential);
                    break;
                default:
                    // Only the cancel and failure types are assigned here; every other code keeps
                    // an empty result type.
                    switch (code) {
                        case 200020:
                            resultType = TYPE_CANCEL;
                            break;
                        case 200040:
                            resultType = TYPE_FAILURE;
                            break;
                        default:
                            break;

                    }
                    break;
            }

            int status;
            if (success) {
                status = 6000;
            } else {
                switch (code) {
                    case 200020:
                        status = 6002;
                        break;
                    case 200040:
                        status = 6003;
                        break;
                    case 103119:
                        status = 2017;
                        break;
                    case 103902:
                        status = 6006;
                        break;
                    default:
                        status = 6001;
                        break;
                }
            }

            String message = jsonObj.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            // When HashUtils.isBlank reports the first message field blank, a second field is read
            // as the fallback.
            if (HashUtils.isBlank(message)) {
                message = jsonObj.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // 所有结果都回调，包括成功
            Bundle extra = new Bundle();
            String extInfo = jsonObj.optString(ByteStringDecoder.decode(new byte[]{77, 30, 88, 3, 120, 18, 92, 14}, new byte[]{}));
            extra.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extInfo);
            callback.onResult(authTag, jsonStr, status, resultType, code, message, credential, "", "", extra);
        } catch (Throwable e) {
            LogUtil.warnThrowable(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), e);
            String jsonStr = jsonObj != null ? jsonObj.toString() : "";
            String desc = e.getMessage();
            callback.onResult(authTag, jsonStr, 6001, "", -1, desc, "", "", "", null);
        }
    }

    /**
     * With the listener's success flag set, ok needs code 103000 plus a true boolean field, and
     * message and detail stay empty. Without the flag, code 103000 alone is enough, and message
     * and detail are read from the reply. The status is 7000 when ok, 2017 for 103119, and
     * otherwise 7001 with the message replaced by a fixed string.
     */
    public void handleAuthResult(boolean success, JSONObject jsonObj, final ResultCallback callback) {
        try {
            String jsonStr, message, detail;
            int code;
            int status;
            LogUtil.warnMessage(ByteStringDecoder.decode(new byte[]{-1, 30, -3, 6, -56, 27, -11, 30, -52, 31, -2, 18, -49, 22}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + jsonObj);
            LogUtil.warnMessage(ByteStringDecoder.decode(new byte[]{101, 51, 103, 43, 82, 54, 111, 51, 86, 50, 100, 63, 85, 59}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + success);
            if (null != jsonObj) {
                jsonStr = jsonObj.toString();
                boolean ok = false;
                if (success) {
                    code = jsonObj.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                    boolean valid = jsonObj.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Example: success true and code 103000, but the boolean field absent
                    // (optBoolean gives false), ends in status 7001.
                    if (code == 103000 && valid) {
                        ok = true;
                    }
                    message = "";
                    detail = "";
                } else {
                    code = jsonObj.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                    message = jsonObj.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    detail = jsonObj.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Example: the listener reports failure but the code is 103000, which still
                    // gives status 7000.
                    if (code == 103000) {
                        ok = true;
                    }
                }
                if (ok) {
                    status = 7000;
                } else if (code == 103119) {
                    status = 2017;
                } else {
                    message = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    status = 7001;
                }
            } else {
                LogUtil.errorChecked(ByteStringDecoder.decode(new byte[]{-49, -116, -51, -108, -8, -119, -59, -116, -4, -115, -50, -128, -1, -124}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                detail = "";
                message = "";
                status = 7001;
                code = -1;
                jsonStr = "";
            }
            // 所有结果都回调，包括成功
            callback.onResult(authTag, jsonStr, status, "", code, message, "", detail, "", null);
        } catch (Throwable e) {
            String msg = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage();
            LogUtil.warnThrowable(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), msg, e);
            String desc = e.getMessage();
            // Any exception is reported as status 7001 with code -1 and the exception message as
            // description.
            String jsonStr = jsonObj == null ? "" : jsonObj.toString();
            callback.onResult(authTag, jsonStr, 7001, "", -1, desc, "", "", "", null);
        }
    }

}
