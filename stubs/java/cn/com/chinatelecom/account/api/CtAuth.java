// Stand-in for the China Telecom account SDK (cn.com.chinatelecom.account.api.CtAuth), not served by
// any registry. It does not reach the carrier: it answers as a phone without a SIM or mobile data
// would.
package cn.com.chinatelecom.account.api;

import android.content.Context;

import org.json.JSONObject;

public class CtAuth {
    private static final CtAuth INSTANCE = new CtAuth();

    private Context context;
    private String appId;
    private TraceLogger logger;

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret, TraceLogger logger) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appId = appId;
        this.logger = logger;
    }

    public void requestPreLogin(CtSetting setting, ResultListener listener) {
        JSONObject json = new JSONObject();
        try {
            int code = CarrierEnvironment.check(context);
            json.put("result", code);
            json.put("msg", code == 80800 ? "no sim card" : "mobile data is off");
        } catch (Exception ignored) {
        }
        if (logger != null) {
            logger.info("CtAuth", "preLogin " + appId + " -> " + json);
        }
        if (listener != null) {
            listener.onResult(json.toString());
        }
    }
}
