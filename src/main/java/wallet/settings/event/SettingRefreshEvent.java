package wallet.settings.event;

/*
 * @Description: 设置刷新事件
 */
public class SettingRefreshEvent {
}
