/*
 * Abstract presenter base that passes its view of type T to BasePresenter and holds only the
 * Robust patch field.
 */
package app.cashier.presenter;

import com.vivo.robust.ChangeQuickRedirect;

import mvp.BaseView;
import mvp.BasePresenter;

public abstract class AbstractPresenter<T extends BaseView> extends BasePresenter<T> {

  //Robust修改开始
  public static ChangeQuickRedirect changeQuickRedirect;
  //Robust修改结束

  public AbstractPresenter(T view) {
    super(view);
  }
}
