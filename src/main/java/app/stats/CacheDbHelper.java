/*
 * Supplies the create statement for a single table named a, built only if it does not exist yet,
 * and leaves onUpgrade empty so version changes do nothing.
 */
package app.stats;

import android.database.sqlite.SQLiteDatabase;

public final class CacheDbHelper implements BuilderArg {
    @Override
    public String getCreateSql() {
        return "CREATE TABLE IF NOT EXISTS a (_id INTEGER PRIMARY KEY,k TEXT ,v BLOB,a INTEGER,v_c INTEGER,m_n TEXT,ut INTEGER);";
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
