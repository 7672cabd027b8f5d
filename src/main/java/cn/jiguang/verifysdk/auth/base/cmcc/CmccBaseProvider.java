/*
 * Wraps the carrier auth helper as an AuthProvider: a lazily created, process-wide instance built
 * by a subclass factory holds the helper and the app credentials, forwards login, mobile-auth and
 * phone-info requests, and turns each JSON reply into one ResultCallback.onResult call with an
 * action code. setProviderFactory must run before the first getInstance, and setAppInfo before any
 * request, because requests pass the stored appId and appKey as they are. sdkType and appContext
 * are static and shared. Each parser catches any Throwable and reports its failure code (2001,
 * 6001 or 7001), so the callback still fires once for each reply.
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

import app.util.codec.text.StringDecoder;

/**
 * CmccBaseProvider 用于移动认证
 */
public abstract class CmccBaseProvider extends AuthProvider {

    public interface ProviderFactory {
        CmccBaseProvider createProvider(Context context);
    }

    /**
     * If this is still null at the first getInstance, the resulting exception is caught by the
     * Throwable branch and getInstance returns null.
     */
    public static ProviderFactory factory;

    public static Context appContext;
    public String appId;
    public String appKey;
    public GenAuthnHelper authHelper;

    /**
     * Sent as the first argument of every onResult call made by the parsers.
     */
    public static String sdkType = DEFAULT_CHANNEL;

    public static void setProviderFactory(ProviderFactory pf) {
        factory = pf;
    }

    public static AuthProvider sInstance = null;

