/*
 * Command report: reportCode marks the start and stores a response code, and reportNameLevel
 * stores name and level, then marks the end.
 */
package cn.jiguang.stat;

import android.content.Context;

import app.util.codec.StringDecoder;

public class CommandReport extends ActionReport {
    public CommandReport(Context context) {
        super(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void reportCode(int responseCode) {
        markStart();
        setResponseCode(responseCode);
    }

    public void reportNameLevel(String name, int level) {
        setName(name);
        setLevel(level);
        markEnd();
    }
}
