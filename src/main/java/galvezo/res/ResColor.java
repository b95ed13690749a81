package galvezo.res;

/**
 * Colour resource ids of the points SDK's snackbars.
 */
public final class ResColor {
    /**
     * A colour resource id; resolve it for the current theme before drawing.
     */
    public static int shadowColor = com.vivo.pay.R.color.galvezo_shadow_color;
}
