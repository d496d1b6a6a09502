// Stand-in for com.shizhefei.db (DBExecutor, a small SQLite ORM that is not on a registry):
// SELECT of a bean's table with where conditions (joined by AND) and an order.
package com.shizhefei.db.sql;

import com.shizhefei.db.table.TableFactory;

public class FindSql extends Sql {
    private final StringBuilder where = new StringBuilder();
    private String order = "";

    FindSql(Class<?> clazz) {
        super(clazz, "SELECT * FROM " + TableFactory.getTable(clazz).getName());
    }

    /** column op value, e.g. where("barcode", "=", code); a null value matches NULL. */
    public FindSql where(String column, String op, Object value) {
        where.append(where.length() == 0 ? " WHERE " : " AND ").append(column);
        if (value == null) {
            where.append("=".equals(op) ? " IS NULL" : " IS NOT NULL");
        } else {
            where.append(' ').append(op).append(" ?");
            args.add(String.valueOf(value));
        }
        return this;
    }

    public FindSql orderBy(String column, boolean desc) {
        order = " ORDER BY " + column + (desc ? " DESC" : " ASC");
        return this;
    }

    @Override
    public String getSql() {
        return super.getSql() + where + order;
    }
}
