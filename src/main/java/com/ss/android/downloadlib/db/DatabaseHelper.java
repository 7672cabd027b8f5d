/*
 * Opens the event database at schema version 1, creating its table through one statement in
 * onCreate and rebuilding it on upgrade; EventDatabase opens it through this helper and reuses
 * columns as its query projection.
 */
package com.ss.android.downloadlib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import app.util.codec.ByteStringDecoder;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Four column names, passed as the projection by EventDatabase.hasRecord.
     */
    public static final String[] columns;

    static {
        columns = new String[]{
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
        };
    }

    public DatabaseHelper(@Nullable Context context) {
        super(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // Recreates the schema after the upgrade statement, so every version change ends in the
        // layout that onCreate builds.
        onCreate(db);
    }
}
