package com.torviria.widget.recyclerview;

/**
 * Colour resource ids of VRecyclerView's item highlight: before ROM 15 and from ROM 15 on.
 */
public final class IdRes2 {
    /**
     * The fields are not final, so any code may reassign them, and readers see the last value set.
     */
    public static int VRecyclerView_colorItemBackHightLight = com.vivo.pay.R.color.torviria_vrecyclerview_item_highlight_color;
    public static int VRecyclerView_colorItemBackHightLight1 = com.vivo.pay.R.color.torviria_vrecyclerview_item_highlight_color_rom15;
}
