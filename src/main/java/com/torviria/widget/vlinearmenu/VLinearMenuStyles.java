package com.torviria.widget.vlinearmenu;

import com.vivo.pay.R;

/**
 * The linear menu's default style (res/values/styles_ui-2-menu.xml).
 */
public final class VLinearMenuStyles {
    /**
     * A style resource id, not a style object; resolve it through a Context or theme.
     */
    public static final int defaultStyle = R.style.VLinearMenuView;
}
