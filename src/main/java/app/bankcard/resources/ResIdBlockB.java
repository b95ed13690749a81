/*
 * Holds thirty public static int fields, resIdB01 to resIdB30, each set to an integer literal for
 * other code to read. They are not final, so every read returns the current value, and an
 * assignment made elsewhere is seen by all later reads.
 */
package app.bankcard.resources;

public final class ResIdBlockB {
    public static int resIdB01 = 2131165628;
    /**
     * Names follow declaration order, not numeric order: resIdB02 is smaller than resIdB01, and
     * resIdB29 is smaller than resIdB28.
     */
    public static int resIdB02 = 2131165404;
    public static int resIdB03 = 2131165476;
    public static int resIdB04 = 2131165479;
    public static int resIdB05 = 2131165486;
    public static int resIdB06 = 2131165492;
    public static int resIdB07 = 2131165490;
    public static int resIdB08 = 2131165506;
    public static int resIdB09 = 2131165553;
    public static int resIdB10 = 2131165639;
    public static int resIdB11 = 2131165645;
    public static int resIdB12 = 2131165655;
    public static int resIdB13 = 2131165673;
    public static int resIdB14 = 2131165659;
    public static int resIdB15 = 2131165683;
    public static int resIdB16 = 2131165690;
    public static int resIdB17 = 2131165703;
    public static int resIdB18 = 2131165699;
    public static int resIdB19 = 2131165712;
    public static int resIdB20 = 2131165728;
    public static int resIdB21 = 2131165719;
    public static int resIdB22 = 2131165713;
    public static int resIdB23 = 2131165720;
    public static int resIdB24 = 2131165722;
    public static int resIdB25 = 2131165748;
    public static int resIdB26 = 2131165731;
    public static int resIdB27 = 2131165752;
    public static int resIdB28 = 2131166020;
    public static int resIdB29 = 2131166019;
    public static int resIdB30 = 2131166021;
}
