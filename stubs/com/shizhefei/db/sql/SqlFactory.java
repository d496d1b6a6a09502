// Stand-in for com.shizhefei.db (DBExecutor, a small SQLite ORM that is not on a registry):
// builds the statements of a bean's table.
package com.shizhefei.db.sql;

import com.shizhefei.db.table.TableFactory;

public class SqlFactory {
    public static FindSql find(Class<?> clazz) {
        return new FindSql(clazz);
    }

    public static String dropTable(Class<?> clazz) {
        return "DROP TABLE IF EXISTS " + TableFactory.getTable(clazz).getName();
    }
}
