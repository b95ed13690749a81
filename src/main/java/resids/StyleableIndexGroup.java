/*
 * Pairs three static int arrays with index fields whose values match positions in them. attrIndex0
 * to attrIndex14 span the fifteen slots of styleableAttrsA, attrIndex15 the single slot of
 * styleableAttrsB, and attrIndex16 and attrIndex17 the two slots of styleableAttrsC.
 */
package resids;

public final class StyleableIndexGroup {
    public static int[] styleableAttrsA = {16843065, 2130969443, 2130970612, 2130970630, 2130970631, 2130970632, 2130970633, 2130970634, 2130970635, 2130970766, 2130970778, 2130970779, 2130970899, 2130970900, 2130970901};
    /**
     * With no initializer, Java gives this field 0, the first slot; attrIndex15 and attrIndex16
     * rely on the same default.
     */
    public static int attrIndex0;
    public static int attrIndex1 = 1;
    public static int attrIndex2 = 2;
    public static int attrIndex3 = 3;
    public static int attrIndex4 = 4;
    public static int attrIndex5 = 5;
    public static int attrIndex6 = 6;
    public static int attrIndex7 = 7;
    public static int attrIndex8 = 8;
    public static int attrIndex9 = 9;
    public static int attrIndex10 = 10;
    public static int attrIndex11 = 11;
    public static int attrIndex12 = 12;
    public static int attrIndex13 = 13;
    public static int attrIndex14 = 14;

    public static int[] styleableAttrsB = {2130970483};
    public static int attrIndex15;

    public static int[] styleableAttrsC = {2130968605, 2130968606};
    public static int attrIndex16;
    public static int attrIndex17 = 1;
}
