/*
 * Republishes colour resource ids from R.color as non-final static int fields, so callers read the
 * value at run time instead of a copy fixed when they were compiled; the numbered colorId fields
 * hold the SMS code dialog's colours.
 */
package com.vivo.wallet.base.account;

public final class ColorIds {
    public static int color_1456E1 = R.color.color_1456E1;
    public static int camera_green_54c166_4 = R.color.camera_green_54c166_4;
    public static int camera_white_ffffff_2 = R.color.camera_white_ffffff_2;
    public static int color_FFFFFF = R.color.color_FFFFFF;
    public static int color_E6E6E6 = R.color.color_E6E6E6;
    public static int color_999999 = R.color.color_999999;
    public static int color_B3B3B3 = R.color.color_B3B3B3;
    public static int color_EDF0F2 = R.color.color_EDF0F2;
    public static int color_CCCCCC = R.color.color_CCCCCC;
    public static int color_666666 = R.color.color_666666;
    public static int color_17b527 = R.color.color_17b527;
    public static int navigationBarColor = R.color.navigationBarColor;

    // Colours of the SMS code dialog.
    public static int colorId1 = R.color.wsms_text;
    public static int colorId2 = R.color.wsms_faq_text;
    public static int colorId3 = R.color.wsms_hint;
    public static int colorId4 = R.color.wsms_input;
    public static int colorId5 = R.color.wsms_submit_active;
    public static int colorId7 = R.color.wsms_link;
    public static int colorId8 = R.color.wsms_error;
    public static int colorId9 = R.color.wsms_submit_text;
    public static int colorId10 = R.color.wsms_divider;

    /**
     * colorId6 holds the night divider colour while colorId10 holds the day one, so the number in
     * a field's name does not follow the order or meaning of the resources.
     */
    public static int colorId6 = R.color.wsms_divider_night;
}
