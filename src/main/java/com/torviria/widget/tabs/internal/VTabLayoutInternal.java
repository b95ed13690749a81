package com.torviria.widget.tabs.internal;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The tab mechanics under VTabLayout: material's TabLayout (tabs, selection, indicator, listeners),
 * whose tabs are VTab.
 */
public class VTabLayoutInternal extends TabLayout {

    public VTabLayoutInternal(Context context) {
        super(context);
    }

    public VTabLayoutInternal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VTabLayoutInternal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Tab createTabFromPool() {
        return new VTab();
    }

    @Override
    protected boolean releaseFromTabPool(Tab tab) {
        // Tabs are made new each time; none is kept in TabLayout's shared pool.
        return false;
    }

    /** One tab of the layout. */
    public static class VTab extends Tab {
    }
}
