/*
 * Declares a Room database with one table of Record entities, reached through recordDao(), and
 * lazily builds one shared instance that getDatabase returns to every caller.
 */
package com.weldeza.stepcount.mine.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.util.codec.ByteStringDecoder;
import app.main.feature.ui.db.Record;
import app.main.feature.ui.db.RecordDao;

@Database(
        entities = {Record.class},  //对应表
        version = 1,      //版本号
        exportSchema = false
)
public abstract class MyRoomDataBase extends RoomDatabase {

    public abstract RecordDao recordDao();   //Dao 类

    //双锁机制，防止生成多个实例
    public static MyRoomDataBase instance;
    public static String databaseName = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 返回DataBase 实例对象
     */
    public static MyRoomDataBase getDatabase(Context context) {
        // The unlocked check skips synchronisation once the instance exists; the second check
        // under the lock stops two racing threads from both building a database.
        if (instance == null) {
            synchronized (MyRoomDataBase.class) {
                if (instance == null) {
                    // Later calls ignore their context and get this first instance;
                    // allowMainThreadQueries lets DAO calls run on the main thread without Room
                    // rejecting them.
                    instance = Room.databaseBuilder(context, MyRoomDataBase.class, databaseName)
                            .allowMainThreadQueries()
                            .build();
                }
            }

        }
        return instance;
    }
}
