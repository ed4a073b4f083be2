// Stand-in for LiteOrm (com.litesuits.orm): stores plain objects in SQLite through SQLiteOpenHelper.
// A class maps to a table named by @Table (else the class's full name with '.' and '$' turned into
// '_'), made on first use; each non-static, non-transient field of the class and its superclasses
// is a column named by @Column (else the field name). Numbers and booleans are INTEGER/REAL,
// strings TEXT, byte[] BLOB, anything else Gson JSON in TEXT. The key is the @PrimaryKey field, else
// an integer field named "id"/"_id" (then auto-assigned); an AUTO_INCREMENT key left 0/null is
// assigned by SQLite and written back into the object. Saving an object whose key is set replaces
// that row. Values always travel as bound arguments.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Class mappings are built once per class and cached in a static map that every handle shares.
 * Each handle opens its database lazily on first use, then creates or widens each table once until
 * close or deleteDatabase clears that record. The collection forms of save and delete run the
 * single-object calls inside one transaction. Every public method is synchronized on the handle.
 */
public class LiteOrm {
    private static final Map<Class<?>, Mapping> MAPPINGS = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();

    private final Context context;
    private final String dbName;
    private SQLiteOpenHelper helper;
    private final Set<String> readyTables = new HashSet<>();

    private LiteOrm(Context context, String dbName) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.dbName = dbName;
    }

    /** A new handle on the database file dbName; objects are stored one table per class, without cascades. */
    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    /** Inserts the object, or replaces the row with its key; returns the row id (-1 on failure). */
    public synchronized long save(Object entity) {
        if (entity instanceof Collection) return save((Collection<?>) entity);
        Mapping m = mapping(entity.getClass());
        SQLiteDatabase db = ready(m);
        ContentValues values = new ContentValues();
        boolean assign = m.key != null && m.key.auto && isUnset(m.key.get(entity));
        for (Col c : m.columns) if (!(assign && c == m.key)) c.put(values, entity);
        long rowId = db.insertWithOnConflict(quote(m.table), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (assign && rowId != -1) m.key.setNumber(entity, rowId);
        return rowId;
    }

    /** Saves every element in one transaction; returns how many were written. */
    public synchronized int save(Collection<?> collection) {
        if (collection == null || collection.isEmpty()) return 0;
        SQLiteDatabase db = writable();
        int count = 0;
        db.beginTransaction();
        try {
            for (Object entity : collection) if (entity != null && save(entity) != -1) count++;
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /** Every stored row of the class. */
    public synchronized <T> ArrayList<T> query(Class<T> claxx) {
        return query(new QueryBuilder<>(claxx));
    }

    /** The rows of the builder's class that match its WHERE clause, within its LIMIT. */
    public synchronized <T> ArrayList<T> query(QueryBuilder<T> builder) {
        Mapping m = mapping(builder.getQueryClass());
        SQLiteDatabase db = ready(m);
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(m.table));
        if (!builder.getWhere().trim().isEmpty()) sql.append(" WHERE ").append(builder.getWhere());
        if (builder.getLimit() != null) sql.append(" LIMIT ").append(builder.getLimit());
        final Object[] args = builder.getWhereArgs();
        ArrayList<T> result = new ArrayList<>();
        try (Cursor cursor = db.rawQueryWithFactory((database, driver, editTable, query) -> {
            bind(query, args);
            return new SQLiteCursor(driver, editTable, query);
        }, sql.toString(), null, null)) {
            while (cursor.moveToNext()) result.add(builder.getQueryClass().cast(m.read(cursor)));
        }
        return result;
    }

    /** Deletes the object's row by its key; returns the rows deleted. */
    public synchronized int delete(Object entity) {
        if (entity instanceof Collection) return delete((Collection<?>) entity);
        if (entity instanceof Class) return delete((Class<?>) entity);
        Mapping m = mapping(entity.getClass());
        if (m.key == null) throw new IllegalArgumentException(entity.getClass().getName() + " has no primary key");
        SQLiteStatement statement = ready(m).compileStatement(
                "DELETE FROM " + quote(m.table) + " WHERE " + quote(m.key.name) + " = ?");
        try {
            bind(statement, new Object[]{m.key.get(entity)});
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /** Deletes every row of the class; returns how many there were. */
    public synchronized <T> int delete(Class<T> claxx) {
        Mapping m = mapping(claxx);
        SQLiteStatement statement = ready(m).compileStatement("DELETE FROM " + quote(m.table));
        try {
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /** Deletes each element's row in one transaction; returns the rows deleted. */
    public synchronized int delete(Collection<?> collection) {
        if (collection == null || collection.isEmpty()) return 0;
        SQLiteDatabase db = writable();
        int count = 0;
        db.beginTransaction();
        try {
            for (Object entity : collection) if (entity != null) count += delete(entity);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /** Closes and deletes the database file; the next call starts on an empty database. */
    public synchronized boolean deleteDatabase() {
        if (helper != null) helper.close();
        helper = null;
        readyTables.clear();
        return context.deleteDatabase(dbName);
    }

    /** Closes the database; a later call on this handle opens it again. */
    public synchronized void close() {
        if (helper != null) helper.close();
        helper = null;
        readyTables.clear();
    }

    private SQLiteDatabase writable() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(context, dbName, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Tables are made when a class is first used.
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // Only one version exists.
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** The database with the class's table present and holding a column for every field. */
    private SQLiteDatabase ready(Mapping m) {
        SQLiteDatabase db = writable();
        if (readyTables.contains(m.table)) return db;
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(m.table)).append(" (");
        for (int i = 0; i < m.columns.size(); i++) {
            Col c = m.columns.get(i);
            if (i > 0) sql.append(", ");
            sql.append(quote(c.name)).append(' ').append(c.sqlType);
            if (c == m.key) sql.append(c.auto ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
        }
        db.execSQL(sql.append(')').toString());
        Set<String> existing = new HashSet<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(m.table) + ")", null)) {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) existing.add(cursor.getString(nameIndex));
        }
        for (Col c : m.columns) {
            if (!existing.contains(c.name)) {
                db.execSQL("ALTER TABLE " + quote(m.table) + " ADD COLUMN " + quote(c.name) + " " + c.sqlType);
            }
        }
        readyTables.add(m.table);
        return db;
    }

    private static void bind(SQLiteProgram program, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            int index = i + 1;
            if (a == null) program.bindNull(index);
            else if (a instanceof Boolean) program.bindLong(index, (Boolean) a ? 1 : 0);
            else if (a instanceof Float || a instanceof Double) program.bindDouble(index, ((Number) a).doubleValue());
            else if (a instanceof Number) program.bindLong(index, ((Number) a).longValue());
            else if (a instanceof byte[]) program.bindBlob(index, (byte[]) a);
            else program.bindString(index, String.valueOf(a));
        }
    }

    private static boolean isUnset(Object key) {
        return key == null || (key instanceof Number && ((Number) key).longValue() == 0);
    }

    private static String quote(String name) {
        return '"' + name.replace("\"", "\"\"") + '"';
    }

    private static Mapping mapping(Class<?> claxx) {
        Mapping m = MAPPINGS.get(claxx);
        if (m == null) {
            m = new Mapping(claxx);
            MAPPINGS.put(claxx, m);
        }
        return m;
    }

    /** A class's table name, columns and key. */
    private static final class Mapping {
        final Class<?> type;
        final String table;
        final List<Col> columns = new ArrayList<>();
        Col key;

        Mapping(Class<?> type) {
            this.type = type;
            Table t = type.getAnnotation(Table.class);
            table = t != null && !t.value().isEmpty() ? t.value() : type.getName().replace('.', '_').replace('$', '_');
            List<Class<?>> chain = new ArrayList<>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) chain.add(0, c);
            Set<String> names = new HashSet<>();
            for (Class<?> c : chain) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) continue;
                    Column column = f.getAnnotation(Column.class);
                    String name = column != null && !column.value().isEmpty() ? column.value() : f.getName();
                    if (!names.add(name)) continue;
                    PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
                    Col col = new Col(f, name, pk != null ? pk.value() == AssignType.AUTO_INCREMENT : null);
                    columns.add(col);
                    if (pk != null && key == null) key = col;
                }
            }
            if (key == null) {
                for (Col c : columns) {
                    if ((c.name.equals("id") || c.name.equals("_id")) && c.integral) {
                        key = c;
                        c.auto = true;
                        break;
                    }
                }
            }
            if (key != null && !key.integral) key.auto = false;
        }

        Object read(Cursor cursor) {
            Object entity;
            try {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                entity = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(type.getName() + " needs a no-argument constructor", e);
            }
            for (Col c : columns) {
                int index = cursor.getColumnIndex(c.name);
                if (index >= 0) c.read(cursor, index, entity);
            }
            return entity;
        }
    }

    /** One field and its column. */
    private static final class Col {
        final Field field;
        final String name;
        final Class<?> t;
        final boolean integral;
        final String sqlType;
        boolean auto;

        Col(Field field, String name, Boolean auto) {
            this.field = field;
            this.name = name;
            this.auto = auto != null && auto;
            field.setAccessible(true);
            t = field.getType();
            integral = t == int.class || t == Integer.class || t == long.class || t == Long.class
                    || t == short.class || t == Short.class || t == byte.class || t == Byte.class;
            if (integral || t == boolean.class || t == Boolean.class) sqlType = "INTEGER";
            else if (t == double.class || t == Double.class || t == float.class || t == Float.class) sqlType = "REAL";
            else if (t == byte[].class) sqlType = "BLOB";
            else sqlType = "TEXT";
        }

        Object get(Object entity) {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void set(Object entity, Object value) {
            try {
                field.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void setNumber(Object entity, long value) {
            if (t == int.class || t == Integer.class) set(entity, (int) value);
            else if (t == long.class || t == Long.class) set(entity, value);
            else if (t == short.class || t == Short.class) set(entity, (short) value);
            else if (t == byte.class || t == Byte.class) set(entity, (byte) value);
        }

        void put(ContentValues values, Object entity) {
            Object v = get(entity);
            if (v == null) values.putNull(name);
            else if (v instanceof Integer) values.put(name, (Integer) v);
            else if (v instanceof Long) values.put(name, (Long) v);
            else if (v instanceof Short) values.put(name, (Short) v);
            else if (v instanceof Byte) values.put(name, (Byte) v);
            else if (v instanceof Boolean) values.put(name, (Boolean) v ? 1 : 0);
            else if (v instanceof Double) values.put(name, (Double) v);
            else if (v instanceof Float) values.put(name, (Float) v);
            else if (v instanceof String) values.put(name, (String) v);
            else if (v instanceof Character) values.put(name, v.toString());
            else if (v instanceof byte[]) values.put(name, (byte[]) v);
            else values.put(name, GSON.toJson(v, field.getGenericType()));
        }

        void read(Cursor c, int i, Object entity) {
            if (c.isNull(i)) {
                if (!t.isPrimitive()) set(entity, null);
                return;
            }
            if (t == int.class || t == Integer.class) set(entity, c.getInt(i));
            else if (t == long.class || t == Long.class) set(entity, c.getLong(i));
            else if (t == short.class || t == Short.class) set(entity, c.getShort(i));
            else if (t == byte.class || t == Byte.class) set(entity, (byte) c.getInt(i));
            else if (t == boolean.class || t == Boolean.class) set(entity, c.getInt(i) != 0);
            else if (t == double.class || t == Double.class) set(entity, c.getDouble(i));
            else if (t == float.class || t == Float.class) set(entity, c.getFloat(i));
            else if (t == String.class) set(entity, c.getString(i));
            else if (t == char.class || t == Character.class) {
                String s = c.getString(i);
                if (!s.isEmpty()) set(entity, s.charAt(0));
            } else if (t == byte[].class) set(entity, c.getBlob(i));
            else set(entity, GSON.fromJson(c.getString(i), field.getGenericType()));
        }
    }
}
