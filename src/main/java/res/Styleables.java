package res;

/**
 * Attribute sets of the privacy compliance page: its theme's text colour and the view's own flags.
 */
public final class Styleables {
    /**
     * Two attribute sets, each with its own indices; use an index only with the array of the same
     * prefix.
     */
    public static int[] VPrivacyComplianceTheme = com.vivo.pay.R.styleable.VPrivacyComplianceTheme;
    /**
     * The resource name ends in android_textColor, so the theme sets the framework attribute
     * android:textColor.
     */
    public static int VPrivacyComplianceTheme_textColor = com.vivo.pay.R.styleable.VPrivacyComplianceTheme_android_textColor;
    public static int[] VPrivacyCompliance = com.vivo.pay.R.styleable.VPrivacyCompliance;
    public static int VPrivacyCompliance_startAnimBottom = com.vivo.pay.R.styleable.VPrivacyCompliance_startAnimBottom;
    public static int VPrivacyCompliance_observerNavigationBar = com.vivo.pay.R.styleable.VPrivacyCompliance_observerNavigationBar;
    public static int VPrivacyCompliance_observerTaskBar = com.vivo.pay.R.styleable.VPrivacyCompliance_observerTaskBar;
    public static int VPrivacyCompliance_useCurrentResources = com.vivo.pay.R.styleable.VPrivacyCompliance_useCurrentResources;
    public static int VPrivacyCompliance_layoutNoLimits = com.vivo.pay.R.styleable.VPrivacyCompliance_layoutNoLimits;
}
