/*
 * Carries a login-success flag fixed at construction. The field is package-private, so classes in
 * app.login read it directly. toString renders it as LoginEventForSdk{loginSuccessFlag=true}
 * unless PatchProxy supplies a replacement string.
 */
package app.login;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class LoginEventForSdk {
    public static ChangeQuickRedirect changeQuickRedirect;
    boolean loginSuccessFlag;

    public LoginEventForSdk(boolean z) {
        this.loginSuccessFlag = z;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2210, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "LoginEventForSdk{loginSuccessFlag=" + this.loginSuccessFlag + '}';
    }
}
