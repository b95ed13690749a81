package accountevent;

/*
 * @Description: 验证密码成功事件
 */
public class VerifyPwdSucEvent {
}
