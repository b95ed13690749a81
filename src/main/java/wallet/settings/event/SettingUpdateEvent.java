package wallet.settings.event;

/*
 * @Description: 设置更新事件
 */
public class SettingUpdateEvent {
}
