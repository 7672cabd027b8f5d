/*
 * Provides one process-wide SQLite helper for the downloader, opening a database whose name comes
 * from a decoded string at schema version 15. Callers reach it through getInstance. The framework
 * then calls onConfigure first, and after that onCreate for a new file, or onUpgrade or
 * onDowngrade when the stored version differs. The first getReadableDatabase call with an app
 * context available also prepares a directory named after the package and runs one extra
 * statement, with tempDirSetted recording that this succeeded.
 */
package com.ss.android.socialbase.downloader.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.io.File;

import app.util.codec.strings.StringDecoder;

public class DownloadDBHelper extends SQLiteOpenHelper {
    /**
     * Volatile so that the double-checked read in getInstance never sees a partly built helper
     * from another thread.
     */
    public static volatile DownloadDBHelper instance;
    /**
     * Turns true only after the directory step and the extra statement both finish without an
     * exception, so a failed attempt is retried on the next read.
     */
    public boolean tempDirSetted = false;

    public static DownloadDBHelper getInstance() {
        // The lock is taken only while no instance exists. The second null check inside it stops
        // two racing threads from each building a helper.
        if (instance == null) {
            synchronized (DownloadDBHelper.class) {
                if (instance == null) {
                    instance = new DownloadDBHelper();
                }
            }
        }
        return instance;
    }

    public DownloadDBHelper() {
        // Passing null as the cursor factory gives default cursors. The 15 is the target version
        // that onUpgrade's steps lead up to.
        super(
            DownloadComponentManager.getAppContext(),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            null,
            15
        );
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        Context context = DownloadComponentManager.getAppContext();
        // Skipped when the context is null. The database is then opened without the directory step
        // and the flag stays false.
        if (!tempDirSetted && context!= null) {
            try {
                String dbPath = StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{});
                File dbTempDir = new File(dbPath);
                // mkdir creates only the last path element, so this step depends on its parent
                // directory already existing.
                if (!dbTempDir.exists()) {
                    dbTempDir.mkdir();
                }
                // The statement runs on the database that super opens here. A later call to super
                // reuses that same open connection.
                super.getReadableDatabase()
                    .execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));

                tempDirSetted = true;
            } catch (Exception e) {
                // Any failure is only printed. The method still returns the readable database
                // below, and the whole step is tried again next time.
                e.printStackTrace();
            }

            return super.getReadableDatabase();
        }

        return super.getReadableDatabase();
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // WAL is turned off only when the global setting is above zero and the device runs exactly
        // API 28. On every other API level the default journal mode stays.
        if (DownloadSetting.obtainGlobal().optInt(StringDecoder.decode(new byte[]{}, new byte[]{})) > 0) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                db.disableWriteAheadLogging();
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, only when the database file has no version yet. The three statements build
        // the schema for a fresh install.
        db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
        db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
        db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overriding this replaces SQLiteOpenHelper's default, which throws on a downgrade. An
        // older stored version is kept as is, and only a debug log is written.
        if (Logger.debug()) {
            Logger.d(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Cases fall through so every step from oldVersion onward is applied.
        switch (oldVersion) {
            // For example, oldVersion 12 runs the two statements of case 12, then one each for
            // cases 13 and 14, and stops at the break.
            case 1:
                db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
                db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
                db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
                db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
            case 2:
                db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
            case 3:
                db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
            case 4:
                db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
                db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
            case 5:
                db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
                db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
            case 6:
                db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
                db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
                db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
                db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
            case 7:
                db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
                db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
            case 8:
                db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
            case 9:
                db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
            case 10:
                db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
                db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
                db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
                db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
                db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
                db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
            case 11:
                db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
            case 12:
                db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
                db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
            case 13:
                db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
            case 14:
                db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            // Versions outside 1 to 14, including 15 itself, match no step and run nothing.
            // newVersion is never read.
            default:
                break;
        }
    }
}
