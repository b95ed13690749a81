package wallet.settings.event;

/*
 * @Description: 设置同步事件
 */
public class SettingSyncEvent {
}
