/*
 * Maps entities to rows of one SQLite table by reflection, using the table name, column fields and
 * @Id field that AbDBHelper reads from the class's annotations. startWritableDatabase opens the
 * database and, if asked, a transaction; all queries and writes then go through that db;
 * closeDatabase commits and closes it. toValues turns an entity into column values without the id,
 * and fromCursor builds a new entity from a row by setting each mapped field that the row
 * contains.
 */
package com.obdadex.wyxunke.dao.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdadex.wyxunke.dao.orm.Id;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用的实体类数据访问：表名、主键和列由实体类的 @Table/@Id/@Column 注解决定。
 * Call startWritableDatabase before any query and closeDatabase after.
 */
public class AbDBDaoImpl<T> {

    private SQLiteOpenHelper dbHelper;
    private Class<T> clazz;
    private String tableName;
    private String idColumn;
    private Field idField;
    private List<Field> fields;
    private SQLiteDatabase db;
    private boolean transaction;

    public AbDBDaoImpl(SQLiteOpenHelper dbHelper, Class<T> clazz) {
        this.dbHelper = dbHelper;
        this.clazz = clazz;
        this.tableName = AbDBHelper.tableName(clazz);
        this.fields = AbDBHelper.mappedFields(clazz);
        // mappedFields lists the class's own fields before its superclasses', so a later @Id
        // overwrites an earlier one here.
        for (Field field : fields) {
            if (field.isAnnotationPresent(Id.class)) {
                idField = field;
                idColumn = AbDBHelper.columnName(field);
            }
        }
    }

    /**
     * Every other method uses db, so this must be called first; transaction is remembered so
     * closeDatabase knows whether to commit.
     */
    public void startWritableDatabase(boolean transaction) {
        db = dbHelper.getWritableDatabase();
        this.transaction = transaction;
        if (transaction) {
            db.beginTransaction();
        }
    }

    /**
     * Commits the transaction opened by startWritableDatabase, then closes the database.
     */
    public void closeDatabase() {
        // The transaction is marked successful unconditionally, so every write made since
        // startWritableDatabase is committed.
        if (transaction && db.inTransaction()) {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        db.close();
    }

    /**
     * First row whose column equals value, or null.
     */
    public T queryOne(String column, String value) {
        // The value is bound as the single selection argument, and the limit "1" makes the query
        // stop after the first row.
        List<T> list = queryList(null, column + " = ?", new String[]{value}, null, null, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public T queryOne(int id) {
        // The id becomes a string argument; for example id 7 gives the selection "<idColumn> = ?"
        // with the argument "7".
        return queryOne(idColumn, String.valueOf(id));
    }

    /**
     * Inserts the entity's columns; the id is left to the database.
     */
    public long insert(T entity) {
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        return db.insert(tableName, null, toValues(entity));
    }

    public int delete(int id) {
        // Returns the number of rows deleted, 0 when no row has that id.
        return db.delete(tableName, idColumn + " = ?", new String[]{String.valueOf(id)});
    }

    public int deleteAll() {
        return db.delete(tableName, null, null);
    }

    /**
     * Writes every column of the entity to the row with the entity's id.
     */
    public int update(T entity) {
        // The id is read from the entity and passed as text, and toValues leaves the id column
        // out, so the row's key itself is never changed.
        return db.update(tableName, toValues(entity), idColumn + " = ?",
                new String[]{String.valueOf(get(idField, entity))});
    }

    /**
     * Arguments as SQLiteDatabase.query takes them; never returns null.
     */
    public List<T> queryList(String[] columns, String selection, String[] selectionArgs,
                             String groupBy, String having, String orderBy, String limit) {
        List<T> list = new ArrayList<T>();
        // columns may be a subset of the table; fromCursor skips fields whose column the cursor
        // lacks, so those fields keep the values the no-argument constructor gave them.
        Cursor cursor = db.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } finally {
            // The cursor is closed even when fromCursor throws.
            cursor.close();
        }
        return list;
    }

    /**
     * Number of rows matching the WHERE clause selection (all rows when it is null).
     */
    public int queryCount(String selection, String[] selectionArgs) {
        // queryNumEntries returns a long, which is narrowed to int.
        return (int) DatabaseUtils.queryNumEntries(db, tableName, selection, selectionArgs);
    }

    private ContentValues toValues(T entity) {
        ContentValues values = new ContentValues();
        for (Field field : fields) {
            // The id is left out so SQLite assigns it on insert.
            if (field == idField) {
                continue;
            }
            String column = AbDBHelper.columnName(field);
            Object value = get(field, entity);
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof Integer) {
                values.put(column, (Integer) value);
            } else if (value instanceof Long) {
                values.put(column, (Long) value);
            } else if (value instanceof Boolean) {
                // Booleans are stored as 1 or 0, and fromCursor reads any non-zero value back as
                // true.
                values.put(column, (Boolean) value ? 1 : 0);
            } else if (value instanceof Float) {
                values.put(column, (Float) value);
            } else if (value instanceof Double) {
                values.put(column, (Double) value);
            } else {
                // Any other type is stored as its toString text, and fromCursor reads it back with
                // getString.
                values.put(column, value.toString());
            }
        }
        return values;
    }

    private T fromCursor(Cursor cursor) {
        T entity;
        try {
            // The entity class needs a no-argument constructor that newInstance can call;
            // reflection failures are rethrown unchecked.
            entity = clazz.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        for (Field field : fields) {
            int index = cursor.getColumnIndex(AbDBHelper.columnName(field));
            if (index < 0) {
                continue;
            }
            Class<?> t = field.getType();
            Object value;
            if (cursor.isNull(index)) {
                // A NULL column leaves a primitive field at its default, because null cannot be
                // assigned to a primitive.
                if (t.isPrimitive()) {
                    continue;
                }
                value = null;
            } else if (t == int.class || t == Integer.class) {
                value = cursor.getInt(index);
            } else if (t == long.class || t == Long.class) {
                value = cursor.getLong(index);
            } else if (t == boolean.class || t == Boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (t == float.class || t == Float.class) {
                value = cursor.getFloat(index);
            } else if (t == double.class || t == Double.class) {
                value = cursor.getDouble(index);
            } else {
                value = cursor.getString(index);
            }
            try {
                field.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return entity;
    }

    private Object get(Field field, T entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
