/*
 * Defines fault reporting: logCollect collects a log JSON string, and report submits a ReportInfo
 * and returns a ReportResult.
 */
package reporting.client;

import org.json.JSONException;

import app.security.core.module.model.ReportInfo;
import app.security.core.module.model.ReportResult;

/**
 * 报障相关接口
 */
public interface Reporter {

    boolean logCollect(String logJson) throws JSONException;

    /**
     * 上报报障信息
     */
    ReportResult report(ReportInfo reportInfo) throws InterruptedException;
}
