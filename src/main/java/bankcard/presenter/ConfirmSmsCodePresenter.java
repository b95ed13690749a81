/*
 * Posts an SMS-code confirmation to a caller-supplied URL and turns the response into steps of a
 * bind-card flow. When the request is issued, the view shows a loading tip. A response with data
 * goes to onBindCardResult. A network failure or an empty response goes to onError and is reported
 * with a fixed event name and the bindType given at construction. The view field is inherited from
 * BindCardBasePresenter, and every view call is null-checked.
 */
package bankcard.presenter;

import com.vivo.wallet.bankcard.bean.BindCardResult;
import com.vivo.wallet.bankcard.utils.BankCardFilterUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.utils.RequestParamsUtil;

import java.util.Map;

import app.bankcard.resources.StringResourceIds;

import bankcard.callback.BindCardBasePresenter;
import bankcard.callback.BindCardStepCallback;

import http.HttpManager;

import okhttp3.Call;
import okhttp3.Request;

import network.callback.JsonCallback;

public class ConfirmSmsCodePresenter extends BindCardBasePresenter {
    /**
     * Used only as the first argument to the failure reports, so that results are grouped by bind
     * flow.
     */
    private int bindType;

    public ConfirmSmsCodePresenter(BindCardStepCallback view,int bindType) {
        super(view);
        this.bindType = bindType;
    }

    /**
     * Adds system parameters into the caller's map, so params must be mutable. Any same-named keys
     * the caller supplied are replaced.
     */
    public void confirmSmsCode(String tag, String url, Map<String, String> params) {
        params.putAll(RequestParamsUtil.getSystemParams());
        HttpManager.post()
                .setUrl(url)
                .setTag(tag)
                .setParams(params)
                .prepare()
                .enqueue(new JsonCallback<BindCardResult>() {
                    @Override
                    public void onRequest(Request request, int id) {
                        super.onRequest(request, id);
                        if (ConfirmSmsCodePresenter.this.view != null) {
                            ConfirmSmsCodePresenter.this.view.onStepChanged(StringResourceIds.LOADING_TIP);
                        }
                    }

                    @Override
                    public void onStart(int id) {
                        super.onStart(id);
                        LogUtils2.d("BankCardSetPwdPresenter", "onAfter id:" + id);
                    }

                    @Override
                    public void onFailure(Call call, Exception e, int id) {
                        LogUtils2.d("BankCardSetPwdPresenter", "onError:" + e);
                        if (ConfirmSmsCodePresenter.this.view != null) {
                            ConfirmSmsCodePresenter.this.view.onError();
                            // On a network failure the report uses the code "-100". On the success
                            // path the report uses the server's code, or "-101" when there is no
                            // response. This report is sent only when a view is attached.
                            BankCardFilterUtils.reportBindCardResult(bindType,"bind_card_check_confirm_sms_code","0","-100");
                        }
                    }

                    @Override
                    public void onSuccess(BindCardResult response, int id) {
                        // Any response with non-null data is passed on, whatever its code, so the
                        // view decides what counts as a successful binding.
                        if (response != null && response.getData() != null) {
                            LogUtils2.d("BankCardSetPwdPresenter", "onResponse code:" + response.getCode());
                            if (ConfirmSmsCodePresenter.this.view != null) {
                                ConfirmSmsCodePresenter.this.view.onBindCardResult(response);
                            }
                        } else {
                            if (ConfirmSmsCodePresenter.this.view != null) {
                                ConfirmSmsCodePresenter.this.view.onError();
                            }
                            // Reported whether or not a view is attached. It carries the server's
                            // code when a response arrived without data, and "-101" when the
                            // response itself is null.
                            BankCardFilterUtils.reportBindCardResult(bindType,"bind_card_check_confirm_sms_code","0",response != null ? response.getCode() : "-101");
                            LogUtils2.e("BankCardSetPwdPresenter", "onResponse response is null");
                        }
                    }
                });
    }
}
