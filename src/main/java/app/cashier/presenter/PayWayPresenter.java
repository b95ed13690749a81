/*
 * Fetches the cashier's pay-type list from the URL and parameters held in a BaseRequestParams and
 * shows it on the PayTypeView. A null params object, an empty URL or a failed request all end
 * without a list, and each of these paths dismisses the view's loading instead.
 */
package app.cashier.presenter;

import android.text.TextUtils;

import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.PayTypePresenter;
import com.vivo.wallet.pay.PayTypeView;
import com.vivo.wallet.resources.bean.BaseRequestParams;
import com.vivo.wallet.resources.bean.QueryPayTypeResponse;
import com.vivo.wallet.resources.utils.JumpUtils;

import network.callback.JsonCallback;

import okhttp3.Call;

/**
 * @Description: 收银台支付方式列表服务的P层实现
 */
public class PayWayPresenter extends PayTypePresenter {
    public PayWayPresenter(PayTypeView payTypeView) {
        super(payTypeView);
    }

    /**
     * 验证支付方式列表服务，查询收银台支付方式列表
     */
    public void queryPayType(final String requestTag, final BaseRequestParams baseRequestParams) {
        // Null params and an empty URL are checked separately, and null comes first because getUrl
        // is called on the object next.
        if (baseRequestParams == null) {
            LogUtils2.warn("PayWayPresenter", "PayWayPresenter params is null");
            if (view != null) {
                view.dismissLoading();
            }
            return;
        }
        if (TextUtils.isEmpty(baseRequestParams.getUrl())) {
            LogUtils2.warn("PayWayPresenter", "PayWayPresenter requestUrl is null");
            if (view != null) {
                view.dismissLoading();
            }
            return;
        }
        // requestTag is passed on as the tag of the network request.
        JumpUtils.queryPayType(requestTag, baseRequestParams.getUrl(), baseRequestParams.getParams(), new JsonCallback<QueryPayTypeResponse>() {
            @Override
            public void onSuccess(QueryPayTypeResponse response, int id) {
                if (view == null){
                    return;
                }
                // The response goes to the view as received, including null if the callback
                // delivers null.
                view.showPayTypes(response);
            }

            @Override
            public void onFailure(Call call, Exception e, int id) {
                LogUtils2.info("PayWayPresenter", "queryPayType onError:");
                if (view != null) {
                    view.dismissLoading();
                }
            }
        });
    }
}
