/*
 * Copies seven view ids from the generated R.id class into mutable static fields when the class
 * initializes, so callers read them as tabId1 to tabId7. Renaming an R.id entry breaks compilation
 * here and not at the places that use the ids.
 */
package com.torviria.widget.tabs;

public final class IdRes2 {
        public static int tabId1;
        public static int tabId2;
        public static int tabId3;
        public static int tabId4;
        public static int tabId5;
        public static int tabId6;
        public static int tabId7;
    static {
        tabId1 = R.id.design_menu_item_action_area_stub;
        tabId2 = R.id.torviria_vtablayout_text_rom13_5;
        tabId3 = R.id.torviria_vtablayout_view_icon_rom13_0;
        tabId4 = R.id.torviria_vtablayout_view_rom12_5;
        tabId5 = R.id.torviria_vtablayout_view_rom13_0;
        tabId6 = R.id.torviria_vtablayout_view_rom13_5;
        tabId7 = R.id.snackbar_text;
    }
}
