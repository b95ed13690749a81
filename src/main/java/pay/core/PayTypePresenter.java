/*
 * Abstract presenter typed to PayTypeView; its constructor only forwards the view to
 * BasePresenter.
 */
package pay.core;

import com.vivo.robust.ChangeQuickRedirect;

import mvp.BasePresenter;

public abstract class PayTypePresenter extends BasePresenter<PayTypeView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PayTypePresenter(PayTypeView payTypeView) {
        super(payTypeView);
    }
}
