/*
 * Abstract presenter bound to a WXLoginView. Subclasses implement wechatLogin, which takes a
 * WeChat code and a distinct id.
 */
package presenter3;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.wxapi.WXLoginView;

import mvp.BasePresenter;

public abstract class WechatLoginBase extends BasePresenter<WXLoginView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WechatLoginBase(WXLoginView view) {
        super(view);
    }

    public abstract void wechatLogin(String wxCode, String sensorsDistinctId);
}
