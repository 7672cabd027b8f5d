/*
 * Singleton client that sends compressed log text to one remote service and data report requests
 * to another, both set up from the context and hash string on first use. reportData starts a
 * ReportTask on a new thread and polls the static lastResult field until the task fills it in.
 * Both classes share that field, and reportData clears it before each run.
 */
package app.report.client;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.android.phone.mrpc.core.h;
import com.alipay.android.phone.mrpc.core.w;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;
import app.network.codec.StringUtils;

public class ReportManager implements LogReporter {
    /**
     * Created once by getInstance; later calls get this instance whatever arguments they pass.
     */
    public static ReportManager instance;
    /**
     * Written by ReportTask on its background thread and read by the polling loop in reportData.
     */
    public static DataReportResult lastResult;
    public w rpcFactory = null;
    public BugTrackMessageService bugTrackService = null;
    public DataReportService dataReportService = null;

    public ReportManager(Context context, String md5Str) {
        aa config = new aa();
        config.a(md5Str);
        this.rpcFactory = new h(context);
        this.bugTrackService = this.rpcFactory.a(BugTrackMessageService.class, config);
        this.dataReportService = this.rpcFactory.a(DataReportService.class, config);
    }


    public static synchronized ReportManager getInstance(Context context, String md5Str) {
        ReportManager reportManager;
        synchronized (ReportManager.class) {
            if (instance == null) {
                instance = new ReportManager(context, md5Str);
            }
            reportManager = instance;
        }
        return reportManager;
    }

    public static DataReportService getService(ReportManager reportManager) {
        return reportManager.dataReportService;
    }

    public static DataReportResult getResult() {
        return lastResult;
    }

    public static DataReportResult setResult(DataReportResult dataReportResult) {
        lastResult = dataReportResult;
        return dataReportResult;
    }

    @Override
    public boolean logCollect(String log) throws JSONException {
        // Empty input returns false without any remote call.
        if (StringUtils.isEmpty(log)) {
            return false;
        }
        boolean result = false;
        if (this.bugTrackService != null) {
            String bugTrackResult = null;
            try {
                // Any failure while compressing or sending is swallowed, which leaves
                // bugTrackResult null so the method returns false.
                bugTrackResult = this.bugTrackService.logCollect(StringUtils.compressWithHeader(log));
            } catch (Throwable th) {
                // a failed call leaves the result empty
            }
            if (!StringUtils.isEmpty(bugTrackResult)) {
                // The reply is parsed as JSON, and one Boolean field in it becomes the return
                // value.
                result = ((Boolean) new JSONObject(bugTrackResult).get(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))).booleanValue();
            }
        }
        return result;
    }

    @Override
    public DataReportResult reportData(DataReportRequest dataReportRequest) throws InterruptedException {
        if (dataReportRequest == null) {
            return null;
        }
        // If the service is missing, no task runs and whatever lastResult already holds is
        // returned.
        if (this.dataReportService != null) {
            // Cleared first so the loop waits for this run's result rather than stopping on one
            // left from an earlier call.
            lastResult = null;
            new Thread(new ReportTask(this, dataReportRequest)).start();
            // poll for the background result for up to 300 seconds
            int i = 300000;
            // At 50 ms per pass the loop runs at most 6001 times, for i from 300000 down to 0, and
            // the method returns null if nothing arrived.
            while (lastResult == null && i >= 0) {
                Thread.sleep(50);
                i -= 50;
            }
        }
        return lastResult;
    }
}
