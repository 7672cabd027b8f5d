/*
 * Retry report filled in two steps: reportStatus marks the start and records the codes, and
 * reportDetail adds name, level and detail, then marks the end.
 */
package cn.jiguang.stat;

import android.content.Context;

import app.util.codec.StringDecoder;

public class RetryReport extends ActionReport {
    public RetryReport(Context context) {
        super(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void reportStatus(int status) {
        markStart();
        setResponseCode(status);
        // For zero the response code stays 0. A non-zero status becomes status code and response
        // code 1, so 4 gives response 1 and status 4.
        if (status != 0) {
            setResponseCode(1);
            setStatusCode(status);
        }
    }

    public void reportDetail(String name, int level, String detail) {
        setName(name);
        setLevel(level);
        setDetail(detail);
        markEnd();
    }
}
