/*
 * Replacement for LitePal's entry point (org.litepal, served by no registry), over Android's
 * SQLite: one database, a table per model class created when first used.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every public call first runs CREATE TABLE IF NOT EXISTS for its model class. It then reads or
 * writes the columns that columns() finds by reflection, walking from the class up through its
 * superclasses to LitePalSupport. The database opens lazily on first use, so initialize() must run
 * before any other call.
 */
public class LitePal {
    private static Context context;
    private static SQLiteDatabase database;

    public static void initialize(Context c) {
        context = c.getApplicationContext();
        database = null;
    }

    private static synchronized SQLiteDatabase db() {
        if (database == null || !database.isOpen()) {
            // The file name is fixed here. LitePal itself takes the database name and version from
            // litepal.xml in the app's assets.
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        return database;
    }

    private static List<Field> columns(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                Class<?> t = f.getType();
                if (Modifier.isStatic(m) || Modifier.isTransient(m)) continue;
                if (t == String.class || t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static String table(Class<?> cls) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + cls.getSimpleName()
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(cls)) {
            Class<?> t = f.getType();
            boolean text = t == String.class;
            boolean real = t == float.class || t == double.class || t == Float.class || t == Double.class;
            sql.append(", ").append(f.getName()).append(text ? " TEXT" : real ? " REAL" : " INTEGER");
        }
        // An existing table is never altered here, so a field added to a model later gets no
        // column. LitePal instead upgrades its tables when the version in litepal.xml rises.
        db().execSQL(sql.append(")").toString());
        return cls.getSimpleName();
    }

    /** Writes the object's columns; returns its row id. */
    public static long store(LitePalSupport model, long id) {
        String table = table(model.getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(model.getClass())) {
                Object v = f.get(model);
                if (v == null) values.putNull(f.getName());
                else if (v instanceof Boolean) values.put(f.getName(), (Boolean) v ? 1 : 0);
                else if (v instanceof Character) values.put(f.getName(), String.valueOf(v));
                else if (v instanceof Number) values.put(f.getName(), v instanceof Double || v instanceof Float
                        ? (Double) ((Number) v).doubleValue() : (Long) ((Number) v).longValue());
                else values.put(f.getName(), v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (id > 0 && db().update(table, values, "id=?", new String[]{String.valueOf(id)}) > 0) return id;
        return db().insert(table, null, values);
    }

    /**
     * Writes the model's fields that differ from a newly constructed instance into the rows that
     * match conditions (conditions[0] the where clause, the rest its arguments); returns the count.
     */
    public static int update(LitePalSupport model, String... conditions) {
        Class<?> cls = model.getClass();
        String table = table(cls);
        ContentValues values = new ContentValues();
        try {
            Object fresh = cls.newInstance();
            for (Field f : columns(cls)) {
                Object v = f.get(model);
                if (v == null || v.equals(f.get(fresh))) continue;
                if (v instanceof Boolean) values.put(f.getName(), (Boolean) v ? 1 : 0);
                else if (v instanceof Character) values.put(f.getName(), String.valueOf(v));
                else if (v instanceof Number) values.put(f.getName(), v instanceof Double || v instanceof Float
                        ? (Double) ((Number) v).doubleValue() : (Long) ((Number) v).longValue());
                else values.put(f.getName(), v.toString());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (values.size() == 0) return 0;
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return db().update(table, values, where, args);
    }

    public static <T> List<T> findAll(Class<T> cls) {
        String table = table(cls);
        List<T> list = new ArrayList<>();
        Cursor cursor = db().query(table, null, null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndex("id"));
                T row = cls.newInstance();
                for (Field f : columns(cls)) {
                    int i = cursor.getColumnIndex(f.getName());
                    if (i < 0 || cursor.isNull(i)) continue;
                    Class<?> t = f.getType();
                    if (t == String.class) f.set(row, cursor.getString(i));
                    else if (t == boolean.class || t == Boolean.class) f.set(row, cursor.getInt(i) != 0);
                    else if (t == int.class || t == Integer.class) f.set(row, cursor.getInt(i));
                    else if (t == long.class || t == Long.class) f.set(row, cursor.getLong(i));
                    else if (t == double.class || t == Double.class) f.set(row, cursor.getDouble(i));
                    else if (t == float.class || t == Float.class) f.set(row, cursor.getFloat(i));
                }
                if (row instanceof LitePalSupport) {
                    Field base = LitePalSupport.class.getDeclaredField("baseObjId");
                    base.setAccessible(true);
                    base.set(row, id);
                }
                list.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /** conditions[0] is the where clause, the rest its arguments. */
    public static int deleteAll(Class<?> cls, String... conditions) {
        String table = table(cls);
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return db().delete(table, where, args);
    }
}
