// Stand-in for LitePal's FluentQuery (org.litepal), which no registry serves: a query built by
// where/order/limit that find() runs on the model's table, with the values as parameters.
package org.litepal;

import android.database.Cursor;

import org.litepal.crud.ModelTable;

import java.util.ArrayList;
import java.util.List;

public class FluentQuery {
    private final String[] mConditions;
    private String mOrderBy, mLimit;

    FluentQuery(String[] conditions) {
        mConditions = conditions;
    }

    /** An ORDER BY clause, e.g. "date desc". */
    public FluentQuery order(String column) {
        mOrderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        mLimit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = ModelTable.db(modelClass).query(ModelTable.name(modelClass), null,
                ModelTable.clause(mConditions), ModelTable.args(mConditions), null, null, mOrderBy, mLimit)) {
            while (cursor.moveToNext()) rows.add(ModelTable.row(modelClass, cursor));
        }
        return rows;
    }
}
