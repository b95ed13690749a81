/*
 * Sends a bind-card request built from the caller's parameters and forwards its progress and
 * outcome to a view callback. The parameter map gets route values, system parameters, a return
 * address, a scene and a sub-scene derived from bindType. It is then posted under the given tag
 * and bound to the fragment. The anonymous callback calls onVerifyStart when the request starts,
 * and onVerifyEnd before either the result or onError. The view comes from the constructor and is
 * null-checked in every callback.
 */
package bankcard.presenter;

import androidx.fragment.app.Fragment;

import com.vivo.wallet.bankcard.bean.BindWithoutCardNoResult;
import com.vivo.wallet.bankcard.utils.BankCardUrls;
import com.vivo.wallet.bankcard.utils.BindCardHelper;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.utils.RequestParamsUtil;

import java.util.HashMap;
import java.util.Map;

import bankcard.callback.BindWithoutCardCallback;

import app.net3.PostRequest;

import callback.NoOpResultCallback;

public class BindCardWithCardNoPresenter {
    private BindWithoutCardCallback view;

    public BindCardWithCardNoPresenter(BindWithoutCardCallback view) {
        this.view = view;
    }

    /**
     * Writes into params in place, so the caller's map gains the added keys. Later puts replace
     * any same-named keys already present, so the request always carries the fixed returnUrl,
     * scene and subScene. params must be non-null and mutable.
     */
    public void bindCardWithCardNo(Fragment fragment, String tag, Map<String, String> params, int bindType) {
        BindCardHelper.addRouteParams(params, bindType, false);
        params.putAll(RequestParamsUtil.getSystemParams());
        params.put("returnUrl", "https://pay.example/bankcard/sign/redirect");
        String scene = BindCardHelper.getBusiScene(bindType, false);
        params.put("scene", scene);
        String subScene = BindCardHelper.getSubScene(bindType);
        params.put("subScene", subScene);
        // Copies the entries into a new Map of Object values for setQueryParams, so later changes
        // to params do not alter the request.
        Map<String, Object> queryParams = new HashMap<>(params);
        PostRequest.newRequest(BindWithoutCardNoResult.class)
                .bindFragment(fragment)
                .setTag(tag)
                .setFullUrl(BankCardUrls.addWithoutCardNoUrl)
                .setQueryParams(queryParams)
                .setResponseCallback(new NoOpResultCallback<BindWithoutCardNoResult>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (view != null) {
                            view.onVerifyStart();
                        }
                    }

                    @Override
                    public void onSuccess(BindWithoutCardNoResult result) {
                        super.onSuccess(result);
                        if (view != null && result != null) {
                            view.onVerifyEnd();
                            LogUtils2.d("BindCardWithCardNoPresenter", "onResponse code:" + result.getCode());
                            // Success needs both the exact code "0" and non-null data. For
                            // example, code "0" with null data, or code "1" with data, both go to
                            // onError.
                            if ("0".equals(result.getCode()) && result.getData() != null) {
                                view.onBindWithoutCardResult(result);
                            } else {
                                view.onError();
                                LogUtils2.e("BindCardWithCardNoPresenter", "onResponse error, result = " + result);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils2.d("BindCardWithCardNoPresenter", "onFailure:" + e);
                        // Ends verification before reporting the error, matching the order on the
                        // success path.
                        if (view != null) {
                            view.onVerifyEnd();
                            view.onError();
                        }
                    }
                })
                .execute();
    }
}
