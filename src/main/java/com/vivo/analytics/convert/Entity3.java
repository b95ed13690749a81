package com.vivo.analytics.convert;

import android.database.Cursor;

/** A row that a query reads; false leaves the cursor's current row out. */
public interface Entity3 {
    /**
     * True when the row was read and belongs in the result.
     */
    boolean readFromCursor(Cursor cursor);
}
