/*
 * Queries the pay gateway for a redirect and maps the DcepRedirectResponse onto AuthCallbackView
 * callbacks. onStart calls onAuthSuccess on the view. Both the success and error paths first call
 * onAuthCancelled, then report either onAuthResult or onAuthError. Every callback checks that the
 * view is non-null.
 */
package app.cashier.presenter;

import android.text.TextUtils;

import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.util.PayApiUrls;

import java.util.Map;

import callback.NoOpResultCallback;
import app.pay.dcep.DcepRedirectResponse;
import app.net3.PostRequest;
import app.cashier.ui.AuthCallbackView;

public class RmbSubWalletPresenter extends GenericPresenter<AuthCallbackView> {

    public RmbSubWalletPresenter(AuthCallbackView view) {
        super(view);
    }

    /**
     * The tag and params are passed to the request unchanged; the gateway URL is fixed.
     */
    public void queryDcepSchemeUrlInfo(String tag, Map<String, Object> params) {
        PostRequest.newRequest(DcepRedirectResponse.class)
                .setFullUrl(PayApiUrls.gatewayUrl)
                .setTag(tag)
                .addQueryParams(params)
                .setResponseCallback(new NoOpResultCallback<DcepRedirectResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (view != null) {
                            view.onAuthSuccess();
                        }
                    }

                    @Override
                    public void onSuccess(DcepRedirectResponse responseInfo) {
                        super.onSuccess(responseInfo);
                        if (view == null) {
                            return;
                        }
                        // This runs for every non-null view before the response is inspected,
                        // whatever its outcome.
                        view.onAuthCancelled();
                        // onAuthResult needs all three: code "10000", bizCode "S", and non-empty
                        // redirect HTML.
                        if (null != responseInfo && "10000".equals(responseInfo.getCode()) && "S".equals(responseInfo.getBizCode()) && !TextUtils.isEmpty(responseInfo.getRedirectHtmlData())) {
                            view.onAuthResult(responseInfo);
                        } else if (null != responseInfo && !"10000".equals(responseInfo.getCode())) {
                            view.onAuthError(responseInfo.getMsg());
                        } else if (null != responseInfo && !"S".equals(responseInfo.getBizCode())) {
                            view.onAuthError(responseInfo.getBizMsg());
                        } else {
                            view.onAuthError("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Called before the log line below, as in onSuccess.
                        if (view != null) {
                            view.onAuthCancelled();
                        }
                        LogUtils2.e("RmbSubWalletPresenter", "queryDcepSchemeUrlInfo failure:", e);
                        if (view != null) {
                            view.onAuthError("");
                        }
                    }
                })
                .executePost();
    }
}
