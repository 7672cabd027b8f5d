/*
 * Reads one string from the first row of a content provider query whose URI depends on the request
 * type: type 0 uses a fixed URI, while types 1 and 2 each append the given value to their own base
 * URI. It returns null when no cursor, no row or an exception occurs.
 */
package cn.jiguang.q;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.jiguang.action2.d;

import lib.app.util.codec.StringDecoder;

public class a {
    public Context a_4;

    public a(Context context) {
        this.a_4 = context;
    }

    public String a(int type, String value) {
        String result = null;
        try {
            Uri uri = null;
            // Any other type leaves uri null, so the query fails and the catch returns null.
            if (type == 0) {
                uri = Uri.parse(d.g(StringDecoder.decode(new byte[]{}, new byte[]{})));
            } else if (type == 1) {
                uri = Uri.parse(d.g(StringDecoder.decode(new byte[]{}, new byte[]{})) + value);
            } else if (type == 2) {
                uri = Uri.parse(d.g(StringDecoder.decode(new byte[]{}, new byte[]{})) + value);
            }
            Cursor cursor = a_4.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // Only the first row is read; further rows are ignored.
                if (cursor.moveToNext()) {
                    result = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
                cursor.close();
            } else {
                cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // result is still null when the cursor was null or empty.
            return result;
        } catch (Exception e) {
            cn.jiguang.filelog.Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            return result;
        }
    }
}
