package com.torviria.widget.tabs.internal;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Keeps a VTabLayoutInternal and a ViewPager2 in step: one tab per page of the pager's adapter,
 * configured by the strategy, and the selected tab follows the current page and back.
 */
public class VTabLayoutMediatorInternal {

    /** Configures the tab at a page position, usually its text. */
    public interface TabConfigurationStrategy {
        void onConfigureTab(@NonNull VTabLayoutInternal.VTab tab, int position);
    }

    private final TabLayoutMediator mediator;

    public VTabLayoutMediatorInternal(@NonNull VTabLayoutInternal tabLayout, @NonNull ViewPager2 viewPager,
            @NonNull TabConfigurationStrategy strategy) {
        mediator = new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> strategy.onConfigureTab((VTabLayoutInternal.VTab) tab, position));
    }

    /** Attaches: fills the tabs from the pager's adapter and links the two. */
    public void attach() {
        mediator.attach();
    }

    /** Detaches the tabs from the pager. */
    public void detach() {
        mediator.detach();
    }
}
