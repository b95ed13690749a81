/*
 * Binds mvp.BasePresenter to PresenterView and passes the view to its constructor.
 */
package presenter2;

public abstract class AbstractPresenter extends mvp.BasePresenter<PresenterView> {

    public AbstractPresenter(PresenterView view) {
        super(view);
    }
}
