/*
 * Two static helpers for the sign flow. querySignStatus posts the agreement and trade order
 * numbers to the sign query URL and hands the answer to a SignQueryView. returnSignResult packs a
 * SelvaNoResult into an Intent, sets it as the activity's result, finishes the activity and
 * reports the return; SelvaNoResultHelper calls it once a sign result is ready.
 */
package app.selvano.deduction;

import android.app.Activity;
import android.content.Intent;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.selvano.bean.CashierSignQueryResult;
import com.vivo.wallet.selvano.contract.SignQueryView;

import java.util.HashMap;
import java.util.Map;

import app.net3.PostRequest;

import callback.NoOpResultCallback;

import error.SelvaNoResult;

public class SelvaNoUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void querySignStatus(Activity activity, String tradeOrderNo, String agreementNo, SignQueryView view) {
        if (PatchProxy.proxy(new Object[]{activity, tradeOrderNo, agreementNo, view}, null, changeQuickRedirect, true, 14876, new Class[]{Activity.class, String.class, String.class, SignQueryView.class}, Void.TYPE).isSupported) {
            return;
        }
        // A dead activity gets no request; otherwise the request is bound to the activity.
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("agreementNo", agreementNo);
        params.put("tradeOrderNo", tradeOrderNo);

        PostRequest.newRequest(CashierSignQueryResult.class)
                .bindActivity(activity)
                .setFullUrl(ApiUrls.SIGN_QUERY_URL)
                .setQueryParams(params)
                .setResponseCallback(new NoOpResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onError(Throwable th) {
                        if (PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 14878, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onError(th);
                        // On a network error the view receives false and a null result, so
                        // implementations must accept null here.
                        if (view != null) {
                            view.onSignQueryResult(false, null);
                        }
                    }

                    public void handleResult(CashierSignQueryResult result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 14877, new Class[]{CashierSignQueryResult.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // super.onSuccess goes to the parent callback's method, not to the
                        // override below, so this does not loop back.
                        super.onSuccess(result);
                        if (view == null) {
                            return;
                        }
                        if (result != null && result.getData() != null) {
                            String signStatus = result.getData().getSignStatus();
                            String tradeStatus = result.getData().getTradeStatus();
                            // The flag passed to the view is true only for a trade status of
                            // "success"; the sign status is logged but does not affect it.
                            boolean isPaySuccess = "success".equals(tradeStatus);
                            LogUtils2.i("SelvaNoUtil", "query success tradeStatus:" + tradeStatus + ", signStatus:" + signStatus);
                            view.onSignQueryResult(isPaySuccess, result);
                        } else {
                            // A response without data still reaches the view, flagged false.
                            view.onSignQueryResult(false, result);
                        }
                    }

                    @Override
                    public void onSuccess(Object cashierSignQueryResult) {
                        if (PatchProxy.proxy(new Object[]{cashierSignQueryResult}, this, changeQuickRedirect, false, 14879, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The incoming object is cast to CashierSignQueryResult and handled there.
                        handleResult((CashierSignQueryResult) cashierSignQueryResult);
                    }
                })
                .executePost();
    }

    public static void returnSignResult(Activity activity, SelvaNoResult result) {
        if (PatchProxy.proxy(new Object[]{activity, result}, null, changeQuickRedirect, true, 14875, new Class[]{Activity.class, SelvaNoResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or finishing activity, or a null result, returns without setting a result or
        // reporting.
        if (activity == null || activity.isFinishing() || result == null) {
            return;
        }
        LogUtils2.d("SelvaNoUtil", "returnSignResult result:" + result, new Throwable());
        Intent data = new Intent();
        data.putExtra("paymentWayCode", result.getPaymentWayCode());
        data.putExtra("result", result.getResultCode());
        data.putExtra("errorCode", result.getErrorCode());
        data.putExtra("errorMsg", result.getErrorMsg());
        data.putExtra("response", result.getResponseData());
        data.putExtra("tradeOrderNo", result.getTradeOrderNo());
        // The agreementNo extra is filled from the result's extra data.
        data.putExtra("agreementNo", result.getExtraData());
        // -1 is Activity.RESULT_OK; the report below runs after finish has been requested.
        activity.setResult(-1, data);
        activity.finish();
        PayUtil.reportSignReturn(result.getSubmitOrderNo(), result.getSubmitData(), result.getOrderNo(),
                PayUtil.convertResultCode(result.getResultCode()));
    }
}
