package cn.jiguang.api;

/** The SDKs that run on the core connection. */
public enum SdkType {
    JCORE, JPUSH, JANALYTICS, JSHARE, JVERIFICATION
}
