/*
 * Contract for sending a log string, or a data report request, to a remote service and returning
 * the outcome.
 */
package app.report.client;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

public interface LogReporter {
    boolean logCollect(String str) throws JSONException;
    DataReportResult reportData(DataReportRequest dataReportRequest) throws InterruptedException;
}
