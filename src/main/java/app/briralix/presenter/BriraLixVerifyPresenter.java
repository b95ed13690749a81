package app.briralix.presenter;

import com.vivo.robust.ChangeQuickRedirect;

import app.mvp.BasePresenter;

/**
 * Abstract and bound to BriraLixVerifyView; subclasses carry out verification and report back to
 * the view.
 */
public abstract class BriraLixVerifyPresenter extends BasePresenter<BriraLixVerifyView> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public BriraLixVerifyPresenter(BriraLixVerifyView selectView) {
        super(selectView);
    }

}
