// Stand-in for com.shizhefei.db (DBExecutor, a small SQLite ORM that is not on a registry):
// opens the app's one database file; tables are made from the beans on first use.
package com.shizhefei.db.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    public DBHelper(Context context) {
        super(context, "dbexecutor.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Reopens the database when a caller has closed it. */
    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }
}
