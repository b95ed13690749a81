/*
 * Holds color resource ids in public static int fields that are not final, so any code can
 * reassign them and readers get whatever value was last stored. The numbered fields are fixed
 * literals. The named fields copy their values from the generated R class when this class is first
 * initialised.
 */
package app.res4;

// color 资源 id
public final class ColorRes2 {
    /**
     * Unlike the named fields below, these literals do not follow the generated R class if its ids
     * change, so each literal must be kept in step with the resource table by hand.
     */
    public static int colorRes1 = 2131099891;

    public static int colorRes2 = 2131100112;

    public static int colorRes3 = 2131100226;

    public static int colorRes4 = 2131100227;

    public static int colorRes5 = 2131100248;

    public static int colorRes6 = 2131100253;

    public static int colorRes7 = 2131100293;

    public static int colorRes8 = 2131102109;

    public static int colorRes9 = 2131102110;

    public static int colorRes10 = 2131102112;

    // Named ids that the service and features files read, from the R that aapt generates.
    public static int backIconDarkTint = com.vivo.pay.R.color.service_backIconDarkTint;
    public static int backIconFullScreenTint = com.vivo.pay.R.color.service_backIconFullScreenTint;
    public static int backIconLightTint = com.vivo.pay.R.color.service_backIconLightTint;
    public static int colorTransparent = com.vivo.pay.R.color.service_colorTransparent;
    public static int darkBackground = com.vivo.pay.R.color.service_darkBackground;
    public static int nightBackground = com.vivo.pay.R.color.service_nightBackground;
    public static int nightHighlight = com.vivo.pay.R.color.service_nightHighlight;
    public static int pageBackground = com.vivo.pay.R.color.service_pageBackground;
    public static int primaryText = com.vivo.pay.R.color.service_primaryText;
    public static int titleHighlight = com.vivo.pay.R.color.service_titleHighlight;
}
