/*
 * Abstract presenter typed to TradeSubmitView; its constructor only forwards that view to
 * BasePresenter for subclasses.
 */
package callback2;

import com.vivo.robust.ChangeQuickRedirect;

import mvp.BasePresenter;

public abstract class TradeSubmitPresenter extends BasePresenter<TradeSubmitView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TradeSubmitPresenter(TradeSubmitView tradeSubmitView) {
        super(tradeSubmitView);
    }
}
