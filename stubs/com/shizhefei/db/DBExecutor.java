// Stand-in for com.shizhefei.db.DBExecutor (a small SQLite ORM that is not on a registry): stores
// beans in the tables their @Table/@Id annotations describe, one database per app; values always
// go in as SQL parameters. Writes return false and queries null when SQLite fails.
package com.shizhefei.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.shizhefei.db.database.DBHelper;
import com.shizhefei.db.exception.DbException;
import com.shizhefei.db.sql.SqlFactory;
import com.shizhefei.db.sql.Sql;
import com.shizhefei.db.table.Table;
import com.shizhefei.db.table.TableFactory;

import java.util.ArrayList;
import java.util.List;

public class DBExecutor {
    private static DBExecutor instance;
    private final Context context;
    private final DBHelper helper;

    private DBExecutor(Context context) {
        this.context = context;
        helper = new DBHelper(context);
    }

    public static synchronized DBExecutor getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DBExecutor(app);
        }
        return instance;
    }

    public DBHelper getDBHelper() {
        return helper;
    }

    /** The table is made on first use. */
    private SQLiteDatabase open(Class<?> clazz) {
        SQLiteDatabase db = helper.getDatabase();
        db.execSQL(TableFactory.getTable(clazz).getCreateSql());
        return db;
    }

    public boolean tableIsExist(Class<?> clazz) {
        Cursor c = helper.getDatabase().rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{TableFactory.getTable(clazz).getName()});
        try {
            return c.moveToFirst() && c.getInt(0) > 0;
        } finally {
            c.close();
        }
    }

    public void createTableIfNotExist(SQLiteDatabase db, Table table) throws DbException {
        try {
            db.execSQL(table.getCreateSql());
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public boolean insert(Object bean) {
        Table table = TableFactory.getTable(bean.getClass());
        boolean generated = table.isIdGenerated(bean);
        try {
            long rowId = open(bean.getClass()).insertOrThrow(table.getName(), null, table.toValues(bean, !generated));
            if (generated) {
                table.setId(bean, rowId);
            }
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    /** All rows or none. */
    public boolean insertAll(List<?> beans) {
        if (beans.isEmpty()) {
            return true;
        }
        SQLiteDatabase db = open(beans.get(0).getClass());
        db.beginTransaction();
        try {
            for (Object bean : beans) {
                if (!insert(bean)) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    public boolean updateById(Object bean) {
        Table table = TableFactory.getTable(bean.getClass());
        try {
            return open(bean.getClass()).update(table.getName(), table.toValues(bean, false),
                    table.getIdName() + " = ?", new String[]{String.valueOf(table.getId(bean))}) > 0;
        } catch (SQLException e) {
            return false;
        }
    }

    public boolean deleteById(Class<?> clazz, Object id) {
        Table table = TableFactory.getTable(clazz);
        try {
            return open(clazz).delete(table.getName(), table.getIdName() + " = ?", new String[]{String.valueOf(id)}) > 0;
        } catch (SQLException e) {
            return false;
        }
    }

    public boolean deleteAll(Class<?> clazz) {
        try {
            open(clazz).delete(TableFactory.getTable(clazz).getName(), null, null);
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    public long count(Class<?> clazz) {
        return DatabaseUtils.queryNumEntries(open(clazz), TableFactory.getTable(clazz).getName());
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return executeQuery(SqlFactory.find(clazz));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> executeQuery(Sql sql) {
        Table table = TableFactory.getTable(sql.getTableClass());
        try (Cursor c = open(sql.getTableClass()).rawQuery(sql.getSql(), sql.getArgs())) {
            List<T> rows = new ArrayList<>();
            while (c.moveToNext()) {
                rows.add((T) table.fromCursor(c));
            }
            return rows;
        } catch (SQLException e) {
            return null;
        }
    }

    public <T> T executeQueryGetFirstEntry(Sql sql) {
        List<T> rows = executeQuery(sql);
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }

    /** Runs raw statements (e.g. a delete) on the tables they name. */
    public boolean execute(Sql... sqls) {
        try {
            for (Sql sql : sqls) {
                open(sql.getTableClass()).execSQL(sql.getSql(), sql.getArgs());
            }
            return true;
        } catch (SQLException e) {
            return false;
        }
    }
}
