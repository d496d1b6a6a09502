// Stand-in for com.shizhefei.db (DBExecutor, a small SQLite ORM that is not on a registry):
// a bean's table: its name (@Table, else the class name), the @Id key and one column per
// instance field of a simple type (text, whole number, real number, boolean).
package com.shizhefei.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.shizhefei.db.annotations.Id;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Table {
    private static final Map<Class<?>, String> TYPES = new HashMap<>();

    static {
        TYPES.put(String.class, "TEXT");
        for (Class<?> c : new Class<?>[]{int.class, Integer.class, long.class, Long.class, short.class,
                Short.class, boolean.class, Boolean.class}) {
            TYPES.put(c, "INTEGER");
        }
        for (Class<?> c : new Class<?>[]{float.class, Float.class, double.class, Double.class}) {
            TYPES.put(c, "REAL");
        }
    }

    private final Class<?> clazz;
    private final String name;
    private final List<Field> columns = new ArrayList<>();
    private Field id;
    private boolean autoIncrement;

    Table(Class<?> clazz) {
        this.clazz = clazz;
        com.shizhefei.db.annotations.Table table = clazz.getAnnotation(com.shizhefei.db.annotations.Table.class);
        name = table != null ? table.name() : clazz.getSimpleName();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || !TYPES.containsKey(f.getType())) {
                    continue;
                }
                f.setAccessible(true);
                columns.add(f);
                Id key = f.getAnnotation(Id.class);
                if (key != null) {
                    id = f;
                    autoIncrement = key.autoIncrement();
                }
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getIdName() {
        return id.getName();
    }

    public String getCreateSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (");
        for (Field f : columns) {
            String type = TYPES.get(f.getType());
            if (f == id) {
                type = autoIncrement ? "INTEGER PRIMARY KEY AUTOINCREMENT" : type + " PRIMARY KEY";
            }
            sql.append(f == columns.get(0) ? "" : ", ").append(f.getName()).append(' ').append(type);
        }
        return sql.append(')').toString();
    }

    /** The key is left to SQLite when it is auto-increment or a whole number still at 0. */
    public boolean isIdGenerated(Object bean) {
        Object key = id == null ? null : get(id, bean);
        return autoIncrement || (key instanceof Number && ((Number) key).longValue() == 0);
    }

    public Object getId(Object bean) {
        return get(id, bean);
    }

    public void setId(Object bean, long rowId) {
        Class<?> t = id.getType();
        set(id, bean, t == String.class ? String.valueOf(rowId)
                : t == long.class || t == Long.class ? (Object) rowId : (Object) (int) rowId);
    }

    public ContentValues toValues(Object bean, boolean withId) {
        ContentValues values = new ContentValues();
        for (Field f : columns) {
            if (f == id && !withId) {
                continue;
            }
            Object v = get(f, bean);
            if (v == null) {
                values.putNull(f.getName());
            } else {
                values.put(f.getName(), v instanceof Boolean ? ((Boolean) v ? "1" : "0") : String.valueOf(v));
            }
        }
        return values;
    }

    public Object fromCursor(Cursor cursor) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Field f : columns) {
                int i = cursor.getColumnIndex(f.getName());
                if (i >= 0 && !cursor.isNull(i)) {
                    set(f, bean, read(cursor, i, f.getType()));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) return c.getString(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        return c.getInt(i);
    }

    private static Object get(Field f, Object bean) {
        try {
            return f.get(bean);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object bean, Object value) {
        try {
            f.set(bean, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
