package com.torviria.widget.vcoordinatorlayout;

/**
 * Ids of VCollapsingToolbarLayout: the placeholder it puts in the toolbar for the search view, and
 * the coordinator's tag that holds the search menu's offset scale.
 */
public final class CollapsingIds {
    /**
     * These are resource ids, so they work both as view ids and as keys for View.setTag.
     */
    public static final int toolbarPlaceholder = R.id.vcollapsing_toolbar_placeholder;
    public static final int searchMenuOffsetScale = R.id.vcollapsing_search_menu_offset_scale;

    private CollapsingIds() {}
}
