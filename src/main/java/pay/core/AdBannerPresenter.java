/*
 * Abstract presenter typed to AdBannerView; its constructor only hands the view to BasePresenter.
 */
package pay.core;

import com.vivo.robust.ChangeQuickRedirect;

import mvp.BasePresenter;

public abstract class AdBannerPresenter extends BasePresenter<AdBannerView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AdBannerPresenter(AdBannerView adBannerView) {
        super(adBannerView);
    }
}
