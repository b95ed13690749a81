/*
 * Abstract presenter typed to TradeInitView; its constructor only forwards that view to
 * BasePresenter for subclasses.
 */
package callback2;

import com.vivo.robust.ChangeQuickRedirect;

import mvp.BasePresenter;

public abstract class TradeInitPresenter extends BasePresenter<TradeInitView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TradeInitPresenter(TradeInitView tradeInitView) {
        super(tradeInitView);
    }
}
