package app.shared.common.user.report;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.common.user.VipInfoStore;
import app.encoding.lookup.SdkFacade;
import app.login.store.AccountStore;
import app.sdk.account.core.data.MessageRecord;

/** The account part of a report (feedback, crash): who is signed in and their VIP state. */
public final class ClassUtil {
    private ClassUtil() {
    }

    public static JSONObject buildReport() {
        JSONObject report = new JSONObject();
        try {
            MessageRecord record = AccountStore.get(SdkFacade.getContext());
            report.put("logged_in", record != null);
            if (record != null) {
                report.put("user_id", record.userId);
                report.put("login_type", record.type);
            }
            report.put("vip", VipInfoStore.isVip());
            report.put("lifetime_vip", VipInfoStore.isLifetimeVip());
            report.put("vip_expire_time", VipInfoStore.getExpireTime());
        } catch (JSONException ignored) {
        }
        return report;
    }
}
