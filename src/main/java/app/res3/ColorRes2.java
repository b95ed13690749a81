/*
 * Holds color resource ids as public static ints that view code reads by name, for example
 * ColorRes2.color23 in AdapterResourceUtils.setBtnStyle. Two fields read the R class named by its
 * full package path. The numbered fields are fixed integer literals, and the named block reads the
 * imported base R. No field is final, so any code can reassign one, and every later reader sees
 * the new value.
 */
package app.res3;

import com.vivo.wallet.base.R;

public final class ColorRes2 {
    /**
     * These two read the R class named by full package path, not the imported one, so they follow
     * that package's generated ids.
     */
    public static int titleTextColor = com.vivo.pay.R.color.titleTextColor;
    public static int dialogBackground = com.vivo.pay.R.color.select_dialog_background;


    /**
     * Numbered fields are literals held in this class. They do not change when an R class is
     * regenerated. Their numbering does not follow the order of their values, so color1 is smaller
     * than color0.
     */
    public static int color0 = 2131099940;

    public static int color1 = 2131099876;

    public static int color2 = 2131099877;

    public static int color3 = 2131099891;

    public static int color4 = 2131099903;

    public static int color5 = 2131099936;

    public static int color6 = 2131099935;

    public static int color7 = 2131099937;

    public static int color8 = 2131099939;

    public static int color9 = 2131099952;

    public static int color10 = 2131099965;

    public static int color11 = 2131099966;

    public static int color12 = 2131099992;

    public static int color13 = 2131099967;

    public static int color14 = 2131099995;

    public static int color15 = 2131100040;

    public static int color16 = 2131100044;

    public static int color17 = 2131100043;

    public static int color18 = 2131100048;

    public static int color19 = 2131100076;

    public static int color20 = 2131100055;

    public static int color21 = 2131100054;

    public static int color22 = 2131100056;

    /**
     * AdapterResourceUtils.setBtnStyle reads this through ContextCompat.getColorStateList when b
     * is false, so the id must name a color or color state list resource.
     */
    public static int color23 = 2131100065;

    public static int color24 = 2131100080;

    public static int color25 = 2131100079;

    public static int color26 = 2131100084;

    public static int color27 = 2131100106;

    public static int color28 = 2131100105;

    public static int color29 = 2131100107;

    public static int color30 = 2131100108;

    public static int color31 = 2131100291;

    public static int color32 = 2131100229;

    public static int color33 = 2131100109;

    public static int color34 = 2131100110;

    public static int color35 = 2131100147;

    public static int color36 = 2131100230;

    public static int color37 = 2131100253;

    public static int color38 = 2131100271;

    public static int color39 = 2131100268;

    public static int color40 = 2131100272;

    public static int color41 = 2131100290;

    public static int color42 = 2131100949;

    public static int color43 = 2131100293;

    public static int color44 = 2131100292;

    public static int color45 = 2131100947;

    public static int color46 = 2131100965;

    public static int color47 = 2131101046;

    /**
     * From here to the end each field reads the imported base R.color, so renaming a resource
     * there breaks compilation here instead of leaving a stale number.
     */
    public static int backgroundRes = R.color.backgroundRes;
    public static int colorPrimary = R.color.colorPrimary;
    public static int cornerMask = R.color.cornerMask;
    public static int defaultFill = R.color.defaultFill;
    public static int defaultText = R.color.defaultText;
    /**
     * Field names in this block copy their R.color names exactly, mixing camel case and snake
     * case; look fields up by that exact spelling.
     */
    public static int list_heading_title_color = R.color.list_heading_title_color;
    public static int loadingArcColor = R.color.loadingArcColor;
    public static int loadingFill = R.color.loadingFill;
    public static int loadingFooterColor = R.color.loadingFooterColor;
    public static int loadingGradientEnd = R.color.loadingGradientEnd;
    public static int loadingGradientStart = R.color.loadingGradientStart;
    public static int loadingPaint = R.color.loadingPaint;
    public static int loadingRingColor = R.color.loadingRingColor;
    /**
     * loadingText here is a color id; IdRes2 has a field with the same name that holds a view id,
     * and the two are not interchangeable.
     */
    public static int loadingText = R.color.loadingText;
    public static int loadingTitleColor = R.color.loadingTitleColor;
    public static int navigationBarColor = R.color.navigationBarColor;
    public static int primaryTextColorRes = R.color.primaryTextColorRes;
    public static int searchBackgroundDark = R.color.searchBackgroundDark;
    public static int searchBackgroundLight = R.color.searchBackgroundLight;
    public static int secondaryTextColorRes = R.color.secondaryTextColorRes;
    public static int switchBackgroundBegin = R.color.switchBackgroundBegin;
    public static int switchBackgroundEnd = R.color.switchBackgroundEnd;
    public static int switchBackgroundEndIncome = R.color.switchBackgroundEndIncome;
    public static int switchRingBegin = R.color.switchRingBegin;
    public static int switchRingEnd = R.color.switchRingEnd;
    public static int switchRingEndIncome = R.color.switchRingEndIncome;
    public static int switchThumbBegin = R.color.switchThumbBegin;
    public static int switchThumbEnd = R.color.switchThumbEnd;
    public static int switch_background_color = R.color.switch_background_color;
    public static int switch_checked_background_color = R.color.switch_checked_background_color;
    public static int switch_checked_background_color_alt = R.color.switch_checked_background_color_alt;
    public static int switch_checked_thumb_color = R.color.switch_checked_thumb_color;
    public static int switch_checked_thumb_color_alt = R.color.switch_checked_thumb_color_alt;
    public static int switch_disabled_color = R.color.switch_disabled_color;
    public static int switch_loading_color = R.color.switch_loading_color;
    public static int switch_thumb_color = R.color.switch_thumb_color;
    public static int systemFill = R.color.systemFill;
    public static int toolbar_background = R.color.toolbar_background;
    /**
     * Reads base R.color.transparent, which is a separate id from the platform's
     * android.R.color.transparent.
     */
    public static int transparent = R.color.transparent;
    public static int wheel_picker_text_color = R.color.wheel_picker_text_color;
    public static int wheel_scroll_item_text_color = R.color.wheel_scroll_item_text_color;
    public static int wheel_selected_item_text_color = R.color.wheel_selected_item_text_color;
    public static int dialog_button_color = R.color.dialog_button_color;
    public static int dialog_button_alt_color = R.color.dialog_button_alt_color;
    public static int sheet_background = R.color.sheet_background;
}
