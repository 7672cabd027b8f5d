package cn.jiguang.verifysdk.auth.base;

import android.os.Bundle;

import app.util.codec.text.StringDecoder;

/**
 * AuthProvider 作为服务供应商的接口，不同的运营商的实现需要继承该类，并实现指定方法。
 */
public abstract class AuthProvider {
    public static String TYPE_CANCEL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String TYPE_TIMEOUT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String TYPE_SUCCESS = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String TYPE_FAILURE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String TYPE_ERROR_E = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String TYPE_ERROR_F = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String TYPE_ERROR_G = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String TYPE_ERROR_H = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String DEFAULT_CHANNEL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String TYPE_ERROR_J = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String TYPE_ERROR_K = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String TYPE_ERROR_L = StringDecoder.decode(new byte[]{}, new byte[]{});


    public static String CHANNEL_SDK_LOGIN = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String CHANNEL_CLEAR_CACHE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static boolean enabled = true;
    public static int ACTION_SET_DEBUG = 1;
    public static int ACTION_DEL_SCRIP = 2;
    public static int ACTION_GET_NETWORK_TYPE = 3;

    public static int ACTION_QUIT_ACTIVITY = 4;
    public static int ACTION_CHECK_AVAILABLE = 5;
    public static int ACTION_IS_AUTH_ACTIVITY = 6;
    /**
     * 获取 AuthSdk 的类型。
     *
     * @return SDK 类型
     */
    public abstract String getSdkType();

    /**
     * AuthSdk 是否可用。
     *
     * @return 可用性
     */
    public boolean isSupported() {
        return false;
    }

    /**
     * 执行获取掩码接口。
     *
     * @param listener 返回结果的接口
     */
    public abstract void requestPhoneInfo(ResultCallback listener);

    /**
     * 执行登录接口。
     *
     * @param listener 返回结果的接口
     */
    public abstract void requestLogin(ResultCallback listener);

    /**
     * 执行本机号码认证接口。
     *
     * @param listener 返回结果的接口
     */
    public abstract void requestMobileAuth(ResultCallback listener);

    /**
     * 设置 appId、appKey 等信息。
     *
     * @param appId  AppId
     * @param appKey AppKey
     * @param type   类型
     * @param config 配置
     */
    public abstract void setAppInfo(String appId, String appKey, int type, Bundle config);

    /**
     * 修改 appId、appKey 等信息。
     *
     * @param appId  AppId
     * @param appKey AppKey
     * @param type   类型
     * @param config 配置
     */
    public abstract void updateAppInfo(String appId, String appKey, int type, Bundle config);


    /**
     * 按动作编号执行扩展操作，默认不处理并返回 null。
     */
    public Object dispatchAction(int action, Object param) {
        return null;
    }


}
