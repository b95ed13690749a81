/*
 * Maps named card surface colour slots to colour resources in mutable static fields, so a caller
 * can point a slot at another resource at runtime. CardStyleUtils reads only the six window/title
 * slots. Field names do not follow resource numbering: the six window/title slots take resources 5
 * through 10, and the Variant5 to Variant9 slots take 11 through 15.
 */
package com.torviria.widget.vclickdrawable;

public final class CardColorResIds {
    public static int cardColorVariant1 = R.color.origin_card_surface_color_variant1;
    public static int cardColorVariant2 = R.color.origin_card_surface_color_variant2;
    public static int cardColorVariant3 = R.color.origin_card_surface_color_variant3;
    public static int cardColorVariant4 = R.color.origin_card_surface_color_variant4;
    /**
     * Window grey level (Low, Mid, High) and title grey level (Low, High) together pick one of
     * these six slots.
     */
    public static int cardColorWindowLowTitleLow = R.color.origin_card_surface_color_variant5;
    public static int cardColorWindowLowTitleHigh = R.color.origin_card_surface_color_variant6;
    public static int cardColorWindowMidTitleLow = R.color.origin_card_surface_color_variant7;
    public static int cardColorWindowMidTitleHigh = R.color.origin_card_surface_color_variant8;
    public static int cardColorWindowHighTitleLow = R.color.origin_card_surface_color_variant9;
    public static int cardColorWindowHighTitleHigh = R.color.origin_card_surface_color_variant10;
    public static int cardColorVariant5 = R.color.origin_card_surface_color_variant11;
    public static int cardColorVariant6 = R.color.origin_card_surface_color_variant12;
    public static int cardColorVariant8 = R.color.origin_card_surface_color_variant13;
    public static int cardColorVariant7 = R.color.origin_card_surface_color_variant14;
    public static int cardColorVariant9 = R.color.origin_card_surface_color_variant15;
}
