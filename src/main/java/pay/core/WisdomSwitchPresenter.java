/*
 * Abstract presenter typed to WisdomSwitchView; its constructor only forwards the view to
 * BasePresenter for subclasses.
 */
package pay.core;

import com.vivo.robust.ChangeQuickRedirect;

import mvp.BasePresenter;

public abstract class WisdomSwitchPresenter extends BasePresenter<WisdomSwitchView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WisdomSwitchPresenter(WisdomSwitchView wisdomSwitchView) {
        super(wisdomSwitchView);
    }
}
