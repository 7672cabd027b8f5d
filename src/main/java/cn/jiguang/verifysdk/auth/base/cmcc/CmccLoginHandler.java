/*
 * Login handler on the shared base. getInstance registers a factory that builds this class and
 * then returns the singleton from obtainInstance. It adds activity-related actions on top of the
 * base dispatch and installs a default theme before login. Phone-info replies go through the base
 * handleAuthResult, so they report 7000, 7001 or 2017.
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

import app.util.codec.ByteStringDecoder;

public class CmccLoginHandler extends BaseAuthHandler {

    /**
     * The factory is replaced on every call but used only while the shared singleton is null. If
     * another subclass created the singleton first, that instance is returned instead.
     */
    public static AuthProvider getInstance(Context context) {
        setFactory(new BaseAuthHandler.AuthHandlerFactory() {
            @Override
            public BaseAuthHandler create(Context context) {
                return new CmccLoginHandler();
            }
        });
        return obtainInstance(context);
    }

    /**
     * The quit action still falls through to the base dispatch after closing the SDK activity,
     * while the other two return early. IS_AUTH_ACTIVITY gives false for null data.
     */
    @Override
    public Object dispatchAction(int action, Object data) {
        if (ACTION_QUIT_ACTIVITY == action) {
            authHelper.quitAuthActivity();
        } else if (ACTION_CHECK_AVAILABLE == action) {
            return checkActivityRegistered((Context) data);
        } else if (ACTION_IS_AUTH_ACTIVITY == action) {
            return (data instanceof GenLoginAuthActivity);
        }
        return super.dispatchAction(action, data);
    }

    /**
     * 判断相关activity是否已经注册
     */
    public boolean checkActivityRegistered(Context context) {
        // Returns true only when GenLoginAuthActivity resolves for this context; an unresolvable
        // activity or any exception is logged and gives false.
        try {
            if (DeviceUtil.isActivityResolvable(context, GenLoginAuthActivity.class)) {
                return true;
            } else {
                LogUtil.errorChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + GenLoginAuthActivity.class.getCanonicalName());
                return false;
            }
        } catch (Throwable throwable) {
            LogUtil.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), throwable);
        }
        return false;
    }


    @Override
    public void requestLogin(final ResultCallback callback) {
        LogUtil.errorQuiet(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + appId
                        + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + "***");
        // Each login installs a theme built with no builder options, then runs the base loginAuth
        // flow.
        authHelper.setAuthThemeConfig(new GenAuthThemeConfig.Builder().build());
        super.requestLogin(callback);
    }

    @Override
    public void requestPhoneInfo(final ResultCallback callback) {
        LogUtil.errorQuiet(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + appId
                        + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + "***");
        // The listener's success flag is passed on because handleAuthResult uses it to choose
        // which fields decide the status.
        authHelper.getPhoneInfo(appId, appKey, new ResponseListener() {
            @Override
            public void onResponse(boolean success, int code, JSONObject jsonObj) {
                handleAuthResult(success, jsonObj, callback);
            }
        });
    }
}
