/*
 * Abstract presenter typed to NetPayView; its constructor only forwards the view to BasePresenter.
 */
package pay.core;

import com.vivo.robust.ChangeQuickRedirect;

import mvp.BasePresenter;

public abstract class NetPayPresenter extends BasePresenter<NetPayView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NetPayPresenter(NetPayView netPayView) {
        super(netPayView);
    }
}
