package callbacks;

import android.view.View;

/**
 * Implemented by the adapter of a view pager inside a VCoordinatorLayout: hands the coordinator
 * the page view at a position, so that ids are looked up in the page that shows.
 */
public interface IVCommonLayoutViewpagerSwitchBlurCallback {
    /**
     * Returns the page view for this adapter position.
     */
    View getViewAt(int position);
}
