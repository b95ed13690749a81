package app.resource;

/**
 * Index constants pointing into the attrs array; indices 6 has no named constant here.
 */
public final class AttrIds {
    /**
     * Attribute ids in a fixed order; each attrN constant is a position in this array, so the
     * order must not change.
     */
    public static int[] attrs = {2130968794, 2130968804, 2130968887, 2130969003, 2130969004, 2130969005, 2130969618, 2130970309, 2130970311, 2130970312};
    public static int attr0 = 0;
    public static int attr4 = 4;
    public static int attr3 = 3;
    public static int attr2 = 2;
    public static int attr1 = 1;
    public static int attr7 = 7;
    public static int attr9 = 9;
    public static int attr8 = 8;
    public static int attr5 = 5;
}
