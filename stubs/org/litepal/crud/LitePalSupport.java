// Stand-in for LitePal's LitePalSupport (org.litepal.crud), which no registry serves: the base of a
// model class whose rows save() inserts and updateAll() updates (see ModelTable), values as parameters.
package org.litepal.crud;

public class LitePalSupport {
    /** The row id, 0 until saved. */
    long baseObjId;

    /** Inserts this object as a new row, or updates its own row once saved. */
    public boolean save() {
        String table = ModelTable.name(getClass());
        if (baseObjId > 0)
            return ModelTable.db(getClass()).update(table, ModelTable.values(this, false), "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        baseObjId = ModelTable.db(getClass()).insert(table, null, ModelTable.values(this, false));
        return baseObjId > 0;
    }

    /**
     * Sets this object's fields that hold a value (not null, 0 or false) on every row matching
     * conditions (a WHERE clause with ? placeholders, then its values); returns how many rows.
     */
    public int updateAll(String... conditions) {
        return ModelTable.db(getClass()).update(ModelTable.name(getClass()), ModelTable.values(this, true), ModelTable.clause(conditions), ModelTable.args(conditions));
    }
}
