// Stand-in for com.shizhefei.db (DBExecutor, a small SQLite ORM that is not on a registry):
// the table of a bean class, read once from its @Table/@Id annotations.
package com.shizhefei.db.table;

import java.util.HashMap;
import java.util.Map;

public class TableFactory {
    private static final Map<Class<?>, Table> TABLES = new HashMap<>();

    public static synchronized Table getTable(Class<?> clazz) {
        Table table = TABLES.get(clazz);
        if (table == null) {
            table = new Table(clazz);
            TABLES.put(clazz, table);
        }
        return table;
    }
}
