/*
 * Abstract presenter typed to PlatformOrderView; its constructor only forwards the view to
 * BasePresenter for subclasses.
 */
package pay.core;

import com.vivo.robust.ChangeQuickRedirect;

import mvp.BasePresenter;

public abstract class PlatformOrderPresenter extends BasePresenter<PlatformOrderView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PlatformOrderPresenter(PlatformOrderView platformOrderView) {
        super(platformOrderView);
    }
}
