package res;

/**
 * Style resource ids of the loading dialog.
 */
public final class Styles {
    public static int loading_dlg = com.vivo.pay.R.style.loading_dlg;

    // the privacy compliance page's theme, domestic and overseas
    public static int style_domestic = com.vivo.pay.R.style.VPrivacyCompliance_Domestic;
    /**
     * Distinct from ResStyles.dialogThemeOverseas, which styles the privacy dialog instead.
     */
    public static int style_overSeas = com.vivo.pay.R.style.VPrivacyCompliance_OverSeas;
}
