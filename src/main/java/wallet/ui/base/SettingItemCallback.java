/*
 * View contract extending BaseView that receives duration and count changes.
 */
package wallet.ui.base;

import app.mvp.BaseView;

/*
 * @Description: 设置项回调
 */
public interface SettingItemCallback extends BaseView {

    void onDurationChanged(long duration);

    void onCountChanged(int count);

}
