/*
 * Service report: reportCode marks the start and stores a response code, and reportDetail stores
 * name, level and detail, then marks the end.
 */
package cn.jiguang.stat;

import android.content.Context;

import app.util.codec.StringDecoder;

public class ServiceReport extends ActionReport {
    public ServiceReport(Context context) {
        super(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void reportCode(int responseCode) {
        markStart();
        setResponseCode(responseCode);
    }

    public void reportDetail(String name, int level, String detail) {
        setName(name);
        setLevel(level);
        setDetail(detail);
        markEnd();
    }
}
