/*
 * Abstract presenter base typed to PwdInputView. PwdInputPresenter extends it and calls its view.
 */
package app.pwd.view;

import mvp.BasePresenter;

public abstract class PwdBasePresenter extends BasePresenter<PwdInputView> {

    public PwdBasePresenter(PwdInputView view) {
        super(view);
    }

}
