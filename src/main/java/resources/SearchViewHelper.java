/*
 * Implements SearchCallback with a constructor that takes a context, attributes and a parent view
 * but stores none of them.
 */
package resources;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.torviria.widget.search.SearchCallback;

public class SearchViewHelper implements SearchCallback {

    //region [1.0 构造函数]-----------------------------------------------------------------------------------

    public SearchViewHelper(Context context, AttributeSet attributeSet, ViewGroup viewGroup) {

    }

    //endregion
}
