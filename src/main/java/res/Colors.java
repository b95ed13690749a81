package res;

/**
 * Colour resource ids of the icons that ViewStyleUtils tints.
 */
public final class Colors {
    public static int defaultIconColor = com.vivo.pay.R.color.defaultIconColor;
    public static int regularIconColor = com.vivo.pay.R.color.regularIconColor;
    public static int smallIconColor = com.vivo.pay.R.color.smallIconColor;
    public static int compoundIconColor = com.vivo.pay.R.color.compoundIconColor;
    public static int boldIconColor = com.vivo.pay.R.color.boldIconColor;
    public static int mediumIconColor = com.vivo.pay.R.color.mediumIconColor;
    public static int iconDrawableTint = com.vivo.pay.R.color.iconDrawableTint;
}
