package com.vivo.analytics.convert;

/** A row known by its id. */
public interface IdEntity {
    /**
     * The id alone picks this row out of its table.
     */
    int getId();
}
