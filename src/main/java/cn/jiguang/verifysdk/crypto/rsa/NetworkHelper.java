/*
 * Obtains a cellular data path for a URL and reports the outcome through NetCallback.
 * requestNetwork chooses by platform level. From API 21 it asks ConnectivityManager for an
 * internet-capable cellular network and hands the granted Network to onSuccess. Below that, it
 * checks the high-priority mobile connection; if that is not connected, it calls a
 * ConnectivityManager method found by reflection and maps the integer result to success or error.
 * The legacy path answers at once with a null Network, while the newer path answers later from the
 * system callback. A null netCallback is allowed on every path.
 */
package cn.jiguang.verifysdk.crypto.rsa;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import cn.jiguang.verifysdk.util.LogUtil;

import java.lang.reflect.Method;

import app.util.codec.ByteStringDecoder;

public class NetworkHelper {

    /**
     * 根据系统版本选择请求蜂窝网络的方式
     * @param context 上下文
     * @param url 请求地址
     * @param netCallback 回调
     */
    public static void requestNetwork(Context context, final String url, final NetCallback netCallback) {
        // NetworkRequest and NetworkCallback exist only from API 21, so older devices take the
        // legacy path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requestNetworkApi21(context, url, netCallback);
        } else {
            requestNetworkLegacy(context, url, netCallback);
        }
    }

    /**
     * Android5.0 以下网络请求接口
     */
    public static void requestNetworkLegacy(final Context context, final String url,
                                            final NetCallback netCallback) {

        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{},
                new byte[]{}));
        // Without a ConnectivityManager, the callback gets error -1 and nothing else is tried.
        if (cm == null) {
            LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (netCallback != null) {
                netCallback.onError(-1, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
            }

            return;
        }

        //检测蜂窝网络是否连接
        final NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI);
        final NetworkInfo.State mobileState = networkInfo.getState();
        LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{},
                        new byte[]{}) + mobileState);

        // If the high-priority mobile network is already connected, the call succeeds at once with
        // a null Network and a null request callback.
        if (mobileState.compareTo(NetworkInfo.State.CONNECTED) == 0) {
            if (netCallback != null) {
                netCallback.onSuccess(null, url, null);
            }
        } else {
            // 通过反射调用 ConnectivityManager 的方法，出错时结果保持为 0
            int useMobileStatus = 0;
            try {
                // The method is looked up by name with an (int, String) signature and invoked with
                // TYPE_MOBILE. A null return fails the unboxing cast and, like any other Exception
                // here, leaves the status at 0.
                Method method = cm.getClass().getMethod(
                        ByteStringDecoder.decode(new byte[]{},
                                new byte[]{}), Integer.TYPE,
                        String.class);
                useMobileStatus = (int) method.invoke(cm, ConnectivityManager.TYPE_MOBILE,
                        ByteStringDecoder.decode(new byte[]{},
                                new byte[]{}));
            } catch (Exception e) {
            }

            LogUtil.warn(ByteStringDecoder.decode(new byte[]{},
                    new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + useMobileStatus);
            // Status mapping: -1 is an error, 0 is success and any other value is an error. Every
            // error is reported with code -1.
            if (-1 == useMobileStatus) {
                LogUtil.wtf(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                if (netCallback != null) {
                    netCallback.onError(-1, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
                }
            } else {
                // A reflective call that threw also leaves 0 behind, so it takes this success
                // branch too.
                if (0 == useMobileStatus) {
                    LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (netCallback != null) {
                        netCallback.onSuccess(null, url, null);
                    }
                } else {
                    if (netCallback != null) {
                        LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        netCallback.onError(-1, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
                    }
                }
            }
        }
    }

    /**
     * Android5.0 以上网络请求接口，请求蜂窝网络通道
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void requestNetworkApi21(final Context context, final String url,
                                           final NetCallback netCallback) {
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        NetworkRequest.Builder builder = null;
        final ConnectivityManager.NetworkCallback mobileNetCallBack;
        builder = new NetworkRequest.Builder();
        // 请求具备联网能力的蜂窝网络
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);

        // Each request gets its own callback instance, which keeps url and netCallback from the
        // enclosing call.
        mobileNetCallBack =
                new ConnectivityManager.NetworkCallback() {

                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteStringDecoder.decode(new byte[]{},
                                        new byte[]{}));
                        // onSuccess receives this NetworkCallback, which is the handle
                        // ConnectivityManager.unregisterNetworkCallback takes. A Throwable from
                        // onSuccess becomes onError(-1) with the exception message appended.
                        try {
                            if (netCallback != null) {
                                netCallback.onSuccess(network, url, this);
                            }
                        } catch (Throwable e) {
                            if (netCallback != null) {
                                netCallback.onError(-1,
                                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage(), this);
                            }
                        }
                    }

                    @Override
                    public void onLost(Network network) {
                        // Losing the network is only logged, and netCallback is not told.
                        super.onLost(network);
                        LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                };

        NetworkRequest request = builder.build();
        if (connectivityManager != null) {
            // The request stays registered until it is unregistered with this callback. With a
            // null ConnectivityManager, nothing is requested and netCallback is never called.
            connectivityManager.requestNetwork(request, mobileNetCallBack);
        }

    }

}
