/*
 * Looks up one value in a content provider whose URI is set when the object is built. The key is
 * passed as the only selection argument, and one named column is read from the first row.
 */
package cn.jiguang.cache6;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import cn.jiguang.action2.d;

import app.util.codec.ByteStringDecoder;

public class ProviderQuery {
    public Context context;
    public String uriString = "";

    public ProviderQuery(Context context2) {
        this.context = context2;
        this.uriString = d.g(ByteStringDecoder.decode(new byte[0],
                new byte[0]));
    }

    public String queryValue(String str) {
        // A null or empty key returns "" at once, without a query to the resolver.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String str2 = null;
        try {
            // The projection and selection are null and only selectionArgs carries the key, so how
            // the key is matched is up to the provider.
            Cursor query = this.context.getContentResolver().query(Uri.parse(this.uriString), null,
                    null, new String[]{str}, null);
            if (query != null) {
                // Only the first row is read; any further rows are ignored.
                if (query.moveToNext()) {
                    str2 = query.getString(query.getColumnIndex(ByteStringDecoder.decode(new byte[0],
                            new byte[0])));
                }
                query.close();
            } else {
                cn.jiguang.logger.Logger2.debug(ByteStringDecoder.decode(new byte[0],
                        new byte[0]), ByteStringDecoder.decode(new byte[0],
                        new byte[0]));
            }
        } catch (Exception e) {
            cn.jiguang.logger.Logger2.warn(ByteStringDecoder.decode(new byte[0],
                    new byte[0]), ByteStringDecoder.decode(new byte[0],
                    new byte[0]) + e.getMessage());
        }
        // Returns null when the cursor is null, when it has no rows, or when the query throws.
        // This differs from the "" returned for an empty key.
        return str2;
    }
}
