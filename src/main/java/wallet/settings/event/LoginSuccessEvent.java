package wallet.settings.event;

/*
 * @Description: 登录成功事件
 */
public class LoginSuccessEvent {
}
