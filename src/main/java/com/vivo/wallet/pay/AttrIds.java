/*
 * Holds six static int ids under attribute-style names. Each is copied from an R.anim field of
 * this package when the class initializes.
 */
package com.vivo.wallet.pay;

public final class AttrIds {
    public static int attrBackgroundTint = R.anim.pop_enter_anim;
    public static int attrElevationLevel = R.anim.pop_exit_anim;
    public static int attrIconSize = R.anim.exit_anim;
    public static int attrShapeType = R.anim.red_packet_text_in;
    public static int attrStrokeWidth = R.anim.red_packet_text_out;
    public static int attrTextAppearance = R.anim.enter_anim;
}
