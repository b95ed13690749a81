package resources;

/**
 * String resource ids that the page indicator announces to accessibility.
 */
public final class AccessibilityStateChecker {
    public static int pageDescription = com.vivo.pay.R.string.page_indicator_page_description;
    /**
     * Different resource from StringIds.roleDescription, despite the shared field name.
     */
    public static int roleDescription = com.vivo.pay.R.string.page_indicator_role_description;
}
