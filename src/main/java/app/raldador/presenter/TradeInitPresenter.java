/*
 * Starts a trade by posting the shared request parameters to tradeInitUrl and routes the result to
 * a TradeInitView. onStart shows loading, and both error and success hide it before reporting. The
 * class extends the callback2 presenter of the same simple name, so the superclass has to be
 * written fully qualified.
 */
package app.raldador.presenter;

import com.vivo.wallet.raldador.bean.RaldaDorTradeInitResult;

import java.util.Map;

import callback.NoOpResultCallback;

import app.net3.PostRequest;

import callback2.TradeInitView;

import raldador.ApiUrls;
import raldador.RequestParams;

public class TradeInitPresenter extends callback2.TradeInitPresenter {
    /**
     * Set once from the constructor; when it is null, every callback returns early and the
     * request's result is dropped.
     */
    private final TradeInitView view;

    public TradeInitPresenter(TradeInitView view) {
        super(view);
        this.view = view;
    }

    public void initTrade(String tag) {
        Map<String, Object> params = RequestParams.buildParams();
        PostRequest.newRequest(RaldaDorTradeInitResult.class).setTag(tag).setFullUrl(ApiUrls.tradeInitUrl)
                .setQueryParams(params).setResponseCallback(new NoOpResultCallback<RaldaDorTradeInitResult>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        view.onInitError(e);
                    }

                    @Override
                    public void onSuccess(RaldaDorTradeInitResult response) {
                        super.onSuccess(response);
                        if (view == null) {
                            return;
                        }

                        view.hideLoading();
                        // Only a successful response with at least one pay way goes to
                        // onInitSuccess. For example, isSuccess true with an empty or null pay-way
                        // list, or isSuccess false, goes to onInitConfirmed.
                        if (response.isSuccess() && response.getPayWays() != null
                                && !response.getPayWays().isEmpty()) {
                            view.onInitSuccess(response);
                        } else {
                            view.onInitConfirmed(response);
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (view == null) {
                            return;
                        }
                        view.showLoading();
                    }
                })
                .execute();
    }
}