    /**
     * Creation happens at most once under the class lock; if the carrier classes are absent
     * (NoClassDefFoundError) or anything throws, it logs, leaves sInstance null and returns null,
     * and a later call tries again.
     */
    public static AuthProvider getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CmccBaseProvider.class) {
                if (sInstance == null) {
                    try {
                        GenAuthnHelper helper = GenAuthnHelper.getInstance(context);
                        // The helper is fetched before the factory runs, so if the factory throws,
                        // the helper is created but not kept.
                        CmccBaseProvider provider = factory.createProvider(context);
                        provider.authHelper = helper;
                        // Only the application context is stored statically, so no Activity passed
                        // in is held.
                        CmccBaseProvider.appContext = context.getApplicationContext();
                        sInstance = provider;
                    } catch (NoClassDefFoundError e) {
                        LogUtil.debugChecked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + sdkType);
                    } catch (Throwable e) {
                        LogUtil.warnThrowable(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                    }
                }
            }
        }
        return sInstance;
    }

    @Override
    public Object dispatchAction(int action, Object param) {
        if (AuthProvider.ACTION_SET_DEBUG == action) {
            // The param is unboxed as Boolean, so a null param throws here.
            com.cmic.gen.sdk.cache.DebugLog.setDebug((Boolean) param);
        } else if (AuthProvider.ACTION_DEL_SCRIP == action) {
            authHelper.delScrip();
        } else if (AuthProvider.ACTION_GET_NETWORK_TYPE == action) {
            // The param must be a Context; anything else throws ClassCastException.
            return authHelper.getNetworkType(((Context) param).getApplicationContext());
        }
        return super.dispatchAction(action, param);
    }

    @Override
    public void requestMobileAuth(final ResultCallback listener) {
        LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + appId);
        // The mobileAuth reply goes to parseLoginResult, which reports action 2000 or 2001.
        authHelper.mobileAuth(appId, appKey, new ResponseListener() {
            @Override
            public void onResponse(boolean enable, int type, JSONObject jsonObject) {
                parseLoginResult(jsonObject, listener);
            }
        });
    }

    @Override
    public void requestLogin(final ResultCallback listener) {
        LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + appId);
        // The loginAuth reply goes to parseMobileResult, which reports the 6000-series actions;
        // the subclass sets its theme before calling this.
        authHelper.loginAuth(appId, appKey, new ResponseListener() {
            @Override
            public void onResponse(boolean enable, int type, JSONObject jsonObject) {
                parseMobileResult(jsonObject, listener);
            }
        });
    }

    @Override
    public void setAppInfo(String appId, String appKey, int type, Bundle config) {
        // Only the credentials are kept; type and config are ignored, the same as in
        // updateAppInfo.
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public void updateAppInfo(String appId, String appKey, int type, Bundle config) {
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public boolean isSupported() {
        // Overrides the AuthProvider default of false, so any provider built from this class
        // reports itself as supported.
        return true;
    }

    @Override
    public String getSdkType() {
        return sdkType;
    }


    /**
     * 解析 mobileAuth 的回调结果，成功时结果码为 2000，否则为 2001。
     */
    private void parseLoginResult(JSONObject result, ResultCallback listener) {
        try {
            // Trace: code 103000 with a non-empty token gives the success type and action 2000;
            // 103000 with an empty token keeps the success type but gives 2001; 105012 gives the
            // timeout type and 105013 the cancel type, both with 2001; any other code gives an
            // empty type and 2001.
            int resultCode = -1;
            String type = "";
            boolean status = false;
            // A missing key yields -1, which falls to the default branch.
            resultCode = result.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            String token = result.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String json = result.toString();
            switch (resultCode) {
                case 103000:
                    status = true;
                    type = AuthProvider.TYPE_SUCCESS;
                    status = !TextUtils.isEmpty(token);
                    break;
                case 105012:
                    type = AuthProvider.TYPE_TIMEOUT;
                    break;
                case 105013:
                    type = AuthProvider.TYPE_CANCEL;
                    break;
                default:
                    break;
            }

            String traceId = result.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String msg = result.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String operator = result.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Bundle bundle = new Bundle();
            // The operator value is the only entry in the bundle passed as the last argument.
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), operator);

            int action = status ? 2000 : 2001;
            // Argument order: sdkType, raw JSON, action, type, result code, trace id, token, empty
            // string, message, bundle.
            listener.onResult(sdkType, json, action, type, resultCode, traceId, token, "", msg, bundle);
        } catch (Throwable e) {
            LogUtil.warnChecked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
            String errStr = e.getMessage();
            // A null result fails at optInt and ends up here, so json is null and the code is -1.
            String json = result == null ? null : result.toString();
            listener.onResult(sdkType, json, 2001, "", -1, errStr, "", "", "", null);
        }
    }

    /**
     * 解析 loginAuth 的回调结果，成功时结果码为 6000。
     */
    public void parseMobileResult(JSONObject result, ResultCallback listener) {
        String json = "";
        try {
            LogUtil.warn(StringDecoder.decode(new byte[]{25, -34, 104, -14, 47, -57, 50, -6, 55, -61, 54, -15, 59, -64, 63}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + result);
            json = result.toString();

            int resultCode = -1;
            String type = "";
            boolean status = false;
            resultCode = result.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            String token = result.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Codes 200020 and 200040 get the success type but leave status false, so they map to
            // 6002 and 6003 rather than 6000.
            switch (resultCode) {
                case 103000:
                    status = true;
                    type = AuthProvider.TYPE_SUCCESS;
                    status = !TextUtils.isEmpty(token);
                    break;
                case 200020:
                case 200040:
                    type = AuthProvider.TYPE_SUCCESS;
                    break;
                default:
                    break;
            }

            // The number is read from one key, with a second key used only when the first is
            // blank.
            String number = result.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (HashUtils.isBlank(number)) {
                number = result.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            String operator = result.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), operator);

            // Trace: 103000 with a token gives 6000; 103000 without a token matches none of the
            // listed codes and gives 6001; 103119 gives 2017, 103902 gives 6006, and any other
            // code gives 6001.
            int action = status ? 6000
                    : resultCode == 200020 ? 6002
                    : resultCode == 200040 ? 6003
                    : resultCode == 103119 ? 2017
                    : resultCode == 103902 ? 6006 : 6001;
            // The number goes in the sixth slot, where parseLoginResult puts the trace id.
            listener.onResult(sdkType, json, action, type, resultCode, number, token, "", "", bundle);
        } catch (Throwable e) {
            LogUtil.warnThrowable(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            // A null result gives an empty string here, whereas parseLoginResult passes null.
            json = result == null ? "" : result.toString();
            String errStr = e.getMessage();
            listener.onResult(sdkType, json, 6001, "", -1, errStr, "", "", "", null);
        }
    }

    /**
     * 解析 getPhoneInfo 的回调结果，成功时结果码为 7000。
     */
    public void parseResult(boolean enable, JSONObject result, ResultCallback listener) {
        try {
            int resultCode = -1;
            String number = "";
            String json = "";
            String errStr = "";
            LogUtil.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + result);

            LogUtil.warn(StringDecoder.decode(new byte[]{-61, -17, -78, -61, -11, -10, -24, -53, -19, -14, -20, -64, -31, -15, -27}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + enable);
            int action;
            // With a null result, json stays empty, the code stays -1 and the action is 7001.
            if (result != null) {
                json = result.toString();
                boolean status = false;
                // When enable is true, success needs code 103000 and a true boolean flag, and no
                // message or number is read; when false, the code, message and number are read,
                // and 103000 alone counts as success.
                if (enable) {
                    resultCode = result.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                    boolean isSupported = result.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (resultCode == 103000 && isSupported) {
                        status = true;
                    }
                } else {
                    resultCode = result.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                    errStr = result.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    number = result.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (resultCode == 103000) {
                        status = true;
                    }
                }

                if (status) {
                    action = 7000;
                } else if (resultCode == 103119) {
                    action = 2017;
                } else {
                    // On any other failure, the message read from the reply is replaced with a
                    // fixed string.
                    errStr = StringDecoder.decode(new byte[]{}, new byte[]{});
                    action = 7001;
                }
            } else {
                LogUtil.errorChecked(StringDecoder.decode(new byte[]{-94, 75, -45, 103, -108, 82, -119, 111, -116, 86, -115, 100, -128, 85, -124}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                action = 7001;
            }

            // errStr goes in the sixth slot and the number in the eighth, unlike the other two
            // parsers.
            listener.onResult(sdkType, json, action, "", resultCode, errStr, "", number, "", null);
        } catch (Throwable e) {
            LogUtil.warnThrowable(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage(), e);
            String msg = e.getMessage();
            // A failure inside the try, such as in the listener itself, still leads to a second
            // onResult call with 7001 and code -1.
            String json = result == null ? "" : result.toString();
            listener.onResult(sdkType, json, 7001, "", -1, msg, "", "", "", null);
        }
    }


}
