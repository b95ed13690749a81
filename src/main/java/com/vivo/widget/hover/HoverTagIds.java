package com.vivo.widget.hover;

/**
 * Colour resources of the hover shadow: the views blend between them, and effectTagKey, the
 * shadow's own colour, also keys the effect on the decor view's tags.
 */
public final class HoverTagIds {

    public static int primaryTagKey = R.color.hover_light_pointer_color;

    public static int effectTagKey = R.color.hover_shadow_color;
}
