package com.vivo.widget.hover;

/**
 * View tag keys used to attach hover data to views.
 */
public final class HoverTagIds {

    public static int primaryTagKey = R.id.primaryTagKey;

    public static int effectTagKey = R.id.effectTagKey;
}
