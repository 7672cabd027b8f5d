/*
 * Stores the WeChat app id statically for LoginHelper and registers that id through a new WeChat
 * API instance.
 */
package app.login;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxAppRegistry {

    public static String appId;

    public static void register(Context context, String id) {
        appId = id;
        IWXAPI api = WXAPIFactory.createWXAPI(context, null, false);
        api.registerApp(id);
    }
}
