/*
 * Builds the one-click login provider on top of the shared carrier base singleton, adding
 * phone-info prefetch, a login-page theme and extra dispatch actions. createProvider installs a
 * factory that returns this class before asking the base getInstance, so the first successful
 * creation decides which subclass the singleton holds. requestPhoneInfo and requestLogin reset the
 * static sdkType, then call the carrier helper, and replies come back through the base parsers to
 * the caller's ResultCallback.
 */
package cn.jiguang.verifysdk.auth.base.cmcc;

import android.content.Context;

import cn.jiguang.verifysdk.auth.base.AuthProvider;
import cn.jiguang.verifysdk.auth.base.ResultCallback;
import cn.jiguang.verifysdk.util.DeviceUtil;
import cn.jiguang.verifysdk.util.LogUtil;

import com.cmic.gen.sdk.auth.ResponseListener;
import com.cmic.gen.sdk.view.GenAuthThemeConfig;
import com.cmic.gen.sdk.view.GenLoginAuthActivity;

import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

/**
 * CmccAuthProvider 用于一键登录。
 */
public class CmccAuthProvider extends CmccBaseProvider {

    /**
     * A later call still replaces the factory, but getInstance returns any instance already built,
     * so the factory only matters before the first successful creation; the result is null if
     * creation failed.
     */
    public static AuthProvider createProvider(Context context) {
        CmccBaseProvider.setProviderFactory(new ProviderFactory() {
            @Override
            public CmccBaseProvider createProvider(Context context) {
                return new CmccAuthProvider();
            }
        });
        return CmccBaseProvider.getInstance(context);
    }

    @Override
    public Object dispatchAction(int action, Object param) {
        // The quit branch does not return, so it falls through to the base dispatch, which matches
        // none of its codes and ends with AuthProvider's null.
        if (AuthProvider.ACTION_QUIT_ACTIVITY == action) {
            authHelper.quitAuthActivity();
        } else if (AuthProvider.ACTION_CHECK_AVAILABLE == action) {
            return isLoginActivityDeclared((Context) param);
        } else if (AuthProvider.ACTION_IS_AUTH_ACTIVITY == action) {
            // True only for an instance of the carrier login Activity; null gives false.
            return param instanceof GenLoginAuthActivity;
        }
        return super.dispatchAction(action, param);
    }

    @Override
    public void requestPhoneInfo(final ResultCallback listener) {
        // sdkType is static, so this reset also changes what every later parse callback reports.
        sdkType = DEFAULT_CHANNEL;
        LogUtil.errorQuiet(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + appId);

        authHelper.getPhoneInfo(appId, appKey, new ResponseListener() {
            @Override
            public void onResponse(boolean enable, int type, JSONObject jsonObject) {
                // The reply is turned into a 7000, 7001 or 2017 action by parseResult.
                CmccAuthProvider.this.parseResult(enable, jsonObject, listener);
            }
        });
    }

    public boolean isLoginActivityDeclared(Context context) {
        try {
            Class activity = GenLoginAuthActivity.class;
            // Any Throwable here, such as a bad context, is logged and yields false.
            if (!DeviceUtil.isActivityResolvable(context, activity)) {
                LogUtil.errorChecked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getCanonicalName());
                return false;
            }
            return true;
        } catch (Throwable e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        return false;
    }

    @Override
    public void requestLogin(final ResultCallback listener) {
        sdkType = DEFAULT_CHANNEL;
        LogUtil.errorQuiet(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + appId);

        // A default-built theme is set before each login, replacing any theme set earlier on the
        // shared helper.
        authHelper.setAuthThemeConfig(new GenAuthThemeConfig.Builder().build());
        super.requestLogin(listener);
    }

}
