// Stand-in for the served SDK's WXAPIFactory (wechat-sdk-android 6.8.0): it stays because the served one's
// registerApp calls channel.a.a.a(Context, a.a), which the first commit's channel/a/a.java (built from the tree)
// does not have (its nested class is a_2): NoSuchMethodError. It makes the served API object and registers
// as the SDK does, through the tree's class; that stops on the hidden digest name of its checksum (a null
// digest), which this class answers as a failed registration. handleIntent, sendReq and the rest are served.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.channel.a.a;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new BaseWXApiImplV10(context, appId, checkSignature, 2) {
            @Override
            public boolean registerApp(String id, long flags) {
                if (!WXApiImplComm.validateAppSignatureForPackage(context, "com.tencent.mm", checkSignature)) {
                    return false;
                }
                if (id != null) {
                    appId = id;
                }
                a.a_2 data = new a.a_2();
                data.a = "com.tencent.mm";
                data.b = "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER";
                data.c = "weixin://registerapp?appid=" + appId;
                data.d = flags;
                try {
                    return a.a(context, data);
                } catch (NullPointerException hiddenDigestName) {
                    return false;
                }
            }
        };
    }
}
