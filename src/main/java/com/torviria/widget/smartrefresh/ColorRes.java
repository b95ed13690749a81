package com.torviria.widget.smartrefresh;

import com.vivo.pay.R;

/**
 * Colour resources of the circular pull progress: the indicator and its track.
 */
public final class ColorRes {
    /**
     * The indicator colour; the secondary colour below draws the track behind it.
     */
    public static final int progressPrimaryColor = R.color.torviria_vsmartrefresh_progress_primary;
    public static final int progressSecondaryColor = R.color.torviria_vsmartrefresh_progress_secondary;

    private ColorRes() {
    }
}
