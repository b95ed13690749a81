package com.torviria.widget.search;

/**
 * The search bar's layout and the views that its code looks up.
 */
public final class SearchLayoutIds {
    /**
     * Both search bars inflate this one layout, so the three view ids below must stay in it.
     */
    public static int searchView2 = com.vivo.pay.R.layout.torviria_search_view2;
    public static int searchEdit = com.vivo.pay.R.id.torviria_search_edit;
    public static int searchClear = com.vivo.pay.R.id.torviria_search_clear;
    public static int searchButton = com.vivo.pay.R.id.torviria_search_button;
}
