/*
 * Event with public code and message fields, posted by SettingLoginUtil for recoverable login
 * error codes.
 */
package wallet.settings.event;

/*
 * @Description: 登录失败事件
 */
public class LoginFailEvent {
    public String code;
    public String message;

    public LoginFailEvent(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
