package callback2;

import com.vivo.wallet.raldador.bean.RaldaDorTradeQueryResult;
import com.vivo.wallet.raldador.bean.RaldaDorTradeSubmitResult;

import mvp.BaseView;

/**
 * View callbacks for trade submit and query, each with its own success, confirmation and error
 * path, plus shared start and finish.
 */
public interface TradeSubmitView extends BaseView {
    void onFinish();

    void onQueryConfirmed(RaldaDorTradeQueryResult result);

    void onQueryError(Throwable error);

    void onQuerySuccess(RaldaDorTradeQueryResult result);

    void onStart();

    void onSubmitConfirmed(RaldaDorTradeSubmitResult result);

    void onSubmitError(Throwable error);

    void onSubmitSuccess(RaldaDorTradeSubmitResult result);
}
