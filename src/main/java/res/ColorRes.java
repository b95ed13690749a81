package res;

/**
 * Colour resource ids of the base module's loading circle.
 */
public final class ColorRes {
    /**
     * Ids from com.vivo.pay.R; the fields are not final, so any code may reassign them.
     */
    public static int circleColor = com.vivo.pay.R.color.circleColor;
    public static int sweepEndColor = com.vivo.pay.R.color.sweepEndColor;
    public static int leftGradientStart = com.vivo.pay.R.color.leftGradientStart;
    public static int leftGradientEnd = com.vivo.pay.R.color.leftGradientEnd;
    public static int rightGradientStart = com.vivo.pay.R.color.rightGradientStart;
    public static int rightGradientEnd = com.vivo.pay.R.color.rightGradientEnd;
}
