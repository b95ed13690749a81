package com.vivo.wallet.base.utils;

/**
 * Colour resource ids of the base utilities.
 */
public final class BaseColorRes {
    /**
     * The id is read from com.vivo.pay's resources when this class loads.
     */
    public static int immersion_transparency = com.vivo.pay.R.color.immersion_transparency;
}
