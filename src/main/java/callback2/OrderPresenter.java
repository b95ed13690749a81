/*
 * Abstract presenter typed to OrderView; its constructor only passes the view up to BasePresenter.
 */
package callback2;

import com.vivo.robust.ChangeQuickRedirect;

import mvp.BasePresenter;

public abstract class OrderPresenter extends BasePresenter<OrderView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OrderPresenter(OrderView orderView) {
        super(orderView);
    }
}
