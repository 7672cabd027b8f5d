/*
 * Room data-access contract for Record rows: read every row, or insert one or more in a single
 * call.
 */
package app.main.feature.ui.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface RecordDao {

    @Query("SELECT * FROM roomentity")
    List<Record> getAll();

    @Insert
    void insert(Record... records);

}
