/*
 * Holds one public static int, miscResId, which is not final, so any code can reassign it.
 */
package com.vivo.widget.hover;

public final class HoverMiscIds {

    public static int miscResId = 2131168448;

}
