package cn.jiguang.api;

/** Told how a report handed to the core ended: 0 when it was sent, else the failure code. */
public interface ReportCallBack {
    void onFinish(int responseCode);
}
