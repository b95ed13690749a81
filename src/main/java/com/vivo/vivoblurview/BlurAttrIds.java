/*
 * Holds two integer attribute resource ids in public static fields that are not final.
 */
package com.vivo.vivoblurview;

public final class BlurAttrIds {

    public static int attrId1 = 2130772119;
    public static int attrId2 = 2130772120;
}
