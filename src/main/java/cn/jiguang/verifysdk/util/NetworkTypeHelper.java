/*
 * Determines and caches a network operator type string. getNetworkType asks
 * getNetworkTypeFromConfig, which reads BaseVerifier's operator info, and falls back to the
 * carrier name. It reports the result as event 7007 and stores it with a timestamp in VerifyPrefs
 * when it equals one of three decoded values. getCachedNetworkType returns that stored value only
 * within 180 seconds of the timestamp. refreshNetworkType recomputes when the cache lacks one of
 * those three values, or when networkChanged is true; that flag is set by the callback from
 * registerNetworkListener.
 */
package cn.jiguang.verifysdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;
import cn.jiguang.verifysdk.auth.VerifyPrefs;
import cn.jiguang.verifysdk.core.BaseVerifier;
import cn.jiguang.verifysdk.test.EventReporter;

public class NetworkTypeHelper {

    /**
     * Set true by the callback from registerNetworkListener and cleared by refreshNetworkType
     * after it recomputes. refreshNetworkType unboxes this field, so it must never hold null.
     */
    public static Boolean networkChanged = false;

    /**
     * Returns the value just stored.
     */
    public static Boolean setNetworkChanged(Boolean changed)
    {
        networkChanged = changed;
        return networkChanged;
    }

    /**
     * 注册网络监听，监听网络类型是否切换
     */
    public static void registerNetworkListener(Context context) {
        try {
            // The system service is taken from the application context, so the registered callback
            // is tied to it and not to the passed context.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            NetworkRequest.Builder requestBuilder = null;
            // NetworkRequest exists only from API 21. On older versions both builder and request
            // stay null and no callback is registered.
            if (Build.VERSION.SDK_INT >= 21) {
                requestBuilder = new NetworkRequest.Builder();
            }
            if (connectivityManager == null) {
                LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + connectivityManager + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + context);
                return;
            }

            NetworkRequest request = null;
            if (Build.VERSION.SDK_INT >= 21) {
                // Capability 12 is NetworkCapabilities.NET_CAPABILITY_INTERNET and transport 0 is
                // TRANSPORT_CELLULAR, so only internet-capable cellular networks match.
                request = requestBuilder.addCapability(12).addTransportType(0).build();
            }
            if (Build.VERSION.SDK_INT >= 21) {
                // Each call registers a new callback, and none is unregistered here.
                connectivityManager.registerNetworkCallback(request, new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onLinkPropertiesChanged(Network network, LinkProperties properties) {
                        super.onLinkPropertiesChanged(network, properties);
                        LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + network);
                        // Only link-property changes on a matching network set the flag. Other
                        // events such as onAvailable or onLost keep the superclass behaviour.
                        setNetworkChanged(true);
                    }
                });
            }
        } catch (Throwable e) {
            LogUtil.errorChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
    }


    /**
     * 获取缓存的网络类型
     */
    public static String getCachedNetworkType(Context context) {
        // This decoded default is returned when no stored value is fresh enough.
        String networkType = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

        // Elapsed milliseconds since the last store. Stored 100 s ago gives 100000 < 180000, so
        // the stored id is returned. Stored 200 s ago keeps the default.
        long lastTime = System.currentTimeMillis() - VerifyPrefs.getInstance().getLastTime(context);
        if (lastTime < 180 * 1000) {
            networkType = VerifyPrefs.getInstance().getStoredId(context);
        }

        return networkType;
    }

    public static String getNetworkType(Context context) {
        String netOperatorType = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            //计算配置项
            netOperatorType = getNetworkTypeFromConfig(context);
            LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + netOperatorType);
            // When the config lookup yields this decoded value, the carrier name from DeviceUtil
            // is used instead.
            if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(netOperatorType)) {
                //取运营商名称
                netOperatorType = DeviceUtil.getCarrierName(context);
            }
        } catch (Throwable e) {
            // After an error, netOperatorType keeps whatever it was last assigned, either the
            // initial default or the config result.
            LogUtil.errorChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }

        // Reported on every call, whether or not the lookup succeeded.
        EventReporter.report(7007, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), netOperatorType);
        // Only these three values are cached. Anything else, such as a carrier name, is returned
        // but not stored, and the previous cache entry stays.
        if (!TextUtils.isEmpty(netOperatorType) && (netOperatorType.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) || netOperatorType.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) || netOperatorType.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{})))) {
            long ts = System.currentTimeMillis();
            VerifyPrefs.getInstance().setLastTime(context, ts);
            VerifyPrefs.getInstance().setStoredId(context, netOperatorType);
        }

        return netOperatorType;
    }

    /**
     * Only the id is cleared and the timestamp stays. Within 180 s, getCachedNetworkType then
     * returns the empty string, which refreshNetworkType treats as stale and recomputes.
     */
    public static void clearNetworkType(Context context)
    {
        VerifyPrefs.getInstance().setStoredId(context, "");
    }

    /**
     * 刷新网络类型状态
     */
    public static String refreshNetworkType(Context context) {
        String netType = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        netType = getCachedNetworkType(context);
        // Recomputes when the flag is set or the cached value is none of the three decoded values,
        // for example after clearNetworkType or once 180 s have passed. Otherwise the cached value
        // is returned as is.
        if (networkChanged || (!netType.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) && !netType.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) && !netType.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{})))) {
            netType = getNetworkType(context);
            // The flag is cleared only after getNetworkType returns.
            networkChanged = false;
            LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + netType);
        } else {
            LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + netType);
        }
        return netType;
    }

    /**
     * 计算配置项，返回网络类型
     */
    public static String getNetworkTypeFromConfig(Context context) {

        try {
            BaseVerifier verifier = BaseVerifier.getInstance(context);
            if (verifier != null) {
                JSONObject mnc = verifier.getOperatorInfo(context);
                if (mnc != null) {
                    String type = mnc.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (type.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    } else if (type.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    } else if (type.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                }
            }

        } catch (Throwable e) {
            LogUtil.errorChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }

        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

}
