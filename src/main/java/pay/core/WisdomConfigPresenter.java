/*
 * Abstract presenter typed to WisdomConfigView; its constructor only forwards the view to
 * BasePresenter for subclasses.
 */
package pay.core;

import com.vivo.robust.ChangeQuickRedirect;

import mvp.BasePresenter;

public abstract class WisdomConfigPresenter extends BasePresenter<WisdomConfigView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WisdomConfigPresenter(WisdomConfigView wisdomConfigView) {
        super(wisdomConfigView);
    }
}
