/*
 * Implements SearchViewCallbacks with a constructor that ignores its context, attributes, style
 * attribute and parent view, and keeps no state.
 */
package resources;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.torviria.widget.search.SearchViewCallbacks;

public class SearchLayoutHelper implements SearchViewCallbacks {

    //region [1 构造函数]-----------------------------------------------------------------------------------

    public SearchLayoutHelper(Context context, AttributeSet attributeSet, int defStyleAttr, ViewGroup viewGroup) {

    }

    //endregion


}
