/*
 * Trade-init view contract: show and hide loading, plus success, confirmed and error callbacks
 * carrying a RaldaDorTradeInitResult or a Throwable.
 */
package callback2;

import com.vivo.wallet.raldador.bean.RaldaDorTradeInitResult;

import mvp.BaseView;

public interface TradeInitView extends BaseView {
    void hideLoading();

    void onInitConfirmed(RaldaDorTradeInitResult result);

    void onInitError(Throwable error);

    void onInitSuccess(RaldaDorTradeInitResult result);

    void showLoading();
}
