package com.torviria.widget.components.indexbar;

/**
 * Resource ids held as mutable statics so they can be reassigned at runtime. The two are the
 * toast's move interpolator and show animation; this build's aapt gives type 0x7f01 to attrs, so
 * they are named rather than numbered.
 */
public final class AttrIds {
    public static int indexBarStyleAttr = com.vivo.pay.R.anim.torviria_indexbar_toast_move;
    public static int indexBarColorAttr = com.vivo.pay.R.anim.torviria_indexbar_toast_show;
}
