/*
 * Holds only the static ChangeQuickRedirect field and no other members.
 */
package app.login;

import com.vivo.robust.ChangeQuickRedirect;

public class RedirectHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
