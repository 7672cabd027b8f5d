// Stand-in for Alipay's log collect service (com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService),
// called through the mobile RPC factory.
package com.alipay.tscenter.biz.rpc.deviceFp;

public interface BugTrackMessageService {
    String logCollect(String log);
}
