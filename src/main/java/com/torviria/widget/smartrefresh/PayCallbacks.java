package com.torviria.widget.smartrefresh;

import com.vivo.pay.R;

/**
 * Colour resources of the classics header and footer texts.
 */
public final class PayCallbacks {
    public static final int colorTitle = R.color.torviria_vsmartrefresh_title_color;
    /**
     * A separate title colour for ROM 16; the caller picks between the two.
     */
    public static final int colorTitleRom16 = R.color.torviria_vsmartrefresh_title_color_rom16;
    public static final int colorCenterButton = R.color.torviria_vsmartrefresh_center_button_color;

    private PayCallbacks() {
    }
}
