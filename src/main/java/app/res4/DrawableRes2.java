/*
 * Holds drawable resource ids in mutable public static int fields. Eleven numbered fields are
 * fixed literals. The named ones copy their values from the generated R class when the class
 * initialises, so those follow the resource table while the literals do not.
 */
package app.res4;

// drawable 资源 id
public final class DrawableRes2 {

    /**
     * These numbered literals are not linked to the generated R class and keep their value even if
     * the drawables they denote get new ids.
     */
    public static int drawableRes1 = 2131231462;

    public static int drawableRes2 = 2131231463;

    public static int drawableRes3 = 2131231471;

    public static int drawableRes4 = 2131231472;

    public static int drawableRes5 = 2131231473;

    public static int drawableRes6 = 2131231477;

    public static int drawableRes7 = 2131231492;

    public static int drawableRes8 = 2131231494;

    public static int drawableRes9 = 2131231495;

    public static int drawableRes10 = 2131231562;

    public static int drawableRes11 = 2131231718;
    /**
     * stateIcon and hiddenTitleIcon also read the generated R class, without a service_ prefix,
     * even though they sit above the group comment below.
     */
    public static int stateIcon = com.vivo.pay.R.drawable.state_icon;
    public static int hiddenTitleIcon = com.vivo.pay.R.drawable.hidden_title_icon;

    // Named ids that the service and features files read, from the R that aapt generates.
    public static int backIconDark = com.vivo.pay.R.drawable.service_back_icon_dark;
    public static int backIconFullScreen = com.vivo.pay.R.drawable.service_back_icon_full_screen;
    public static int backIconLight = com.vivo.pay.R.drawable.service_back_icon_light;
    public static int menuArrow = com.vivo.pay.R.drawable.service_menu_arrow;
    public static int menuArrowSecondary = com.vivo.pay.R.drawable.service_menu_arrow_secondary;
    public static int menuIconPlaceholder = com.vivo.pay.R.drawable.service_menu_icon_placeholder;
    public static int menuMore = com.vivo.pay.R.drawable.service_menu_more;
    public static int menuPlaceholder = com.vivo.pay.R.drawable.service_menu_placeholder;
    public static int rightImageDefault = com.vivo.pay.R.drawable.service_right_image_default;
}
