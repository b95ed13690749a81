/*
 * Subclass of the platform's SearchIndexableData that adds public keywords and title string
 * fields.
 */
package app.searchindex;

import android.content.Context;
import android.provider.SearchIndexableData;

public class SearchIndexableItem extends SearchIndexableData {
    public String keywords;
    public String title;

    public SearchIndexableItem(Context context) {
        super(context);
    }
}
