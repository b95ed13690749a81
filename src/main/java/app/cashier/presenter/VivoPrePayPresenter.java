/*
 * Drives the front pre-pay step of the cashier and reports each outcome to a FrontPayView.
 * requestPrePay posts the caller's signed PrePayRequestInfo fields to the pay gateway. It shows
 * progress, then passes either a successful FrontPayResponse or an error code and message to the
 * view. queryPayOrSignResult finds a pay-result or sign-result query service by ARouter path and
 * starts a query unless the service reports one for the order. It then attaches the service to the
 * activity's lifecycle and forwards its result as JSON through onFrontPayFinished. All view
 * callbacks read the view field held here.
 */
package app.cashier.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.OutsideJumpMonitor;
import com.vivo.wallet.pay.bean.response.FrontPayResponse;
import com.vivo.wallet.pay.plugin.model.PrePayRequestInfo;
import com.vivo.wallet.pay.service.PayResultQueryService;
import com.vivo.wallet.pay.util.PayApiUrls;
import com.vivo.wallet.resources.bean.PayResponse;
import com.vivo.wallet.selvano.bean.CashierSignQueryResult;
import com.vivo.wallet.selvano.contract.SignQueryCallback;
import com.vivo.wallet.selvano.contract.SignResultQueryService;

import java.util.HashMap;
import java.util.Map;

import app.account.SessionFlags;
import callback.NoOpResultCallback;
import app.net3.PostRequest;
import pay.callback.PayResultCallback;
import app.cashier.ui.FrontPayView;

public class VivoPrePayPresenter extends BasePresenterImpl<FrontPayView> {
    /**
     * Set once in the constructor; every callback below null-checks it before use.
     */
    private FrontPayView view;

    public VivoPrePayPresenter(FrontPayView view) {
        super(view);
        this.view = view;
    }

    public void requestPrePay(String url, PrePayRequestInfo prePayRequestInfo) {
        // prePayRequestInfo must be non-null; only the view is checked before its getters are
        // called.
        if (view == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("version", prePayRequestInfo.getVersion());
        params.put("method", prePayRequestInfo.getMethod());
        params.put("appId", prePayRequestInfo.getAppId());
        params.put("timestamp", prePayRequestInfo.getTimestamp());
        params.put("sign", prePayRequestInfo.getSign());
        params.put("signType", prePayRequestInfo.getSignType());
        params.put("bizContent", prePayRequestInfo.getBizContent());
        // clientBizContent is sent only when non-empty, while the earlier fields are put even if
        // their values are null.
        if (!TextUtils.isEmpty(prePayRequestInfo.getClientBizContent())) {
            params.put("clientBizContent", prePayRequestInfo.getClientBizContent());
        }
        params.put("platform", "android");
        // The key is absent rather than "0" when the flag is off.
        if (prePayRequestInfo.isPassLoginErrorDialog()) {
            params.put("passErrorDialog", "1");
        }
        PostRequest.newRequest(FrontPayResponse.class)
                .bindActivity(view.getActivity())
                .setFullUrl(PayApiUrls.gatewayUrl)
                .addQueryParams(params)
                .setResponseCallback(new NoOpResultCallback<FrontPayResponse>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (view == null) {
                            return;
                        }
                        view.showProgress();
                    }

                    @Override
                    public void onSuccess(FrontPayResponse netPayData) {
                        super.onSuccess(netPayData);
                        if (view == null) {
                            return;
                        }
                        // Progress is hidden before any branch, including the null-response case.
                        view.hideProgress();
                        if (netPayData == null) {
                            // "-101" marks a null response body, as distinct from "-100" for a
                            // transport error.
                            view.showFrontPayError("-101", "netPayData is null");
                            return;
                        }
                        if ("S".equals(netPayData.getBizCode())) {
                            // The response passes through compatibleOnlySign before the view
                            // receives it.
                            netPayData.compatibleOnlySign();
                            view.onFrontPayResult(netPayData);
                        } else {
                            // markOutsideJump runs only for codes SessionFlags treats as
                            // recoverable, and always before the error is shown.
                            if (SessionFlags.isRecoverableError(netPayData.getCode())) {
                                OutsideJumpMonitor.markOutsideJump();
                            }
                            // bizCode and bizMsg take precedence, and the plain fields are used
                            // only when they are empty; e.g. bizCode "" with code "5000" gives
                            // errorCode "5000".
                            String errorCode = !TextUtils.isEmpty(netPayData.getBizCode()) ? netPayData.getBizCode() : netPayData.getCode();
                            String errorMsg = !TextUtils.isEmpty(netPayData.getBizMsg()) ? netPayData.getBizMsg() : netPayData.getMessage();
                            view.showFrontPayError(errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) {
                            return;
                        }
                        // Here the error is shown before progress is hidden, the reverse of the
                        // order in onSuccess.
                        view.showFrontPayError("-100", e.getMessage());
                        view.hideProgress();
                    }
                })
                .executePost();
    }

