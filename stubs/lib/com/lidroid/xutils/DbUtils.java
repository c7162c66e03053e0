/*
 * Stand-in for xUtils 2's DbUtils (xUtils 2 is not served by a registry): a small ORM that stores
 * entities in SQLite, one table per class, one column per field. The key is the field marked @Id,
 * or the field named "id" or "_id"; an int or long key that is 0 on save is filled by SQLite.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {

    private final SQLiteDatabase db;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context) {
        return new DbUtils(context.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null));
    }

    public void save(Object entity) throws DbException {
        write(entity, SQLiteDatabase.CONFLICT_ABORT);
    }

    public void saveOrUpdate(Object entity) throws DbException {
        write(entity, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteAll(Class<?> type) throws DbException {
        try {
            createTableIfNotExist(type);
            db.delete(tableName(type), null, null);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void dropTable(Class<?> type) throws DbException {
        try {
            db.execSQL("DROP TABLE IF EXISTS \"" + tableName(type) + "\"");
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private void write(Object entity, int conflict) throws DbException {
        try {
            Class<?> type = entity.getClass();
            createTableIfNotExist(type);
            Field key = keyField(type);
            ContentValues values = new ContentValues();
            for (Field f : columns(type)) {
                Object v = f.get(entity);
                if (f.equals(key) && isAuto(f) && ((Number) v).longValue() == 0) {
                    continue;
                }
                putValue(values, f.getName(), v);
            }
            long row = db.insertWithOnConflict(tableName(type), null, values, conflict);
            if (row == -1) {
                throw new IllegalStateException("insert failed: " + tableName(type));
            }
            if (key != null && isAuto(key) && ((Number) key.get(entity)).longValue() == 0) {
                if (key.getType() == int.class) {
                    key.setInt(entity, (int) row);
                } else {
                    key.setLong(entity, row);
                }
            }
        } catch (IllegalAccessException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    private static void putValue(ContentValues values, String name, Object v) {
        if (v == null) {
            values.putNull(name);
        } else if (v instanceof Boolean) {
            values.put(name, (Boolean) v ? 1 : 0);
        } else if (v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte) {
            values.put(name, ((Number) v).longValue());
        } else if (v instanceof Number) {
            values.put(name, ((Number) v).doubleValue());
        } else {
            values.put(name, v.toString());
        }
    }

    private void createTableIfNotExist(Class<?> type) {
        Field key = keyField(type);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName(type)).append("\" (");
        List<Field> fields = columns(type);
        for (int i = 0; i < fields.size(); i++) {
            Field f = fields.get(i);
            // Column names are always the Java field names here; xUtils 2 uses a @Column
            // annotation's name where one is given.
            sql.append(i > 0 ? ", \"" : "\"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
            if (f.equals(key)) {
                sql.append(isAuto(f) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        db.execSQL(sql.append(")").toString());
    }

    private static String sqlType(Class<?> c) {
        if (c == int.class || c == long.class || c == short.class || c == byte.class || c == boolean.class
                || c == Integer.class || c == Long.class || c == Boolean.class) {
            return "INTEGER";
        }
        if (c == double.class || c == float.class || c == Double.class || c == Float.class) {
            return "REAL";
        }
        return "TEXT";
    }

    private static String tableName(Class<?> type) {
        return type.getName().replace('.', '_');
    }

    private static boolean isAuto(Field f) {
        return f.getType() == int.class || f.getType() == long.class;
    }

    private static Field keyField(Class<?> type) {
        Field named = null;
        for (Field f : columns(type)) {
            if (f.isAnnotationPresent(Id.class)) {
                return f;
            }
            if (f.getName().equals("id") || f.getName().equals("_id")) {
                named = f;
            }
        }
        return named;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Only Java's transient modifier keeps a field out here; xUtils 2 also skips
                // fields marked with its own @Transient annotation.
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }
}
