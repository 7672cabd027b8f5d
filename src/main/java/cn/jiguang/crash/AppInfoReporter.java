/*
 * Sends stored crash records as one JSON report on a SafeRunnable task and deletes them only when
 * the send finishes with response code 0. runTask resolves the application context, buildReport
 * wraps the records with the service name, base device fields and an optional remote payload, and
 * ReportSender reports back through onFinish.
 */
package cn.jiguang.crash;

import android.content.Context;

import cn.jiguang.api.ReportCallBack;
import cn.jiguang.d.DeviceInfo;
import cn.jiguang.executor.SafeRunnable;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.helper.ActionHelper;
import cn.jiguang.internal.JConstants;
import cn.jiguang.report.ReportSender;
import cn.jiguang.util2.PackageUtils;
import lib.app.util.codec.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppInfoReporter extends SafeRunnable implements ReportCallBack {

    public AppInfoReporter() {
        this.threadName = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    private JSONObject buildReport(Context context) {
        JSONArray crashArray = CrashHandler.getRecords(context);
        if (crashArray == null) {
            // No records means no report, so runTask sends nothing.
            return null;
        }

        JSONObject reportMsg = new JSONObject();

        // Any exception while filling in fields is swallowed, so a partly filled object is still
        // returned and sent.
        try {
            reportMsg.put(StringDecoder.decode(new byte[]{}, new byte[]{}), crashArray);
            reportMsg.put(StringDecoder.decode(new byte[]{}, new byte[]{}), PackageUtils.queryServiceName(context));
            DeviceInfo.appendBaseInfo(context, reportMsg, StringDecoder.decode(new byte[]{}, new byte[]{}));

            Object object = ActionHelper.getRemoteValue(context);

            JSONObject payload = object instanceof JSONObject ? (JSONObject) object : null;

            // The remote value is added only when it is a non-empty JSONObject.
            if (payload != null && payload.length() > 0) {
                reportMsg.put(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
            }
        } catch (Exception e) {
        }

        return reportMsg;
    }

    @Override
    public void runTask() {
        try {
            Context appContext = JConstants.getAppContext(null);
            if (appContext == null) {
                Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }

            JSONObject record = buildReport(appContext);

            if (record != null) {
                ReportSender.send(appContext, record, this);
            }
        } catch (Throwable t) {
            Logger2.errorConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + t);
        }
    }

    @Override
    public void onFinish(int responseCode) {
        Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + responseCode);

        if (responseCode == 0) {
            // Any other code leaves the records in place for the next run.
            CrashHandler.deleteRecords(JConstants.getAppContext(null));
        }
    }
}
