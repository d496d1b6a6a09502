// Stand-in for com.shizhefei.db (DBExecutor, a small SQLite ORM that is not on a registry):
// an SQL statement for the table of one bean class, with its values as parameters.
package com.shizhefei.db.sql;

import java.util.ArrayList;
import java.util.List;

public class Sql {
    private final Class<?> clazz;
    private final String sql;
    protected final List<String> args = new ArrayList<>();

    protected Sql(Class<?> clazz, String sql) {
        this.clazz = clazz;
        this.sql = sql;
    }

    public static Sql valueOf(Class<?> clazz, String sql) {
        return new Sql(clazz, sql);
    }

    public Class<?> getTableClass() {
        return clazz;
    }

    public String getSql() {
        return sql;
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }
}
