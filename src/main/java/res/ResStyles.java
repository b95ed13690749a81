package res;

/**
 * Styles of the privacy compliance dialog: its content theme, domestic and overseas, and the
 * checkbox text.
 */
public final class ResStyles {
    /**
     * Not the same styles as Styles.style_domestic and style_overSeas, which theme the compliance
     * page.
     */
    public static int dialogTheme = com.vivo.pay.R.style.VPrivacyDialog_Domestic;
    public static int dialogThemeOverseas = com.vivo.pay.R.style.VPrivacyDialog_OverSeas;
    public static int checkBoxTextAppearance = com.vivo.pay.R.style.VPrivacyDialog_CheckBoxText;
}
