/*
 * View contract for signing, told of success or failure, each with AdBannerData.
 */
package bankcard.callback;

import com.vivo.wallet.bankcard.bean.AdBannerData;

import mvp.BaseView;

public interface SignCallback extends BaseView {

    void onSignSuccess(AdBannerData adBannerData);

    void onSignFailure(AdBannerData adBannerData);
}
