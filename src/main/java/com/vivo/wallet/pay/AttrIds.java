package com.vivo.wallet.pay;

/**
 * Integer attribute resource IDs; they must match the generated resource table of the build.
 */
public final class AttrIds {
    public static int attrBackgroundTint = 2130772017;
    public static int attrElevationLevel = 2130772020;
    public static int attrIconSize = 2130772018;
    public static int attrShapeType = R.anim.red_packet_text_in;
    public static int attrStrokeWidth = R.anim.red_packet_text_out;
    public static int attrTextAppearance = 2130772019;
}
