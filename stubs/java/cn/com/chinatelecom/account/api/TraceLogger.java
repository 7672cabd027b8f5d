// Stand-in for the China Telecom account SDK's log hook (not served by any registry).
package cn.com.chinatelecom.account.api;

public interface TraceLogger {
    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg, Throwable e);
}
