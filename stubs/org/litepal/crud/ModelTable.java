// Part of the LitePal stand-in (no registry serves LitePal), not a LitePal class: maps a model
// class to its SQLite table (named after the class, an id column and one column per field, created
// on first use) through Android's SQLiteDatabase.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ModelTable {
    private static SQLiteOpenHelper sHelper;
    private static final Set<Class<?>> sTables = new HashSet<>();

    private ModelTable() {
    }

    public static void open(Context context) {
        // The file name and version are fixed and onCreate and onUpgrade do nothing, so a model
        // that gains a field keeps its old table, since CREATE TABLE IF NOT EXISTS in db() leaves
        // it as it is; LitePal instead takes both from litepal.xml and adds the new columns when
        // the version goes up.
        sHelper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        sTables.clear();
    }

    public static String name(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /** conditions: a WHERE clause with ? placeholders, then its values. */
    public static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    public static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** The database, with the model's table in it. */
    public static SQLiteDatabase db(Class<?> modelClass) {
        if (sHelper == null) throw new IllegalStateException("LitePal.initialize(context) was not called");
        SQLiteDatabase db = sHelper.getWritableDatabase();
        if (sTables.add(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name(modelClass)).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields(modelClass)) sql.append(", ").append(field.getName().toLowerCase()).append(type(field.getType()));
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    /** The model's own stored fields: not static, transient or synthetic. */
    static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != Object.class && c != LitePalSupport.class; c = c.getSuperclass())
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers()) || field.isSynthetic()) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        return fields;
    }

    private static String type(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) return " TEXT";
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) return " REAL";
        return " INTEGER";
    }

    /** The model's field values as stored (dates in milliseconds, booleans as 1/0); onlySet skips null, 0 and false. */
    static ContentValues values(Object model, boolean onlySet) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(model.getClass())) {
                Object value = field.get(model);
                String column = field.getName().toLowerCase();
                if (onlySet && (value == null || Boolean.FALSE.equals(value) || value instanceof Number && ((Number) value).doubleValue() == 0)) continue;
                if (value == null) values.putNull(column);
                else if (value instanceof Date) values.put(column, ((Date) value).getTime());
                else if (value instanceof Boolean) values.put(column, (Boolean) value ? 1 : 0);
                else if (value instanceof Double || value instanceof Float) values.put(column, ((Number) value).doubleValue());
                else if (value instanceof Number) values.put(column, ((Number) value).longValue());
                else values.put(column, value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** A model object made from the cursor's current row. */
    public static <T> T row(Class<T> modelClass, Cursor cursor) {
        try {
            T model = modelClass.getDeclaredConstructor().newInstance();
            for (Field field : fields(modelClass)) {
                int index = cursor.getColumnIndex(field.getName().toLowerCase());
                if (index < 0 || cursor.isNull(index)) continue;
                Class<?> type = field.getType();
                // A char or short field is written by values() but never set here, so it reads
                // back as its default, unlike LitePal, which reads both types back.
                if (type == String.class) field.set(model, cursor.getString(index));
                else if (type == Date.class) field.set(model, new Date(cursor.getLong(index)));
                else if (type == int.class || type == Integer.class) field.set(model, cursor.getInt(index));
                else if (type == long.class || type == Long.class) field.set(model, cursor.getLong(index));
                else if (type == double.class || type == Double.class) field.set(model, cursor.getDouble(index));
                else if (type == float.class || type == Float.class) field.set(model, cursor.getFloat(index));
                else if (type == boolean.class || type == Boolean.class) field.set(model, cursor.getInt(index) != 0);
            }
            if (model instanceof LitePalSupport) ((LitePalSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
