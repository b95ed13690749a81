/*
 * Manages a floating bar on a fragment's body view that offers automatic bill keeping after a
 * payment and pushes a content container down below it. requestBookKeepShow checks that the
 * fragment is still usable and that the feature gates hold, then asks a CashierConfigPresenter to
 * show. onPayClosed is the BasePayView callback handed to that presenter: it reveals and fills the
 * bar, waits for a layout pass to measure it, and sets the container's top margin to the bar's
 * height. Dismissing the bar through refreshBar lets the dismiss listener shrink that margin back
 * to zero. Every method except the constructor first offers its arguments to PatchProxy and
 * returns early, with the proxy's result, when that call reports isSupported.
 */
package com.vivo.wallet.pay.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.VisitorModeManager;
import com.vivo.wallet.pay.DrawableIds;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.resources.component.floatingbar.CommonFloatingBarView;
import com.vivo.wallet.resources.route.AutoBillGuideService;

import guide.BillGuideCallback;
import app.floatingbar.AutoBillFloatingBarUtils;
import pay.core.BasePayPresenter;
import pay.core.BasePayView;
import app.cashier.presenter.CashierConfigPresenter;
import app.pay.item.PayDataReporter;

public class BookKeepHelper implements BasePayView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Fragment fragment;
    /**
     * The view whose top margin follows the bar; it is found in initViews and resized only through
     * setContainerTopMargin.
     */
    private View container;
    private final String bookKeepTag; //导流相关数据上报
    private final String bookKeepScene; //场景字段
    private final Context context;

    private CommonFloatingBarView floatingBar;
    private AutoBillGuideService guideService;
    private BasePayPresenter presenter;

    /**
     * Bar height plus spacing in pixels, measured after the first layout in onPayClosed; it stays
     * 0 until then, which makes the dismiss listener leave the margin untouched.
     */
    private int floatingBarHeight;

    /**
     * The context is captured once here. Views, presenter and guide service are created only when
     * the fragment is valid at this moment; otherwise they all stay null.
     */
    public BookKeepHelper(Fragment fragment, View bodyView, String bookKeepTag, String bookKeepScene) {
        this.fragment = fragment;
        this.bookKeepTag = bookKeepTag;
        this.bookKeepScene = bookKeepScene;
        this.context = fragment.getContext();
        if (isFragmentValid()) {
            initViews(bodyView);
        }
    }

    private void initViews(View bodyView) {
        if (PatchProxy.proxy(new Object[]{bodyView}, this, changeQuickRedirect, false, 9237, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // 初始化
        floatingBar = bodyView.findViewById(PayResourceIds.floatingBarId);
        container = bodyView.findViewById(PayResourceIds.containerId);
        // A close event records the show time and reports a close; any other event opens the
        // auto-bill guide, if the guide service was obtained, and reports the bar's button name.
        floatingBar.setOnCustomClickListener(new CommonFloatingBarView.OnCustomClickListener() {
            @Override
            public void onCustomClick(CommonFloatingBarView.OnCustomClickListener.ClickEvent event, final CommonFloatingBarView commonFloatingBarView) {
                if (PatchProxy.proxy(new Object[]{event, commonFloatingBarView}, this, changeQuickRedirect, false, 9245, new Class[]{CommonFloatingBarView.OnCustomClickListener.ClickEvent.class, CommonFloatingBarView.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!isFragmentValid()) {
                    return;
                }
                if (event == CommonFloatingBarView.OnCustomClickListener.ClickEvent.CLICK_EVENT_CLOSE) {
                    AutoBillFloatingBarUtils.saveShowTime();
                    PayDataReporter.reportBillBarClick("支付结果页", commonFloatingBarView.getTitleText(), "关闭");
                } else {
                    if (guideService != null) {
                        guideService.createBillGuideView(context, "", "", true, "", "", new BillGuideCallback() {
                        }, false, "支付结果页", "支付结果页引导弹窗");
                    }
                    PayDataReporter.reportBillBarClick("支付结果页", commonFloatingBarView.getTitleText(), floatingBar.getButtonName());
                }
            }
        });
        // Shrinks the container's top margin as the dismiss animation runs: with a height of 144
        // px, progress 0.25 gives a margin of 108 and progress 1 gives 0. Nothing happens before
        // the bar was measured or while the container is not visible.
        floatingBar.setAnimatorDismissListener(new CommonFloatingBarView.DismissProgressListener() {
            @Override
            public void onProgress(float v) {
                if (PatchProxy.proxy(new Object[]{new Float(v)}, this, changeQuickRedirect, false, 9248, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (floatingBarHeight > 0 && container.getVisibility() == View.VISIBLE) {
                    setContainerTopMargin((int) ((1 - v) * floatingBarHeight));
                }
            }
        });
        // The presenter keeps this helper as its view. The guide service is looked up through the
        // router only in the wallet app variant; elsewhere it stays null, so isCanShowBookKeep is
        // false and clicks open no guide.
        presenter = new CashierConfigPresenter(this);
        if (AppVariant.isWalletApp()) {
            guideService = (AutoBillGuideService) ARouter.getInstance().build("/bookkeep/auto_bill_guide_utils").navigation(context);
        }
    }

    /**
     * True only when the fragment is attached, still has a context and its activity is alive; the
     * callbacks recheck this because they can fire after the page has gone.
     */
    private boolean isFragmentValid() {
        boolean isFragmentValid = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9242, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.fragment != null && this.fragment.isAdded() && this.fragment.getContext() != null && ActivityUtils.isActivityAlive(this.fragment.getActivity())) {
            isFragmentValid = true;
        }
        return isFragmentValid;
    }

    private boolean isCanShowBookKeep() {
        boolean b = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9243, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // All gates must hold: wallet app variant, security started, system lock not enabled,
        // guide service present and auto-billing enabled. The null check comes before
        // isAutoBillEnabled so a missing service just yields false.
        if (AppVariant.isWalletApp() && VisitorModeManager.getInstance().isSecurityStarted() && !PayUtil.isSystemLockEnabled() && guideService != null && guideService.isAutoBillEnabled()) {
            b = true;
        }
        return b;
    }

    private void setContainerTopMargin(int margin) {
        if (PatchProxy.proxy(new Object[]{new Integer(margin)}, this, changeQuickRedirect, false, 9241, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only MarginLayoutParams carry a top margin; other params are set back unchanged.
        // setLayoutParams is what makes the container lay out again with the new margin.
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            params.topMargin = margin;
        }
        container.setLayoutParams(layoutParams);
    }

    public void refreshBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9240, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only starts the bar's animated dismissal, and only while it is shown; the container
        // margin then follows through the dismiss listener.
        if (isFragmentValid() && floatingBar != null && floatingBar.getVisibility() == View.VISIBLE) {
            floatingBar.dismissWithAnimation();
        }
    }

    public void updateBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reapplies the background drawable, resolved through ContextCompat with the context
        // captured at construction, and the text colors, but only to a bar that is currently
        // visible.
        if (floatingBar != null && floatingBar.getVisibility() == View.VISIBLE) {
            floatingBar.setFloatingBarBackground(ContextCompat.getDrawable(context, PayDrawableIds.floatingBarBackground));
            floatingBar.applyTextColors();
        }
    }

    /**
     * 请求导流信息
     */
    public void requestBookKeepShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9238, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isFragmentValid()) {
            LogUtils2.log("ShowBookKeepHelper", "requestCashierConfig is not valid context");
            return;
        }

        // Both failed checks only log and return, so the presenter is reached only when the
        // fragment is valid and every feature gate holds.
        if (!isCanShowBookKeep()) {
            LogUtils2.log("ShowBookKeepHelper", "isCanShowBookKeep is not");
            return;
        }
        presenter.showFragment(fragment, bookKeepScene);
    }

    @Override
    public void onPayClosed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9239, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isFragmentValid()) {
            return;
        }
        // The bar is shown and filled before measuring; its height is unknown until the next
        // layout pass, so the margin is set from a global layout listener.
        floatingBar.setVisibility(View.VISIBLE);
        floatingBar.setFloatingBarBackground(PayDrawableIds.floatingBarBackground);
        floatingBar.setData(AutoBillFloatingBarUtils.getFloatingBarConfig());
        ViewTreeObserver vto = floatingBar.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9249, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (!isFragmentValid()) {
                    return;
                }
                // Removed first so the margin is set once, not on every later layout of the bar.
                floatingBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // For example, a measured height of 120 plus a spacing of 24 gives 144 px; the
                // dismiss listener later scales this same value down to 0.
                floatingBarHeight = floatingBar.getMeasuredHeight() + context.getResources().getDimensionPixelSize(DrawableIds.floatingBarSpacing);
                setContainerTopMargin(floatingBarHeight);
            }
        });
        // The exposure report carries the tag and scene passed to the constructor.
        PayDataReporter.reportBillFloatBarExposure("支付结果页", floatingBar.getTitleText(), bookKeepTag, bookKeepScene);
    }
}
