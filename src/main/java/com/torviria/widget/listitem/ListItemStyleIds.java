package com.torviria.widget.listitem;

/**
 * Text appearance styles of a list item's title, subtitle and summary.
 */
public final class ListItemStyleIds {

    public static final int titleStyle = android.R.style.TextAppearance_Material_Subhead;
    /**
     * Subtitle and summary share one text appearance.
     */
    public static final int subtitleStyle = android.R.style.TextAppearance_Material_Body1;
    public static final int summaryStyle = android.R.style.TextAppearance_Material_Body1;
}
