/*
 * Trade view contract for two operations, query and submit, each with success, confirmed and error
 * callbacks. Query callbacks carry a RaldaDorTradeQueryResult, submit callbacks a
 * RaldaDorTradeSubmitResult, and both share one pair of loading hooks.
 */
package callback2;

import com.vivo.wallet.raldador.bean.RaldaDorTradeQueryResult;
import com.vivo.wallet.raldador.bean.RaldaDorTradeSubmitResult;

import mvp.BaseView;

public interface TradeSubmitView extends BaseView {
    void hideLoading();

    void onQueryConfirmed(RaldaDorTradeQueryResult result);

    void onQueryError(Throwable error);

    void onQuerySuccess(RaldaDorTradeQueryResult result);

    void showLoading();

    void onSubmitConfirmed(RaldaDorTradeSubmitResult result);

    void onSubmitError(Throwable error);

    void onSubmitSuccess(RaldaDorTradeSubmitResult result);
}
