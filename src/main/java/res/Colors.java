package res;

/**
 * Colour resource ids of the icons that ViewStyleUtils tints.
 */
public final class Colors {
    /**
     * Each field equals the resource of the same name in com.vivo.pay.R; renaming a resource
     * breaks the build here.
     */
    public static int defaultIconColor = com.vivo.pay.R.color.defaultIconColor;
    public static int regularIconColor = com.vivo.pay.R.color.regularIconColor;
    public static int smallIconColor = com.vivo.pay.R.color.smallIconColor;
    public static int compoundIconColor = com.vivo.pay.R.color.compoundIconColor;
    public static int boldIconColor = com.vivo.pay.R.color.boldIconColor;
    public static int mediumIconColor = com.vivo.pay.R.color.mediumIconColor;
    public static int iconDrawableTint = com.vivo.pay.R.color.iconDrawableTint;

    // the privacy compliance page
    public static int torviria_privacy_compliance_blue_main_dark_rom15_color = com.vivo.pay.R.color.torviria_privacy_compliance_blue_main_dark_rom15_color;
    public static int torviria_privacy_compliance_fullscreen_intro_color_rom14_dark_color_light = com.vivo.pay.R.color.torviria_privacy_compliance_fullscreen_intro_color_rom14_dark_color_light;
    public static int torviria_privacy_compliance_fullscreen_theme_color_rom14_dark_color_light = com.vivo.pay.R.color.torviria_privacy_compliance_fullscreen_theme_color_rom14_dark_color_light;
    public static int torviria_privacy_compliance_fullscreen_title_color_rom14_dark_color_light = com.vivo.pay.R.color.torviria_privacy_compliance_fullscreen_title_color_rom14_dark_color_light;
    public static int torviria_vprivacy_backgroundcolor_rom13_5_dark_color_light = com.vivo.pay.R.color.torviria_vprivacy_backgroundcolor_rom13_5_dark_color_light;
    public static int torviria_vprivacy_check_frame_color = com.vivo.pay.R.color.torviria_vprivacy_check_frame_color;
    public static int torviria_vprivacy_compliance_master_text_dark_color_light = com.vivo.pay.R.color.torviria_vprivacy_compliance_master_text_dark_color_light;
    public static int torviria_vprivacy_compliance_master_text_light_color_light = com.vivo.pay.R.color.torviria_vprivacy_compliance_master_text_light_color_light;
}
