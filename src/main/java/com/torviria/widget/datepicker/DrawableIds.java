package com.torviria.widget.datepicker;

/** The drop button's arrows. */
final class DrawableIds {
    private DrawableIds() {
    }

    /**
     * Both fields name the same drawable, so changing the resource changes both.
     */
    static final int arrowRes = R.drawable.torviria_vdatepicker_drop_arrow;
    static final int arrowIconRes = R.drawable.torviria_vdatepicker_drop_arrow;
}
