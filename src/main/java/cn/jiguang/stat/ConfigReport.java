/*
 * Config report filled in one call. reportFull sets name, level, detail and status code but calls
 * neither markStart nor markEnd, so both marks stay 0 unless a caller sets them.
 */
package cn.jiguang.stat;

import android.content.Context;

import app.util.codec.StringDecoder;

public class ConfigReport extends ActionReport {
    public ConfigReport(Context context) {
        super(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    
    public void reportFull(String name, int level, String detail,int statusCode) {
        setName(name);
        setLevel(level);
        setDetail(detail);
        setStatusCode(statusCode);
    }
}
