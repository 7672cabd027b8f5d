// Stand-in for Alipay's device report service (com.alipay.tscenter.biz.rpc.report.general.DataReportService),
// called through the mobile RPC factory.
package com.alipay.tscenter.biz.rpc.report.general;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public interface DataReportService {
    DataReportResult reportData(DataReportRequest request);
}
