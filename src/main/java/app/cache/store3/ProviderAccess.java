package app.cache.store3;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** Reads a value kept in the account provider's key/value cache table. */
public final class ProviderAccess {
    private ProviderAccess() {
    }

    public static String getValue(Context context, String key) {
        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        try (Cursor cursor = db.query("cache", new String[]{"value"}, "key = ?", new String[]{key}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
