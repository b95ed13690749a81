/*
 * Queries marketing ad banner data for an app, a user and a placement, then maps the outcome onto
 * the inherited view's sign callbacks. The four arguments are sent as query parameters on a POST,
 * and the reply is handled asynchronously. Success is reported only when the response and its data
 * are present and the business code is "S"; every other outcome is reported as failure.
 */
package bankcard.presenter;

import com.vivo.wallet.bankcard.bean.AdBannerData;
import com.vivo.wallet.base.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;

import bankcard.callback.BaseSignPresenter;
import bankcard.callback.SignCallback;
import callback.NoOpResultCallback;

import app.net3.PostRequest;

public class MarketingAdPresenter extends BaseSignPresenter {
    private static final String TAG = "MarketingAdPresenter";

    public MarketingAdPresenter(SignCallback callback) {
        super(callback);
    }

    public void queryAdBannerInfo(String appId, String openid, String marketingPlace, String businessType) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("openid", openid);
        params.put("marketingPlace", marketingPlace);
        params.put("businessType", businessType);

        PostRequest.newRequest(AdBannerData.class).setFullUrl("https://fm.example/marketing-center/ad/query").
                setQueryParams(params).setResponseCallback(new NoOpResultCallback<AdBannerData>() {
            @Override
            public void onSuccess(AdBannerData response) {
                super.onSuccess(response);
                if(view == null) {
                    return;
                }
                // A response with data but a different business code is passed to onSignFailure as
                // it is. A missing response or missing data yields onSignFailure(null), so the
                // view receives an object only when there is one to inspect.
                if (response != null && response.getData() != null) {
                    if ("S".equals(response.getBizCode())){
                        view.onSignSuccess(response);
                        return ;
                    }
                    view.onSignFailure(response);
                }else {
                    LogUtils2.log(TAG, "queryAdBannerInfo error: null response");
                    view.onSignFailure(null);
                }
            }
            @Override
            public void onError(Throwable throwable) {
                // Transport errors also end in onSignFailure(null), so the view cannot tell them
                // apart from an empty response.
                super.onError(throwable);
                LogUtils2.log(TAG, "queryAdBannerInfo onError:" + throwable);
                if (view != null) {
                    view.onSignFailure(null);
                }
            }
        }).execute();
    }
}
