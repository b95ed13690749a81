/*
 * Holds a styleable attribute array and three indices into it: styleDefault is implicitly 0,
 * styleModeA is 1 and styleModeB is 2.
 */
package app.wallet.res;

/**
 * 样式属性数组及其下标
 */
public final class StyleableResources {
    public static int[] styleableAttrs = {16842948, 2130969166, 2130969167};

    public static int styleDefault;
    public static int styleModeA = 1;
    public static int styleModeB = 2;
}
