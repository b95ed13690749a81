/*
 * Abstract presenter typed to WechatPayView; its constructor only forwards the view to
 * BasePresenter.
 */
package pay.core;

import com.vivo.robust.ChangeQuickRedirect;

import mvp.BasePresenter;

public abstract class WechatPayPresenter extends BasePresenter<WechatPayView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WechatPayPresenter(WechatPayView wechatPayView) {
        super(wechatPayView);
    }
}
