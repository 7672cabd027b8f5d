/*
 * Keeps a record of events per id and tag in a local SQLite table backed by DatabaseHelper. One
 * shared instance opens the database once; if that fails the handle stays null and every method
 * becomes a no-op or returns false. insertRecord writes a row and then prunes rows against a
 * 14-day cutoff, and hasRecord looks for a row using the same cutoff, id and tag. Two helpers read
 * a global download setting to choose a mode.
 */
package com.ss.android.downloadlib.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class EventDatabase {
    public static volatile EventDatabase instance;
    /**
     * Null when opening failed in the constructor; every method checks it and isOpen before use.
     */
    public SQLiteDatabase database;

    public EventDatabase() {
        SQLiteOpenHelper helper = new DatabaseHelper(DownloadGlobals.getContext());
        try {
            // Failures are reported rather than thrown, so getInstance never fails but may return
            // an instance without a database.
            database = helper.getWritableDatabase();
        } catch (Throwable throwable) {
            ExceptionReporter.getInstance()
                    .reportException(throwable, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static EventDatabase getInstance() {
        // Double-checked locking on the volatile field creates at most one instance.
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase();
                }
            }
        }
        return instance;
    }

    public void insertRecord(long id, String ext) {
        if (database != null && database.isOpen() && id > 0 && !TextUtils.isEmpty(ext)) {
            try {
                JSONObject extObj = new JSONObject(ext);
                String tag = extObj.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                // Records without a tag are ignored entirely; this return also skips the pruning
                // below.
                if (TextUtils.isEmpty(tag)) return;

                ContentValues cv = new ContentValues();
                cv.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), id);
                cv.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), tag);
                cv.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());

                database.insert(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, cv);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs even when the insert threw, since the catch falls through; a malformed ext then
            // fails again inside deleteRecord and is only logged.
            deleteRecord(id, ext);
        }
    }

    private void deleteRecord(long id, String ext) {
        if (database != null && database.isOpen() && id > 0 && !TextUtils.isEmpty(ext)) {
            try {
                JSONObject extObj = new JSONObject(ext);
                String tag = extObj.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                if (TextUtils.isEmpty(tag)) return;

                String whereClause = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                // The cutoff is now minus 14 days, 1,209,600,000 ms; at now = 2,000,000,000,000 it
                // is 1,998,790,400,000. Arguments bind in order: cutoff, id, tag.
                String[] whereArgs = new String[]{
                        String.valueOf(System.currentTimeMillis() - 14 * 24 * 60 * 60 * 1000L),
                        String.valueOf(id),
                        tag
                };
                String tableName = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                database.delete(tableName, whereClause, whereArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean hasRecord(long id, String ext) {
        if (database == null || !database.isOpen() || id <= 0 ||
                TextUtils.isEmpty(ext)) return false;

        Cursor cursor = null;
        try {
            JSONObject extObj = new JSONObject(ext);
            String tag = extObj.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(tag)) return false;

            String selection = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            String[] selectionArgs = new String[]{
                    String.valueOf(System.currentTimeMillis() - 14 * 24 * 60 * 60 * 1000L),
                    String.valueOf(id),
                    tag
            };

            cursor = database.query(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), DatabaseHelper.columns, selection, selectionArgs, null, null, null, null);
            // Only existence matters; any parse or query error yields false, and the cursor is
            // closed in finally on every path.
            return cursor.getCount() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return false;
    }

    public boolean isModeTwoEnabled() {
        DownloadSetting config = DownloadSetting.obtainGlobal();
        // Defaults to 0 when the setting is absent, which makes this false.
        return config.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 2;
    }

    public boolean isModeOneEnabled() {
        DownloadSetting config = DownloadSetting.obtainGlobal();
        // Same default of 0; true only for an exact value of 1.
        return config.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 1;
    }
}
