// Stand-in for LitePal (org.litepal.LitePal), which no registry serves: stores and queries model rows
// in SQLite through Android's SQLiteDatabase (see crud.ModelTable), with values as parameters.
package org.litepal;

import android.content.Context;

import org.litepal.crud.ModelTable;

public class LitePal {
    /** Must run once before any other call, as with the library (usually in the Application). */
    public static void initialize(Context context) {
        ModelTable.open(context);
    }

    /** conditions: a WHERE clause with ? placeholders, then its values. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /** conditions: a WHERE clause with ? placeholders, then its values; returns how many rows went. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return ModelTable.db(modelClass).delete(ModelTable.name(modelClass), ModelTable.clause(conditions), ModelTable.args(conditions));
    }
}
