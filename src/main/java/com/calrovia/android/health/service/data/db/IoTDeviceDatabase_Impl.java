/*
 * The concrete Room database behind IoTDeviceDatabase. Its open helper creates, validates and
 * drops the measureData table; it also provides an invalidation tracker watching that table, table
 * clearing, and a DAO created on first use. Room calls createOpenHelper and
 * createInvalidationTracker while it builds the database. The identity string written into
 * room_master_table is the one handed to RoomOpenHelper, and Room checks it on later opens against
 * the schema this code expects.
 */
package com.calrovia.android.health.service.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class IoTDeviceDatabase_Impl extends IoTDeviceDatabase {
  /**
   * volatile, so the double-checked creation in getMeasureDataDao gives other threads a fully
   * built DAO.
   */
  private volatile MeasureDataDao _measureDataDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(1) carries schema version 1, matching the @Database version on IoTDeviceDatabase.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is an autoincrement key. measurementTime and uploaded are NOT NULL because the entity
        // holds them as primitives, and uploaded stores 0 or 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `measureData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `measurementTime` INTEGER NOT NULL, `sourceDataClassName` TEXT, `sourceData` TEXT, `uploadUrl` TEXT, `uploaded` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2412ee5c2ed55669643cf72b8a350d2c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `measureData`");
        // Registered callbacks hear about the destructive migration only after the table is
        // dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the opened database and starts invalidation tracking on it before any registered
        // onOpen callbacks run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected layout of the table. Each column gives its name, type, not-null flag and
        // primary-key position (1 for id, 0 for the rest), with no default value.
        final HashMap<String, TableInfo.Column> _columnsMeasureData = new HashMap<String, TableInfo.Column>(6);
        _columnsMeasureData.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsMeasureData.put("measurementTime", new TableInfo.Column("measurementTime", "INTEGER", true, 0, null, 1));
        _columnsMeasureData.put("sourceDataClassName", new TableInfo.Column("sourceDataClassName", "TEXT", false, 0, null, 1));
        _columnsMeasureData.put("sourceData", new TableInfo.Column("sourceData", "TEXT", false, 0, null, 1));
        _columnsMeasureData.put("uploadUrl", new TableInfo.Column("uploadUrl", "TEXT", false, 0, null, 1));
        _columnsMeasureData.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeasureData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeasureData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMeasureData = new TableInfo("measureData", _columnsMeasureData, _foreignKeysMeasureData, _indicesMeasureData);
        final TableInfo _existingMeasureData = TableInfo.read(_db, "measureData");
        // Any difference in columns, foreign keys or indices, such as a missing uploadUrl column,
        // fails validation. The failure message shows both the expected and the found layout.
        if (! _infoMeasureData.equals(_existingMeasureData)) {
          return new RoomOpenHelper.ValidationResult(false, "measureData(com.calrovia.android.health.service.data.db.MeasureDataEntity).\n"
                  + " Expected:\n" + _infoMeasureData + "\n"
                  + " Found:\n" + _existingMeasureData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2412ee5c2ed55669643cf72b8a350d2c", "e7c56e046c819d0dd389cbd7b620d012");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "measureData");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `measureData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, a full WAL checkpoint runs. VACUUM then reclaims the freed
      // space, but only when no outer transaction is open, because SQLite refuses VACUUM inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MeasureDataDao getMeasureDataDao() {
    // Double-checked creation: the lock is taken only on the first calls, and the DAO is built at
    // most once.
    if (_measureDataDao != null) {
      return _measureDataDao;
    } else {
      synchronized(this) {
        if(_measureDataDao == null) {
          _measureDataDao = new MeasureDataDao_Impl(this);
        }
        return _measureDataDao;
      }
    }
  }
}
