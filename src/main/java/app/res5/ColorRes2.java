/*
 * Static int fields for color lookups, read by code elsewhere; none are final, so any code may
 * reassign them. Their values are set when the class first initialises.
 */
package app.res5;

public final class ColorRes2 {
    /**
     * Plain integer literals with no link to R, so regenerating resources leaves them as written.
     */
    public static int colorRes0 = 2131102112;
    public static int colorRes1 = 2131099740;
    public static int colorRes2 = 2131099777;
    public static int colorRes3 = 2131099851;
    public static int colorRes4 = 2131100029;
    public static int colorRes5 = 2131100235;
    public static int colorRes6 = 2131100128;
    public static int colorRes7 = 2131100253;
    public static int colorRes8 = 2131100293;

    // Named ids that the service and features files read, from the R that aapt generates.
    public static int lineFocused = com.vivo.pay.R.color.service_lineFocused;
    /**
     * Every name here reads R.color.service_ plus the same field name.
     */
    public static int lineNormal = com.vivo.pay.R.color.service_lineNormal;
    public static int pageBackground = com.vivo.pay.R.color.service_pageBackground;
    public static int tip_selected_color = com.vivo.pay.R.color.service_tip_selected_color;
    public static int tip_unselected_color = com.vivo.pay.R.color.service_tip_unselected_color;
    public static int titleText = com.vivo.pay.R.color.service_titleText;
    public static int toolbarBackground = com.vivo.pay.R.color.service_toolbarBackground;
}
