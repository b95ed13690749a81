/*
 * Enum that binds each of its three constants to an int taken from BlurColorIds, which getColorRes
 * returns.
 */
package com.torviria.vbaseres.token;

import app.ids.BlurColorIds;

public enum ColorType {
    ICON_G2(BlurColorIds.firstId),
    ICON_G5(BlurColorIds.secondId),
    ICON_G6(BlurColorIds.thirdId);

    private final int colorRes;

    ColorType(int colorRes) {
        this.colorRes = colorRes;
    }

    public int getColorRes() {
        return colorRes;
    }
}
