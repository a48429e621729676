/*
 * Creates one SQLite table for each model class it is given, named by the class's @Table and with
 * a column for each field marked @Id or @Column. The same static helpers tableName, mappedFields
 * and columnName are used by AbDBDaoImpl, so the tables this class builds match the rows the DAO
 * reads and writes.
 */
package com.obdadex.wyxunke.dao.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdadex.wyxunke.dao.orm.Column;
import com.obdadex.wyxunke.dao.orm.Id;
import com.obdadex.wyxunke.dao.orm.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 根据实体类上的 @Table/@Id/@Column 注解建表的数据库帮助类，每个实体类一张表。
 */
public class AbDBHelper extends SQLiteOpenHelper {

    /**
     * Only the classes in this array get tables, in onCreate and again in onUpgrade.
     */
    private Class<?>[] modelClasses;

    public AbDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                      int version, Class<?>[] modelClasses) {
        super(context, name, factory, version);
        this.modelClasses = modelClasses;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> clazz : modelClasses) {
            // "IF NOT EXISTS" lets this run over tables that already exist without failing.
            db.execSQL(createTableSql(clazz));
        }
    }

    /**
     * Upgrading drops every mapped table with its rows and creates them again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Class<?> clazz : modelClasses) {
            db.execSQL("DROP TABLE IF EXISTS " + tableName(clazz));
        }
        onCreate(db);
    }

    private static String createTableSql(Class<?> clazz) {
        // For example, a class with an @Id field named id and a @Column field named "name" of type
        // String gives "CREATE TABLE IF NOT EXISTS <table> (id INTEGER PRIMARY KEY AUTOINCREMENT,
        // name TEXT)".
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(tableName(clazz)).append(" (");
        List<Field> fields = mappedFields(clazz);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(columnName(field)).append(' ');
            if (field.isAnnotationPresent(Id.class)) {
                sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
            } else {
                sql.append(columnType(field));
            }
        }
        return sql.append(")").toString();
    }

    /**
     * The annotation's type when it gives one, otherwise one derived from the Java type;
     * a length above 0 is appended, e.g. VARCHAR(20).
     */
    private static String columnType(Field field) {
        // Only non-@Id fields reach this method, and mappedFields admits only fields with @Id or
        // @Column, so column is never null here.
        Column column = field.getAnnotation(Column.class);
        String type = column.type();
        if ("".equals(type)) {
            Class<?> t = field.getType();
            // Booleans share INTEGER with the whole-number types because the DAO stores them as 1
            // or 0.
            if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                    || t == boolean.class || t == Boolean.class) {
                type = "INTEGER";
            } else if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
                type = "REAL";
            } else {
                type = "TEXT";
            }
        }
        if (column.length() > 0) {
            type += "(" + column.length() + ")";
        }
        return type;
    }

    static String tableName(Class<?> clazz) {
        // The class must carry @Table; otherwise getAnnotation returns null and this call throws.
        return clazz.getAnnotation(Table.class).name();
    }

    /**
     * Fields marked @Id or @Column, the class's own first, then its superclasses'.
     */
    static List<Field> mappedFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Id.class) || field.isAnnotationPresent(Column.class)) {
                    // Private fields are opened here once, so the DAO's field.get and field.set
                    // calls on these same Field objects work.
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static String columnName(Field field) {
        Column column = field.getAnnotation(Column.class);
        // An @Id field without @Column is named after the Java field itself.
        return column != null ? column.name() : field.getName();
    }
}
