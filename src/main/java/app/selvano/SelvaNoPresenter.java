/*
 * Drives a signed-payment cashier screen. requestSelvaNo posts the init parameters held in params
 * to the gateway and turns the reply into calls on the view. fetchCouponList posts a coupon query
 * whose reply chooses between a coupon dialog and a coupon list. Both requests report through
 * anonymous NoOpResultCallback subclasses whose onSuccess casts the data and passes it to a typed
 * handler. Each handler checks the inherited view for null before touching it. An init failure
 * ends with showSelvaNoResult(false, code, message), and a success ends with
 * showSelvaNoResult(true, "", "").
 */
package app.selvano;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.bean.response.CashierCouponListResponse;
import com.vivo.wallet.pay.util.PayApiUrls;
import com.vivo.wallet.selvano.bean.SelvaNoInitResponse;
import com.vivo.wallet.selvano.bean.SelvaNoParams;
import com.vivo.wallet.selvano.bean.SelvaNoType;
import com.vivo.wallet.selvano.contract.SelvaNoCashierPresenter;
import com.vivo.wallet.selvano.contract.SelvaNoView;

import java.util.List;
import java.util.Map;

import http.HttpManager;
import app.net3.PostRequest;

import app.request.RequestBuilder;

import app.selvano.deduction.ApiUrls;

import callback.NoOpResultCallback;

import error.SelvaNoResult;

/**
 * 签约支付Presenter
 */
public class SelvaNoPresenter extends SelvaNoCashierPresenter {
    //参数
    private final SelvaNoParams params;


    /**
     * Keeps params for requestSelvaNo; fetchCouponList takes its own map and does not read this
     * field.
     */
    public SelvaNoPresenter(SelvaNoView selvaNoView, SelvaNoParams params) {
        super(selvaNoView);
        this.params = params;
    }

    /**
     * Only a non-empty message is passed on to RequestBuilder.register; null or "" does nothing.
     */
    public void showToast(String bizMsg) {
        if (!TextUtils.isEmpty(bizMsg)) {
            RequestBuilder.register(bizMsg);
        }
    }

