/*
 * Lazily creates a single Reporter whose calls are delegated to a LogReporter obtained from
 * ReportFactory. getInstance must succeed with a non-null context before logCollect or report is
 * called, since both use the static logReporterInstance it sets. report maps the ReportInfo to a
 * request and maps the returned data back to a ReportResult.
 */
package reporting.client;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import org.json.JSONException;

import app.security.core.module.model.ReportInfo;
import app.security.core.module.model.ReportResult;
import app.security.core.module.model.ReportMapper;
import app.report.client.LogReporter;
import app.report.client.ReportFactory;

public class ReportClient implements Reporter {

    public static Reporter reporter;
    public static LogReporter logReporterInstance;

    /**
     * 获取Reporter实例，已做单例处理
     */
    public static Reporter getInstance(Context context, String appName) {
        // A null context returns null without creating anything. A later call that passes a
        // context still builds the instance.
        if (context == null) {
            return null;
        }
        // appName takes effect only in the call that creates the instance; names passed in later
        // calls are ignored.
        if (reporter == null) {
            logReporterInstance = ReportFactory.getLogReporter(context, appName);
            reporter = new ReportClient();
        }
        return reporter;
    }

    @Override
    public boolean logCollect(String logJson) throws JSONException {
        return logReporterInstance.logCollect(logJson);
    }

    @Override
    public ReportResult report(ReportInfo reportInfo) throws InterruptedException {
        DataReportRequest request = ReportMapper.toRequest(reportInfo);
        return ReportMapper.toResult(logReporterInstance.reportData(request));
    }
}
