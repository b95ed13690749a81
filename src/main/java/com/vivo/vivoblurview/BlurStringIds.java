/*
 * Holds five integer string resource ids in public static fields that are not final.
 */
package com.vivo.vivoblurview;

public final class BlurStringIds {

    public static int stringId1 = 2131886084;
    public static int stringId2 = 2131886403;
    public static int stringId3 = 2131886404;
    public static int stringId4 = 2131886426;
    public static int stringId5 = 2131887520;
}
