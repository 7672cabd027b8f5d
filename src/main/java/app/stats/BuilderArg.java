package app.stats;

import android.database.sqlite.SQLiteDatabase;

/** The schema of one table of the stats cache database: how to create and upgrade it. */
public interface BuilderArg {
    String getCreateSql();

    void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion);
}
