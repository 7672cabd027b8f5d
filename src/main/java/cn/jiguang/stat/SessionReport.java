/*
 * Session report: reportCode marks the start and stores a response code, and reportName stores the
 * name, then marks the end.
 */
package cn.jiguang.stat;

import android.content.Context;

import app.util.codec.StringDecoder;

public class SessionReport extends ActionReport {
    public SessionReport(Context context) {
        super(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void reportCode(int responseCode) {
        markStart();
        setResponseCode(responseCode);
    }

    public void reportName(String name) {
        setName(name);
        markEnd();
    }
}
