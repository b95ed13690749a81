/*
 * Abstract presenter typed to BusinessVerifyView; its constructor only forwards the view to
 * BasePresenter.
 */
package pay.core;

import com.vivo.robust.ChangeQuickRedirect;

import mvp.BasePresenter;

public abstract class BusinessVerifyPresenter extends BasePresenter<BusinessVerifyView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BusinessVerifyPresenter(BusinessVerifyView businessVerifyView) {
        super(businessVerifyView);
    }
}