    /**
     * Returns silently on an empty payToken or a null activity; otherwise payType chooses between
     * the two query services.
     */
    public void queryPayOrSignResult(String payToken, FragmentActivity activity, int payType, String payOrderNo, String tradeOrderNo, String agreementNO) {
        if (TextUtils.isEmpty(payToken) || activity == null) {
            return;
        }
        // Runs before the service lookup, so it takes effect even when no service is found.
        OutsideJumpMonitor.cancelPendingJump();

        // pay types 4 and 7 query the sign result, all others the pay result
        if (payType != 4 && payType != 7) {
            // If ARouter returns no service, nothing further happens and the view gets no
            // callback.
            PayResultQueryService payResultQueryService = (PayResultQueryService) ARouter.getInstance().build("/pay/PayResultQueryService").navigation();
            if (null != payResultQueryService) {
                // A new query is started only when the service says this trade order has not been
                // queried; the caller label "CashierPrePayActivity" is passed with false.
                if (!payResultQueryService.isOrderQueried(tradeOrderNo)) {
                    payResultQueryService.notifyResult(payOrderNo, tradeOrderNo, "CashierPrePayActivity", false);
                }
                // The lifecycle observer and callback are attached whether or not a new query was
                // started above.
                activity.getLifecycle().addObserver(payResultQueryService);
                payResultQueryService.setQueryCallback(new PayResultCallback() {
                    @Override
                    public void notifyResult(boolean isSuccess, PayResponse payResponse) {
                        if (view != null) {
                            try {
                                // isComplete is false only when showResultPage is exactly 0; e.g.
                                // 1, null data or a null response all give true.
                                boolean isComplete = (payResponse == null || payResponse.getData() == null || payResponse.getData().getShowResultPage() != 0);
                                // Gson serialises a null response as the string "null".
                                view.onFrontPayFinished(isSuccess, isComplete, new Gson().toJson(payResponse));
                            } catch (Exception e) {
                                LogUtils2.e("VivoPrePayPresenter", "returnPayQueryResult", e);
                            }
                        }
                    }
                });
            }
        } else {
            SignResultQueryService signResultQueryService = (SignResultQueryService) ARouter.getInstance().build("/pay/SignResultQueryService").navigation();
            if (null != signResultQueryService) {
                // type 7 is tracked by agreement number, type 4 by trade order number
                String orderNo = payType == 7 ? agreementNO : tradeOrderNo;
                // A query starts only when canQuery returns false for the chosen order number.
                if (!signResultQueryService.canQuery(orderNo)) {
                    if (payType == 7) {
                        // Only type 7 sets query params before starting, keyed by the agreement
                        // number.
                        signResultQueryService.setQueryParams(2, agreementNO);
                    }
                    Map<String, String> queryData = new HashMap<>();
                    // Both numbers are sent for either type, even when one is null.
                    queryData.put("tradeOrderNo", tradeOrderNo);
                    queryData.put("agreementNo", agreementNO);
                    signResultQueryService.startQuery(queryData, "CashierPrePayActivity", false);
                }
                // As in the pay branch, the observer and callback are attached even if no query
                // was started.
                activity.getLifecycle().addObserver(signResultQueryService);
                signResultQueryService.setCallback(new SignQueryCallback() {
                    @Override
                    public void onSignQueryResult(boolean isSuccess, @NonNull CashierSignQueryResult result) {
                        if (view != null) {
                            try {
                                // Uses the same completeness rule as the pay branch, and result is
                                // null-checked despite its @NonNull annotation.
                                boolean isComplete = (result == null || result.getData() == null || result.getData().getShowResultPage() != 0);
                                view.onFrontPayFinished(isSuccess, isComplete, new Gson().toJson(result));
                            } catch (Exception e) {
                                LogUtils2.e("VivoPrePayPresenter", "getSignResult", e);
                            }
                        }
                    }
                });
            }

        }
    }
}
