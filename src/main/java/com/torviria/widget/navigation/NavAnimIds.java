/*
 * Holds two mutable animation resource IDs that NavBarResolver.resolveNavAnimRes chooses between.
 */
package com.torviria.widget.navigation;

public final class NavAnimIds {

    public static int navEnterAnim = 2131558747;
    public static int navExitAnim = 2131558748;
}
