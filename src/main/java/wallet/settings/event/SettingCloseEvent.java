package wallet.settings.event;

/*
 * @Description: 设置关闭事件
 */
public class SettingCloseEvent {
}
