/*
 * Styleable attribute arrays and indexes into them, all public static and reassignable.
 */
package com.torviria.widget.components.indexbar;

public final class StyleableIds {
    /**
     * Seven entries, so only typeZero to typeSix index it; typeZero to typeEight span the nine
     * entries of attrsIndexBarStyleable.
     */
    public static int[] attrsToastStyleable = {2130970316, 2130970363, 2130970476, 2130970477, 2130970478, 2130970481, 2130970482};
    public static int[] attrsIndexBarStyleable = {2130968688, 2130970261, 2130970262, 2130970263, 2130970264, 2130970265, 2130970266,
            2130970267, 2130970268};

    public static int typeZero = 0;
    public static int typeOne = 1;
    public static int typeTwo = 2;
    public static int typeThree = 3;
    public static int typeFour = 4;
    public static int typeFive = 5;
    public static int typeSix = 6;
    public static int typeSeven = 7;
    public static int typeEight = 8;
}
