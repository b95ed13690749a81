/*
 * Forwards the two blur ratios that WalletBlurUtil reports for one recharge fragment. The top
 * ratio drives the toolbar blur, and the bottom ratio decides whether the agreement divider shows.
 */
package com.vivo.wallet.raldador.fragment;

import android.view.View;

import app.blur.BlurRatioListener;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.resources.utils.WalletBlurUtil;

/**
 * Maps blur ratios from WalletBlurUtil to the toolbar and the agreement divider of one
 * RaldaDorRechargeFragment.
 */
public class BlurSlideListener implements BlurRatioListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fragment whose private views and scrollable flag are read through its static accessors on
     * every callback, so no view is cached here.
     */
    final RaldaDorRechargeFragment fragment;

    BlurSlideListener(RaldaDorRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setTopBlur(float ratio) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(ratio)}, this, changeQuickRedirect, false, 15047, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        WalletBlurUtil.updateToolbarBlur(fragment.getContext(), RaldaDorRechargeFragment.getToolbar(fragment), ratio);
    }

    @Override
    public void setBottomBlur(float ratio) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(ratio)}, this, changeQuickRedirect, false, 15048, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A page that can scroll and sits at or above the top keeps the divider visible whatever
        // the ratio. In every other case the divider shows only for a positive ratio, so 0.0 hides
        // it and 0.3 shows it.
        if (RaldaDorRechargeFragment.isScrollable(fragment) && RaldaDorRechargeFragment.getScrollView(fragment).getScrollY() <= 0) {
            RaldaDorRechargeFragment.getAgreementDivider(fragment).setVisibility(View.VISIBLE);
        } else {
            RaldaDorRechargeFragment.getAgreementDivider(fragment).setVisibility(ratio > 0.0f ? View.VISIBLE : View.GONE);
        }
    }
}
