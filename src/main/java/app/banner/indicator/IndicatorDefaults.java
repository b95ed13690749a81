/*
 * Default indicator sizes, stroke widths and margin in pixels, each computed once at class
 * initialization by converting a dp value with GridSystemFactory.dpToPx. IndicatorConfig uses them
 * as its field defaults.
 */
package app.banner.indicator;

import app.grid.GridSystemFactory;

public class IndicatorDefaults {

    // Default sizes, converted from dp to pixels
    public static final int DEFAULT_NORMAL_SIZE = GridSystemFactory.dpToPx(5f);

    public static final int DEFAULT_SELECTED_WIDTH = GridSystemFactory.dpToPx(7f);;
    public static final int DEFAULT_SELECTED_SIZE = GridSystemFactory.dpToPx(5f);;
    public static final int DEFAULT_MARGIN = GridSystemFactory.dpToPx(5f);;

    /**
     * Selected and unselected strokes share the same 3 dp default.
     */
    public static final int DEFAULT_SELECTED_STROKE_WIDTH = GridSystemFactory.dpToPx(3f);
    public static final int DEFAULT_STROKE_WIDTH = GridSystemFactory.dpToPx(3f);
}
