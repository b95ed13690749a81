package ids;

/**
 * Resource identifiers for the pop push bar's colors.
 */
public final class ColorIds {
    /**
     * Not final, so callers read these at run time. pop_push_background and backgroundColor are
     * two separate resources.
     */
    public static int pop_push_background = com.vivo.pay.R.color.torviria_pop_push_background;
    public static int backgroundColor = com.vivo.pay.R.color.torviria_pop_push_background_color;
    public static int buttonColor = com.vivo.pay.R.color.torviria_pop_push_button_color;
    public static int textColor = com.vivo.pay.R.color.torviria_pop_push_text_color;
    public static int iconColor = com.vivo.pay.R.color.torviria_pop_push_icon_color;
}
