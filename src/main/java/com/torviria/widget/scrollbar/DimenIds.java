package com.torviria.widget.scrollbar;

/**
 * The style that the scroll bar's grid delegate reads its grid attributes from.
 */
public final class DimenIds {
    /**
     * A style id: read it with obtainStyledAttributes, not getDimension.
     */
    public static int scrollbarGridStyle = R.style.torviria_vscrollbar_grid_style;
}
