package cn.jiguang.cache6;

import android.content.Context;
import android.text.TextUtils;

/**
 * The three advertising ids (OAID, VAID, AAID) a vendor id provider serves, read through
 * {@link ProviderQuery}; empty where the device has no such provider.
 */
public class BasicDeviceInfo {
    private final ProviderQuery query;

    public BasicDeviceInfo(Context context) {
        this.query = new ProviderQuery(context);
    }

    private String read(String key) {
        String value = query.queryValue(key);
        return TextUtils.isEmpty(value) ? "" : value;
    }

    public String getFirstId() {
        return read("OAID");
    }

    public String getSecondId() {
        return read("VAID");
    }

    public String getThirdId() {
        return read("AAID");
    }
}
