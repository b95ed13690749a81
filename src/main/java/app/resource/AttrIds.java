package app.resource;

/**
 * Index constants pointing into the tipsCardAttrs array; indices 6 has no named constant here.
 */
public final class AttrIds {
    /**
     * Attribute ids in a fixed order; each attrN constant is a position in this array, so the
     * order must not change.
     */
    public static int[] tipsCardAttrs = {2130968794, 2130968804, 2130968887, 2130969003, 2130969004, 2130969005, 2130969618, 2130970309, 2130970311, 2130970312};
    public static int cardBackground = 0;
    public static int contentTextSize = 4;
    public static int contentTextColor = 3;
    public static int contentText = 2;
    public static int closeButton = 1;
    public static int titleText = 7;
    public static int titleTextSize = 9;
    public static int titleTextColor = 8;
    public static int orientation = 5;
}