    /**
     * 签约支付初始化请求
     */
    public void requestSelvaNo() {
        // Without a view nothing can be reported, and without params there is nothing to send, so
        // the call returns with no result callback at all.
        if (view == null || params == null) {
            return;
        }

        Activity activity = view.getActivity();
        // A dead activity is reported with code "-10000" before any request is built. Unlike the
        // other failure paths, this one does not call showSelvaNoResult.
        if (!ActivityUtils.isActivityAlive(activity)) {
            //activity已经销毁
            view.showSelvaNoError(null, new SelvaNoResult(0, "-10000"));
            return;
        }
        //发起初始化请求
        PostRequest.newRequest(SelvaNoInitResponse.class)
                .bindActivity(activity)
                .setFullUrl(ApiUrls.GATEWAY_URL)
                .setQueryParams(params.getSignComboPayInitParams())
                .setResponseCallback(new NoOpResultCallback() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    // This is invoked from onSuccess. Success requires code "10000", then bizCode
                    // "S", then a non-empty list of pay types. Each failed check reports
                    // showSelvaNoError followed by showSelvaNoResult(false, ...).
                    public void handleInitResponse(SelvaNoInitResponse response) {
                        // Runs the base class success handling first, because onSuccess is
                        // overridden to route here instead of calling it.
                        super.onSuccess(response);

                        if (view == null) return;
                        view.showLoading();
                        // A null response and any code other than "10000" share this branch. A
                        // null response yields message "" and code "10000"; otherwise the
                        // response's bizMsg and bizCode are used.
                        if (response == null || !"10000".equals(response.getCode())) {
                            //返回为空或 code 不是 10000
                            view.showSelvaNoError(response == null ? "" : response.getBizMsg(), new SelvaNoResult(0, response == null ? "10000" : response.getBizCode()));
                            // pickCode and pickMessage prefer the biz fields. For example, bizCode
                            // "" with code "20001" gives "20001", and a null response gives
                            // "10000" and "".
                            view.showSelvaNoResult(false,
                                    pickCode(response),
                                    pickMessage(response));
                        } else {
                            if (!"S".equals(response.getBizCode())) {
                                //bizCode 不是 S，回调业务错误码和描述
                                view.showSelvaNoError(response.getBizMsg(), new SelvaNoResult(0, response.getBizCode()));
                                view.showSelvaNoResult(false,
                                        pickCode(response),
                                        pickMessage(response));
                            } else {
                                //可展示的支付方式列表
                                List<SelvaNoType> selvaNoTypes = response.getShowPayTypes();
                                // A reply with bizCode "S" but a null or empty pay-type list still
                                // fails, reported with the fixed code "-103".
                                if (selvaNoTypes == null || selvaNoTypes.size() <= 0) {
                                    view.showSelvaNoError(null, new SelvaNoResult(0, response.getBizCode()));
                                    view.showSelvaNoResult(false,
                                            "-103",
                                            "data valid error");
                                } else {
                                    //展示初始化结果
                                    view.showInitResult(response);
                                    // An empty code and an empty message mark success.
                                    view.showSelvaNoResult(true, "", "");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        //网络请求失败
                        if (view != null) {
                            view.showLoading();
                            // A network failure reports code "-100" with the exception message, or
                            // "" when the exception is null.
                            view.showSelvaNoError(null, new SelvaNoResult(0, "10000"));
                            view.showSelvaNoResult(false, "-100", e != null ? e.getMessage() : "");
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // An unchecked cast is used here; data that is not a SelvaNoInitResponse
                        // throws ClassCastException.
                        handleInitResponse((SelvaNoInitResponse) data);
                    }
                }).executePost();
    }

    private String pickCode(SelvaNoInitResponse response) {
        if (response == null) {
            return "10000";
        }
        // Falls back from bizCode to code, then to "10000", so the caller never gets an empty
        // code. For example, bizCode "E01" gives "E01", and bizCode null with code "" gives
        // "10000".
        String code = !TextUtils.isEmpty(response.getBizCode()) ? response.getBizCode() : response.getCode();
        return TextUtils.isEmpty(code) ? "10000" : code;
    }

    private String pickMessage(SelvaNoInitResponse response) {
        if (response == null) {
            return "";
        }
        // Returns bizMsg when it is non-empty, otherwise msg as is, which may itself be null or
        // empty.
        return !TextUtils.isEmpty(response.getBizMsg()) ? response.getBizMsg() : response.getMsg();
    }

    /** Cancels the requests sent under the tag. */
    public void cancelRequest(String tag) {
        // Pairs with fetchCouponList, which tags its request with reqDesc, so passing that same
        // string cancels the pending coupon query.
        HttpManager.getInstance().cancelTag(tag);
    }

    /**
     * 请求卡券列表
     */
    public void fetchCouponList(String reqDesc, Map<String, Object> params) {
        // Unlike requestSelvaNo, this request is not bound to an activity.
        PostRequest.newRequest(CashierCouponListResponse.class)
                .setFullUrl(PayApiUrls.couponsUrl)
                .setTag(reqDesc)
                .addQueryParams(params)
                .setResponseCallback(new NoOpResultCallback() {
                    // Unlike the init request, a coupon failure has no error code; the view just
                    // gets showCouponList(null).
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils2.e("BaseSignPresenter", "get coupon list error" + e.getMessage());
                        if (view != null) {
                            view.showCouponList(null);
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        handleCouponList((CashierCouponListResponse) data);
                    }

                    public void handleCouponList(CashierCouponListResponse response) {
                        super.onSuccess(response);
                        if (view != null) {
                            // A null response or null mData still goes to showCouponList, possibly
                            // with null, so the view must accept that. Code "0" with data opens
                            // the dialog, and any other code shows the list.
                            if (response == null || response.mData == null) {
                                LogUtils2.w("BaseSignPresenter", "get coupon list failed response is null");
                                view.showCouponList(response);
                            } else if ("0".equals(response.getCode())) {
                                view.showCouponDialog(response);
                            } else {
                                view.showCouponList(response);
                            }
                        }
                    }
                }).executePost();
    }
}
