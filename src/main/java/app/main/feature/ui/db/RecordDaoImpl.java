/*
 * Implements RecordDao directly over a RoomDatabase. Inserts go through an EntityInsertionAdapter,
 * whose bind step fills statement slots 1 to 3 from a Record's id, time and record, and each
 * insert call is wrapped in a transaction. getAll runs a pooled query, maps each cursor row back
 * into a Record, and releases the cursor and statement in a finally block.
 */
package app.main.feature.ui.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.codec.ByteStringDecoder;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordDaoImpl implements RecordDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Record> __insertionAdapterOfRecord;

  public RecordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Built once in the constructor and reused by every insert call.
    this.__insertionAdapterOfRecord = new EntityInsertionAdapter<Record>(__db) {
      @Override
      public String createQuery() {
         return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Record value) {
        // Slot numbers must match the column order of the statement that createQuery returns. Null
        // fields are bound as SQL NULL rather than passed to bindString.
        stmt.bindLong(1, value.id);
        if (value.time == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.time);
        }
        if (value.record == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.record);
        }
      }
    };
  }

  @Override
  public List<Record> getAll() {
     ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    final String _sql = 
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    // The query takes no bind arguments, and the pooled statement is released in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once before the loop, and getColumnIndexOrThrow fails at once
      // if a column is absent from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
      final int _cursorIndexOfRecord = CursorUtil.getColumnIndexOrThrow(_cursor, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
      // The list is presized to the row count, so an empty table yields an empty list, not null.
      final List<Record> _result = new ArrayList<Record>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Record _item;
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        final String _tmpRecord;
        if (_cursor.isNull(_cursorIndexOfRecord)) {
          _tmpRecord = null;
        } else {
          _tmpRecord = _cursor.getString(_cursorIndexOfRecord);
        }
        _item = new Record(_tmpTime,_tmpRecord);
        // The id is not a constructor argument, so it is assigned after the object is built.
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(Record... records) {
    __db.assertNotSuspendingTransaction();
    // All records in one call share a transaction. If any insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back the whole batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecord.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // No type converters are listed, because every column maps to a long or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
