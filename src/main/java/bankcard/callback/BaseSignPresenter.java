/*
 * Abstract presenter base that fixes the view type to SignCallback and passes the view straight to
 * BasePresenter.
 */
package bankcard.callback;

import mvp.BasePresenter;

public abstract class BaseSignPresenter extends BasePresenter<SignCallback> {

    public BaseSignPresenter(SignCallback view) {
        super(view);
    }
}
