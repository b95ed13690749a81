/*
 * Lets a view provider hand its scrolling views to a VCommonLayoutCoordinator. syncScroll finds a
 * nested-scroll container and a scroll view inside the content view by ids taken from the
 * coordinator, optionally schedules a scroll back to the top, then passes both views to the
 * coordinator. Nothing happens when there is no coordinator or when either view is not found.
 */
package app.scroll.sync;

import android.view.View;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;

import view.ViewProvider;

public interface ScrollSyncable extends ViewProvider {

    VCommonLayoutCoordinator getCoordinator();

    default void syncScroll(View contentView, boolean needScrollTop) {
        VCommonLayoutCoordinator coordinator = getCoordinator();
        if (coordinator == null) {
            return;
        }
        final View nestScrollView;
        final View scrollView;
        // When coordinator.OooOo00() is true, the title-addmore-search result ids are used in
        // place of the target ids.
        if (coordinator.OooOo00()) {
            nestScrollView = VViewUtils.findViewById(contentView, coordinator.getTitleAddmoreSearchViewResultNestScrollId());
            scrollView = VViewUtils.findViewById(contentView, coordinator.getTitleAddmoreSearchViewResultScrollViewId());
        } else {
            nestScrollView = VViewUtils.findViewById(contentView, coordinator.getTargetNestScrollId());
            scrollView = VViewUtils.findViewById(contentView, coordinator.getTargetScrollViewId());
        }
        if (scrollView == null || nestScrollView == null) {
            return;
        }
        // The reset is posted to the next animation frame, so it runs after the coordinator calls
        // below.
        if (needScrollTop) {
            // Scroll back to the top on the next animation frame
            scrollView.postOnAnimation(new Runnable() {
                @Override
                public void run() {
                    // RecyclerView is reset with scrollToPosition(0) because it does not support
                    // scrollTo; views of any other type are left where they are.
                    if (scrollView instanceof RecyclerView) {
                        ((RecyclerView) scrollView).scrollToPosition(0);
                    } else if (scrollView instanceof NestedScrollView || scrollView instanceof ScrollView) {
                        scrollView.scrollTo(0, 0);
                    }
                }
            });
        }
        // The views are handed over first, and OoooO0 is called after, following the order the
        // code uses.
        coordinator.OoooOo0(nestScrollView, scrollView);
        coordinator.OoooO0();
    }
}
