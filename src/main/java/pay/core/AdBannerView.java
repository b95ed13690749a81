/*
 * Ad banner view contract: it supplies the Fragment for the ad and receives an AdBannerResponse
 * when the banner is loaded and when it is shown.
 */
package pay.core;

import androidx.fragment.app.Fragment;

import com.vivo.wallet.pay.bean.response.AdBannerResponse;

import mvp.BaseView;

public interface AdBannerView extends BaseView {
    Fragment getAdFragment();

    void onAdBannerLoaded(AdBannerResponse adBannerResponse);

    void onAdBannerShown(AdBannerResponse adBannerResponse);
}
