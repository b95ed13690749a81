/*
 * Pairs int arrays of attribute ids with int positions used to read a TypedArray filled from one
 * of those arrays. A position has meaning only against the array it was written for, and
 * TypedArray getters take that position, not the attribute id. The LayoutParams constructor in
 * VCollapsingToolbarLayoutBase passes styleableAttrs5 to obtainStyledAttributes and reads it
 * through styleableIndex89 and styleableIndex90. Every field is public and non-final, so assigning
 * one changes each later lookup that reads it.
 */
package com.torviria.widget.vcoordinatorlayout;

public final class StyleableIds {
    public static int styleableIndex01 = 7;
    /**
     * No initializer, so Java gives it 0, which is the first slot of whichever array it is used
     * with.
     */
    public static int styleableIndex02;
    public static int styleableIndex03 = 1;
    public static int styleableIndex04 = 2;
    public static int styleableIndex05 = 4;
    public static int styleableIndex06 = 3;
    public static int styleableIndex07 = 5;
    public static int styleableIndex08 = 6;
    public static int styleableIndex09 = 8;
    public static int styleableIndex10 = 9;
    public static int styleableIndex11 = 10;
    public static int styleableIndex12 = 11;
    public static int styleableIndex13;
    /**
     * Twelve entries, so valid positions run from 0 to 11; styleableIndex01 through
     * styleableIndex13 all fall in that range. Like every array here, it lists its ids in
     * ascending order, which is the order obtainStyledAttributes expects.
     */
    public static int[] styleableAttrs1 = new int[]{
            16842964, 16843919, 16844096, 2130969474, 2130970486, 2130970492, 2130970562,
            2130970584, 2130970594, 2130970759, 2130970760, 2130970837
    };
    public static int styleableIndex14 = 2;
    public static int styleableIndex15 = 1;
    public static int styleableIndex16 = 3;
    /**
     * Holds the same value as styleableIndex16, so both names read the same slot of whatever array
     * they are used with.
     */
    public static int styleableIndex17 = 3;
    public static int styleableIndex18 = 4;
    /**
     * Four entries, so valid positions are 0 to 3.
     */
    public static int[] styleableAttrs2 = new int[]{
            2130970833, 2130970834, 2130970835, 2130970836
    };
    public static int styleableIndex19;
    public static int styleableIndex20 = 2;
    public static int styleableIndex21 = 5;
    public static int styleableIndex22 = 4;
    public static int styleableIndex23 = 6;
    /**
     * Five entries, so valid positions are 0 to 4.
     */
    public static int[] styleableAttrs3 = new int[]{
            2130970754, 2130970755, 2130970756, 2130970757, 2130970758
    };
    public static int styleableIndex24 = 8;
    public static int styleableIndex25 = 7;
    public static int styleableIndex26 = 9;
    public static int styleableIndex27 = 10;
    /**
     * Forty-four entries, the longest array here. It is therefore the only one that accepts
     * positions above 25, such as styleableIndex97 (42) and styleableIndex103 (43).
     */
    public static int[] styleableAttrs4 = new int[]{
            16842964, 16842997, 2130969463, 2130970475, 2130970479, 2130970480, 2130970496,
            2130970549, 2130970555, 2130970556, 2130970557, 2130970558, 2130970559, 2130970560, 2130970561, 2130970567,
            2130970581, 2130970595, 2130970596, 2130970597, 2130970598, 2130970599, 2130970600, 2130970601, 2130970602,
            2130970603, 2130970604, 2130970605, 2130970606, 2130970607, 2130970608, 2130970609, 2130970611, 2130970769,
            2130970770, 2130970775, 2130970838, 2130970839, 2130970840, 2130970878, 2130970881, 2130970882, 2130970889,
            2130970898
    };
    public static int styleableIndex28 = 21;
    public static int styleableIndex29 = 14;
    public static int styleableIndex30 = 11;
    public static int styleableIndex31 = 12;
    public static int styleableIndex32 = 13;
    public static int styleableIndex33 = 15;
    public static int styleableIndex34 = 16;
    public static int styleableIndex35 = 18;
    public static int styleableIndex36 = 17;
    public static int styleableIndex37 = 19;
    public static int styleableIndex38 = 20;
    public static int styleableIndex39 = 25;
    public static int styleableIndex40 = 23;
    public static int styleableIndex41 = 22;
    public static int styleableIndex42 = 24;
    public static int styleableIndex43 = 26;
    /**
     * Two entries. VCollapsingToolbarLayoutBase.LayoutParams reads position styleableIndex89 (0)
     * as titleMode and styleableIndex90 (1) as collapseMode.
     */
    public static int[] styleableAttrs5 = new int[]{
            2130970407, 2130970903
    };
    public static int styleableIndex44 = 28;
    public static int styleableIndex45 = 29;
    public static int styleableIndex46 = 30;
    public static int styleableIndex47 = 31;
    public static int styleableIndex48 = 32;
    public static int styleableIndex49 = 33;
    public static int styleableIndex50 = 34;
    public static int styleableIndex51 = 35;
    public static int styleableIndex52 = 36;
    public static int styleableIndex53 = 37;
    public static int styleableIndex54 = 39;
    public static int styleableIndex55 = 38;
    public static int styleableIndex56 = 40;
    public static int styleableIndex57 = 41;
    public static int[] styleableAttrs6 = new int[]{
            2130970752, 2130970753
    };
    /**
     * Twenty-six entries, so valid positions are 0 to 25.
     */
    public static int[] styleableAttrs7 = new int[]{
            2130970402, 2130970404, 2130970405, 2130970494, 2130970495, 2130970497, 2130970498,
            2130970636, 2130970867, 2130970868, 2130970869, 2130970870, 2130970871, 2130970872, 2130970873, 2130970874,
            2130970875, 2130970876, 2130970877, 2130970883, 2130970884, 2130970885, 2130970886, 2130970887, 2130970888,
            2130970890
    };
    /**
     * A single entry, so only position 0 is valid against it.
     */
    public static int[] styleableAttrs8 = new int[]{
            2130970531
    };
    /**
     * Fifteen entries, so valid positions are 0 to 14. The smaller ids come first, keeping the
     * ascending order.
     */
    public static int[] styleableAttrs9 = new int[]{
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
            16843107, 16843108, 16843692, 16844165, 2130969340, 2130970184, 2130970240
    };
    public static int styleableIndex58 = 22;
    public static int styleableIndex59 = 13;
    public static int styleableIndex60 = 10;
    public static int styleableIndex61 = 11;
    public static int styleableIndex62 = 12;
    public static int styleableIndex63 = 15;
    public static int styleableIndex64 = 14;
    public static int styleableIndex65 = 16;
    public static int styleableIndex66 = 17;
    public static int styleableIndex67 = 18;
    public static int styleableIndex68 = 20;
    public static int styleableIndex69 = 21;
    /**
     * Like styleableIndex72, 89, 91 and 92, this field has no initializer and so reads as 0.
     */
    public static int styleableIndex70;
    public static int styleableIndex71 = 23;
    public static int styleableIndex72;
    public static int styleableIndex73 = 2;
    public static int styleableIndex74 = 1;
    public static int styleableIndex75 = 3;
    public static int styleableIndex76 = 4;
    public static int styleableIndex77 = 6;
    public static int styleableIndex78 = 5;
    public static int styleableIndex79 = 7;
    public static int styleableIndex80 = 19;
    public static int styleableIndex81 = 13;
    public static int styleableIndex82 = 8;
    public static int styleableIndex83 = 9;
    public static int styleableIndex84 = 10;
    public static int styleableIndex85 = 25;
    public static int styleableIndex86 = 24;
    /**
     * Shares the value 9 with styleableIndex83.
     */
    public static int styleableIndex87 = 9;
    public static int styleableIndex88 = 27;
    /**
     * Position of titleMode within styleableAttrs5. With no initializer it is 0, the array's first
     * entry.
     */
    public static int styleableIndex89;
    /**
     * Position of collapseMode within styleableAttrs5, which is its second and last entry.
     */
    public static int styleableIndex90 = 1;
    public static int styleableIndex91;
    public static int styleableIndex92;
    public static int styleableIndex93 = 8;
    public static int styleableIndex94 = 6;
    public static int styleableIndex95 = 4;
    public static int styleableIndex96 = 5;
    public static int styleableIndex97 = 42;
    public static int styleableIndex98 = 1;
    public static int styleableIndex99 = 2;
    public static int styleableIndex100 = 3;
    public static int styleableIndex101 = 1;
    public static int styleableIndex102 = 7;
    public static int styleableIndex103 = 43;
}
