package cn.jiguang.altinfo;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import cn.jiguang.provider.ProviderQuery;

/**
 * The advertising ids (OAID, VAID, AAID) another vendor's id provider answers for a package:
 * {@link #prepare} asks the provider once (the own package when none is given), the getters read
 * the answer; all empty where the device has no such provider.
 */
public class AltDeviceInfo {
    private final Context context;
    private JSONObject ids = new JSONObject();

    public AltDeviceInfo(Context context) {
        this.context = context;
    }

    public void prepare(String packageName) {
        String pkg = TextUtils.isEmpty(packageName) ? context.getPackageName() : packageName;
        try {
            String answer = ProviderQuery.queryProviderWithArg(context, pkg, Uri.parse("content://" + pkg));
            ids = TextUtils.isEmpty(answer) ? new JSONObject() : new JSONObject(answer);
        } catch (Throwable e) {
            ids = new JSONObject();
        }
    }

    public String getFirstId() {
        return ids.optString("oaid", "");
    }

    public String getSecondId() {
        return ids.optString("vaid", "");
    }

    public String getThirdId() {
        return ids.optString("aaid", "");
    }
}
