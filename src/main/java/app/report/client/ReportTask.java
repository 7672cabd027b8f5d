/*
 * Runnable started by ReportManager.reportData that calls the data report service once and stores
 * the outcome in ReportManager's shared result field.
 */
package app.report.client;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import app.util.codec.ByteStringDecoder;
import app.network.codec.StringUtils;

public class ReportTask implements Runnable {
    public final ReportManager manager;
    public final DataReportRequest request;

    public ReportTask(ReportManager reportManager, DataReportRequest dataReportRequest) {
        this.manager = reportManager;
        this.request = dataReportRequest;
    }

    @Override
    public void run() {
        try {
            ReportManager.setResult(ReportManager.getService(this.manager).reportData(this.request));
        } catch (Throwable th) {
            // On any throwable a failed result is stored instead, so the polling caller stops
            // waiting; its result code is a decoded prefix followed by the stack trace text.
            ReportManager.setResult(new DataReportResult());
            ReportManager.getResult().success = false;
            ReportManager.getResult().resultCode = new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).append(StringUtils.toStackTrace(th)).toString();
            new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).append(StringUtils.toStackTrace(th));
        }
    }
}
