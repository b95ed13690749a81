/*
 * Queries marketing ad banners for an app, user, placement and business type, and reports the
 * outcome to the AdBannerView. The request is sent only while the view's fragment is alive, and it
 * is bound to that fragment. An error or an empty answer gives onAdBannerShown(null). A bizCode of
 * "S" gives onAdBannerLoaded, and any other bizCode passes the response to onAdBannerShown.
 */
package app.cashier.presenter;

import androidx.fragment.app.Fragment;

import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.bean.response.AdBannerResponse;

import java.util.HashMap;
import java.util.Map;

import app.net3.PostRequest;
import callback.NoOpResultCallback;
import pay.core.AdBannerPresenter;
import pay.core.AdBannerView;

/**
 * @Description: 营销广告内容P层
 */
public class MarketingAdPresenter extends AdBannerPresenter {

    public MarketingAdPresenter(AdBannerView adBannerView) {
        super(adBannerView);
    }

    /**
     * 营销广告接口请求
     */
    public void queryAdBanner(final String appId, final String openid, final String marketingPlace,
                              final String businessType) {
        Fragment fragment = view.getAdFragment();
        // No request is made for a dead fragment, so the view gets no callback at all in that
        // case.
        if (!ActivityUtils.isFragmentAlive(fragment)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("openid", openid);
        params.put("marketingPlace", marketingPlace);
        params.put("businessType", businessType);
        // The four values are sent as query parameters; a null argument goes into the map as is.
        PostRequest.newRequest(AdBannerResponse.class)
                .bindFragment(fragment)
                .setFullUrl("https://fm.pay.example/marketing-center/ad/query")
                .addQueryParams(params)
                .setResponseCallback(new NoOpResultCallback() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        LogUtils2.debug("MarketingAdPresenter", "queryAdBannerInfo onError:" + t);
                        if (view != null) {
                            view.onAdBannerShown(null);
                        }
                    }

                    // Not an override; it is reached only through onSuccess below, which casts the
                    // untyped result.
                    public void handleResponse(AdBannerResponse response) {
                        super.onSuccess(response);
                        if (view == null) {
                            return;
                        }
                        // A response without a banner list is treated like a failed request.
                        if (response == null || response.getBannerList() == null) {
                            LogUtils2.debug("MarketingAdPresenter", "queryAdBannerInfo error: null response");
                            view.onAdBannerShown(null);
                        } else {
                            String bizCode = response.getBizCode();
                            if ("S".equals(bizCode)) {
                                view.onAdBannerLoaded(response);
                            } else {
                                view.onAdBannerShown(response);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The cast throws ClassCastException if the callback delivers any other
                        // type.
                        handleResponse((AdBannerResponse) o);
                    }
                })
                .execute();
    }
}
