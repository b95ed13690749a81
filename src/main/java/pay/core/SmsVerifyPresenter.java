/*
 * Abstract presenter typed to SmsVerifyView; its constructor only forwards the view to
 * BasePresenter.
 */
package pay.core;

import com.vivo.robust.ChangeQuickRedirect;

import mvp.BasePresenter;

public abstract class SmsVerifyPresenter extends BasePresenter<SmsVerifyView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SmsVerifyPresenter(SmsVerifyView smsVerifyView) {
        super(smsVerifyView);
    }
}
