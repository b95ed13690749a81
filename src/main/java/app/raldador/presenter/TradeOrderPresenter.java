/*
 * Handles two trade steps, submitting an order and querying its outcome. Each is a POST built from
 * RequestParams.buildParams plus fields for that step, and each reports to one TradeSubmitView.
 * Both requests show loading in onStart; the query hides it on every outcome, while the submit
 * hides it only on error and on a response that is not a success.
 */
package app.raldador.presenter;

import com.vivo.wallet.raldador.bean.RaldaDorTradeQueryResult;
import com.vivo.wallet.raldador.bean.RaldaDorTradeSubmitResult;

import java.util.Map;

import callback.NoOpResultCallback;

import app.net3.PostRequest;

import callback2.TradeSubmitPresenter;
import callback2.TradeSubmitView;

import raldador.ApiUrls;
import raldador.RequestParams;

public class TradeOrderPresenter extends TradeSubmitPresenter {
    /**
     * Assigned only in the constructor; a null view turns every callback into a no-op.
     */
    private TradeSubmitView view;

    public TradeOrderPresenter(TradeSubmitView view) {
        super(view);
        this.view = view;
    }

    /**
     * The order number is added to a fresh map from buildParams, so that map must accept put; an
     * existing "orderNo" entry would be replaced.
     */
    public void queryTradeResult(String tag, String orderNo) {
        Map<String, Object> map = RequestParams.buildParams();
        map.put("orderNo", orderNo);
        PostRequest.newRequest(RaldaDorTradeQueryResult.class).setTag(tag).setFullUrl(ApiUrls.tradeQueryUrl)
                .setQueryParams(map).setResponseCallback(new NoOpResultCallback<RaldaDorTradeQueryResult>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) {
                            return;
                        }
                        // hideLoading always runs before the error or result callback, so the view
                        // clears its loading state first.
                        view.hideLoading();
                        // A failed query is reported through onSubmitError, while the submit
                        // request's failure below goes to onQueryError.
                        view.onSubmitError(e);
                    }

                    @Override
                    public void onSuccess(RaldaDorTradeQueryResult response) {
                        super.onSuccess(response);
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        // isSuccess true leads to onQueryConfirmed, and false leads to
                        // onQuerySuccess; either way, loading is already hidden.
                        if (response.isSuccess()) {
                            view.onQueryConfirmed(response);
                        } else {
                            view.onQuerySuccess(response);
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
                }).execute();
    }

    /**
     * Adds orderAmount and paymentWayCode to the shared params; if buildParams already held either
     * key, put replaces its value.
     */
    public void submitTrade(String tag, int orderAmount, String paymentWayCode) {
        Map<String, Object> params = RequestParams.buildParams();
        params.put("orderAmount", orderAmount);
        params.put("paymentWayCode", paymentWayCode);
        PostRequest.newRequest(RaldaDorTradeSubmitResult.class)
                .setTag(tag)
                .setFullUrl(ApiUrls.tradeSubmitUrl)
                .setQueryParams(params)
                .setResponseCallback(new NoOpResultCallback<RaldaDorTradeSubmitResult>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        view.onQueryError(e);
                    }

                    @Override
                    public void onSuccess(RaldaDorTradeSubmitResult response) {
                        super.onSuccess(response);
                        if (view == null) {
                            return;
                        }
                        // On a confirmed submit hideLoading is not called, so the loading state stays
                        // up while the view moves on, for example to querying the result. Only the
                        // non-confirmed branch finishes loading.
                        if (response.isSuccess()) {
                            view.onSubmitConfirmed(response);
                        } else {
                            view.hideLoading();
                            view.onSubmitSuccess(response);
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
