/*
 * Abstract presenter base whose view is a BindCardStepCallback, handed unchanged to the
 * BasePresenter constructor.
 */
package bankcard.callback;

import mvp.BasePresenter;

public abstract class BindCardBasePresenter extends BasePresenter<BindCardStepCallback> {
    public BindCardBasePresenter(BindCardStepCallback view) {
        super(view);
    }
}
