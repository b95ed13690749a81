/*
 * Static, mutable holder for an attribute count and an int array of attribute ids whose elements
 * can be changed in place.
 */
package com.torviria.widget.about;

public final class AboutStyleableIds {
    public static int attrCount = 12;
    /**
     * 属性数列
     */
    public static int[] styleableAttrs = new int[]{0x7f040049, 0x7f04004a, 0x7f04004b, 0x7f04005b, 0x7f04005c, 0x7f04005d, 0x7f04005e, 0x7f04005f, 0x7f040060, 0x7f0401b2, 0x7f0401b3, 0x7f04033c, 0x7f04036d, 0x7f04050a, 0x7f040544};
}
