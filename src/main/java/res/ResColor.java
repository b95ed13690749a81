package res;

/**
 * Colour resource ids of the points pages' status bar.
 */
public final class ResColor {
    /**
     * Resource name is points_status_bar_color, not statusBarColor; search by that.
     */
    public static int statusBarColor = com.vivo.pay.R.color.points_status_bar_color;
}
