package app.briralix.presenter;

import com.vivo.robust.ChangeQuickRedirect;

import app.mvp.BasePresenter;

/**
 * Abstract and bound to BriraLixInitView; subclasses supply the initialisation behaviour.
 */
public abstract class BriraLixInitPresenter extends BasePresenter<BriraLixInitView> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public BriraLixInitPresenter(BriraLixInitView selectView) {
        super(selectView);
    }

}
