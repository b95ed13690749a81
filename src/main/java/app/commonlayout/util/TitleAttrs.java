/*
 * Title type constants 0 to 8 alongside a nine-entry attribute array, so each TITLE_TYPE value
 * falls within the index range of styleableAttrs.
 */
package app.commonlayout.util;

/**
 * 属性数组及其下标
 */
public final class TitleAttrs {
    public static int TITLE_TYPE_NONE = 0;
    public static int TITLE_TYPE_ONE = 1;
    public static int TITLE_TYPE_TWO = 2;
    public static int TITLE_TYPE_THREE = 3;

    public static int TITLE_TYPE_FOUR = 4;
    public static int TITLE_TYPE_FIVE = 5;
    public static int TITLE_TYPE_SIX = 6;
    public static int TITLE_TYPE_SEVEN = 7;
    public static int TITLE_TYPE_EIGHT = 8;

    /**
     * The array is public and not final, so its entries can change for every reader.
     */
    public static int[] styleableAttrs = {
            2130970545,
            2130970578,
            2130970579,
            2130970580,
            2130970771,
            2130970772,
            2130970773,
            2130970774,
            2130970891,
    };
}
