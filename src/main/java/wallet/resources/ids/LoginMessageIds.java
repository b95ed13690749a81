/*
 * Holds raw string resource ids for login messages; SettingLoginUtil toasts loginErrorText on
 * failures.
 */
package wallet.resources.ids;

/*
 * @Description: 登录相关提示语资源id
 */
public final class LoginMessageIds {

    public static int loginErrorText = 2131822544;
    public static int loginRetryText = 2131822616;
    public static int loginCancelText = 2131822617;
}
