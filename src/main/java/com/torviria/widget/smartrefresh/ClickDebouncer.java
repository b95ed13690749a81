package com.torviria.widget.smartrefresh;

import com.vivo.pay.R;

/**
 * Ids of the views in the classics header and footer layouts, which the classics components look
 * up under their STYLE_ names.
 */
public final class ClickDebouncer {
    /**
     * Each STYLE_ name maps to a view id, not a style. Changing a value changes which view the
     * classics components find.
     */
    public static final int styleDefault = R.id.vsmartrefresh_hint;
    public static final int styleScale = R.id.vsmartrefresh_title;
    public static final int styleTranslate = R.id.vsmartrefresh_arrow;
    public static final int styleBehind = R.id.vsmartrefresh_circular_progress;
    public static final int styleFront = R.id.vsmartrefresh_progress;
    public static final int styleAll = R.id.vsmartrefresh_content;

    private ClickDebouncer() {
    }
}
