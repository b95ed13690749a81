/*
 * Abstract presenter base that binds BasePresenter to a FingerprintRegisterView and adds nothing
 * else.
 */
package app.pwd.view;

import mvp.BasePresenter;

public abstract class FingerprintBasePresenter extends BasePresenter<FingerprintRegisterView> {

    public FingerprintBasePresenter(FingerprintRegisterView view) {
        super(view);
    }

}
