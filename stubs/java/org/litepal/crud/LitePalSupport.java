/*
 * Replacement for LitePal's model base (org.litepal, served by no registry), over Android's SQLite:
 * a subclass is a table named after the class, its plain fields (text, numbers, booleans) are
 * columns.
 */
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    long baseObjId;

    /** Inserts the row, or updates it when this object was saved before. */
    public boolean save() {
        baseObjId = LitePal.store(this, baseObjId);
        return baseObjId > 0;
    }

    /**
     * Updates the rows matching conditions (a where clause, then its arguments) with this object's
     * fields that are not at their default values; returns how many rows changed.
     */
    public int updateAll(String... conditions) {
        return LitePal.update(this, conditions);
    }
}
