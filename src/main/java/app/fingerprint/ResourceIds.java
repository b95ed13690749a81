/*
 * Keeps one reassignable static string resource id, starting as pin_confirm_title.
 */
package app.fingerprint;

public final class ResourceIds {
    public static int dialogTitleRes = com.vivo.wallet.base.R.string.pin_confirm_title;
}
