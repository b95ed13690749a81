/*
 * Holds seven integer layout resource ids in public static fields that are not final, so any code
 * can reassign them.
 */
package com.vivo.vivoblurview;

public final class BlurLayoutIds {

    public static int layoutId1 = 2131558608;
    public static int layoutId2 = 2131558609;
    public static int layoutId3 = 2131558610;
    public static int layoutId4 = 2131558611;
    public static int layoutId5 = 2131558612;
    public static int layoutId6 = 2131558613;
    public static int layoutId7 = 2131558614;
}
