package com.vivo.analytics.convert;

import android.content.ContentValues;

/** A row that is written from its values and takes the id that the insert gave it. */
public interface DbEntity extends Entity2 {
    /**
     * Puts the entity's columns into values and answers the ContentValues to insert.
     */
    ContentValues toContentValues(ContentValues values);

    int getId();

    void setId(int id);
}
