/*
 * Generic cashier presenter base that hands the view straight to BasePresenter's constructor.
 */
package app.cashier.presenter;

import mvp.BasePresenter;
import mvp.BaseView;

public abstract class BasePresenterImpl<T extends BaseView> extends BasePresenter<T> {

    public BasePresenterImpl(T view) {
        super(view);
    }

}
