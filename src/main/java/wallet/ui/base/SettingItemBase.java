/*
 * Abstract presenter base whose view is a SettingItemCallback, handed to BasePresenter.
 */
package wallet.ui.base;

import app.mvp.BasePresenter;

/*
 * @Description: 设置项基类
 */
public abstract class SettingItemBase extends BasePresenter<SettingItemCallback> {

    public SettingItemBase(SettingItemCallback view) {
        super(view);
    }

}
