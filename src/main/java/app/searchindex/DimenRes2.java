package app.searchindex;

import android.provider.SearchIndexablesContract;

/**
 * The cursor columns of the settings search that the search indexables provider answers with.
 */
public final class DimenRes2 {
    private DimenRes2() {
    }

    /**
     * Column order comes from the platform contract, so cursor rows must follow it.
     */
    public static final String[] rawDataColumns = SearchIndexablesContract.INDEXABLES_RAW_COLUMNS;

    public static final String[] nonIndexableColumns = SearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS;
}
