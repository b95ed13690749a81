/*
 * Event carrying a list of setting items; SettingConfigUtil posts it on EventBus after storing
 * fetched config.
 */
package wallet.settings.event;

import java.util.List;

import wallet.settings.model.SettingItem;

/*
 * @Description: 配置更新事件
 */
public class ConfigUpdateEvent {
    private final List<SettingItem> items;

    public ConfigUpdateEvent(List<SettingItem> items) {
        this.items = items;
    }
}
