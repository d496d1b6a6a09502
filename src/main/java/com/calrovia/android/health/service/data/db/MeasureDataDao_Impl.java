/*
 * Implements MeasureDataDao with explicitly bound SQL. An insertion adapter maps entity fields
 * onto the six columns for INSERT OR REPLACE, and queryNoUpload maps cursor rows back into
 * entities. Both operations first check they are not inside a suspending transaction. insert wraps
 * its one statement in a transaction and returns the row id.
 */
package com.calrovia.android.health.service.data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class MeasureDataDao_Impl implements MeasureDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MeasureDataEntity> __insertionAdapterOfMeasureDataEntity;

  public MeasureDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Bind positions 1 to 6 follow the column list in createQuery. A null id binds NULL, so SQLite
    // assigns a new autoincrement id; a set id replaces any existing row with that key.
    this.__insertionAdapterOfMeasureDataEntity = new EntityInsertionAdapter<MeasureDataEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `measureData` (`id`,`measurementTime`,`sourceDataClassName`,`sourceData`,`uploadUrl`,`uploaded`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MeasureDataEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getMeasurementTime());
        if (value.getSourceDataClassName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSourceDataClassName());
        }
        if (value.getSourceData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSourceData());
        }
        if (value.getUploadUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUploadUrl());
        }
        final int _tmp;
        // true is stored as 1 and false as 0, so the uploaded=0 query finds rows never flagged.
        _tmp = value.isUploaded() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
  }

  @Override
  public long insert(MeasureDataEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted or replacing row. The transaction commits only if
      // setTransactionSuccessful is reached, so an exception rolls it back.
      long _result = __insertionAdapterOfMeasureDataEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MeasureDataEntity> queryNoUpload() {
    final String _sql = "select * from measureData  where uploaded=0";
    // The query has no bind arguments, hence 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up once by name, so the column order of select * does not
      // matter. A missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMeasurementTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measurementTime");
      final int _cursorIndexOfSourceDataClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceDataClassName");
      final int _cursorIndexOfSourceData = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceData");
      final int _cursorIndexOfUploadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrl");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      // The list is sized from the row count; no matching rows gives an empty list, never null.
      final List<MeasureDataEntity> _result = new ArrayList<MeasureDataEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MeasureDataEntity _item;
        _item = new MeasureDataEntity();
        final Long _tmpId;
        // The isNull check keeps a NULL id as null instead of reading it as a number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final long _tmpMeasurementTime;
        _tmpMeasurementTime = _cursor.getLong(_cursorIndexOfMeasurementTime);
        _item.setMeasurementTime(_tmpMeasurementTime);
        final String _tmpSourceDataClassName;
        _tmpSourceDataClassName = _cursor.getString(_cursorIndexOfSourceDataClassName);
        _item.setSourceDataClassName(_tmpSourceDataClassName);
        final String _tmpSourceData;
        _tmpSourceData = _cursor.getString(_cursorIndexOfSourceData);
        _item.setSourceData(_tmpSourceData);
        final String _tmpUploadUrl;
        _tmpUploadUrl = _cursor.getString(_cursorIndexOfUploadUrl);
        _item.setUploadUrl(_tmpUploadUrl);
        final boolean _tmpUploaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUploaded);
        // Any nonzero stored value reads as true.
        _tmpUploaded = _tmp != 0;
        _item.setUploaded(_tmpUploaded);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
