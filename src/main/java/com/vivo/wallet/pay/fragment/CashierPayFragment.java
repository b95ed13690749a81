/*
 * Drives the cashier bottom sheet: it binds the layout, lists pay ways in a collapsible list, runs
 * the order-expiry countdown and keeps the pay button text in step with the selected pay way and
 * discount. bindViews wires every view once, and the pay-way list's layout manager then refreshes
 * the button text and reports flow data after each layout pass. Pay-way, coupon and configuration
 * changes all come back through refreshPayButtonText, the discount layout and the amount text. The
 * fold state is held only in foldText's text, which is read back by onClick, refreshNightMode and
 * isAutoPayEnabled. Scroll blur and the two dividers depend on the scrollable flag that
 * updateDividerVisibility sets.
 */
package com.vivo.wallet.pay.fragment;

import app.blur.BlurRatioListener;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.components.divider.VDivider;
import com.vivo.ic.webview.rebound.sybenix.nestedScroll.ScrollUtils;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DeviceTypeHelper;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.EdgeToEdgeUtils;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.FontUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.pay.PayDimenIds;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.activity.CommonCashierActivity;
import com.vivo.wallet.pay.adapter.CashierPayAdapter;
import com.vivo.wallet.pay.bean.response.CouponInfo;
import com.vivo.wallet.pay.bean.response.PayWay;
import com.vivo.wallet.pay.component.CashierDiscountLayout;
import com.vivo.wallet.pay.service.PayResultQueryService;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.resources.component.countdownview.CountdownView;
import com.vivo.wallet.resources.utils.DarkModeUtils;
import com.vivo.wallet.resources.utils.ViewStyleUtils;
import com.vivo.wallet.resources.utils.WG2CornerUtil;
import com.vivo.wallet.resources.utils.WalletBlurUtil;
import com.vivo.wallet.resources.utils.WalletUtils;
import com.vivo.widget.hover.scene.SingleScene;

import java.text.MessageFormat;

import animation5.AnimUtils;
import animation5.ViewPressUtils;

import thread2.ThreadUtils;

import app.expiry.NotifyData;

import app.pay.item.PayDataReporter;

import pay.callback.PayResultCallback;

/**
 * Every method that starts with a PatchProxy.proxy guard returns early, or returns the proxy's
 * result, when that result reports isSupported; otherwise the body below runs.
 */
public class CashierPayFragment extends Hilt_CashierPayFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RelativeLayout rootLayout;

    private ImageView closeButton;

    private TextView foldText;

    private ImageView foldArrow;

    private ImageView handleImage;

    private View contentBackground;

    private VDivider topDivider;

    private ImageView headerImage;

    private RecyclerView payWayList;

    private NestedScrollLayout nestedScrollLayout;

    private TextView countdownLabel;

    private WalletDivider bottomDivider;

    private View bottomLayout;

    private TextView countdownTitle;

    /**
     * Last countdown value in milliseconds; startCountdown sets it and each onInterval tick
     * overwrites it, and updateCountdownDescription reads it for the accessibility text.
     */
    private long remainingMillis;

    private LinearLayout foldLayout;

    private NestedScrollView scrollView;

    private LinearLayout payWayContainer;

    private CountdownView countdownView;

    private TextView commodityText;

    private LinearLayout countdownLayout;

    private WalletButton payButton;

    private TextView feeTipText;

    private TextView amountText;

    private CashierDiscountLayout discountLayout;

    /**
     * Set by updateDividerVisibility and read by setBottomBlur, so the bottom divider can stay
     * visible at zero blur while the content can still scroll.
     */
    private boolean scrollable = false;

    /**
     * Becomes true after the first completed layout of the pay-way list; onResume reports flow
     * info only when this is set.
     */
    private boolean listLayoutCompleted;

    private boolean payWaysShown;

    /**
     * Resumes the countdown from pageTracker's saved value. A saved value of -1 or below skips it.
     * Because startCountdown does nothing while countdownLayout is already visible, a countdown
     * started in bindViews is not restarted here.
     */
    private void restoreCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7910, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long savedCountdown = this.pageTracker.getRemainingMillis();
        if (savedCountdown > -1L) {
            startCountdown(savedCountdown);
        }
        // Both tracker flags are cleared on every resume; hidePayLoading is the step that sets
        // active back to true.
        this.pageTracker.setPaused(false);
        this.pageTracker.setActive(false);
        // Copies the expiry flag from the tracker, so an expiry recorded there carries over even
        // when the countdown is not restarted.
        this.orderExpired = this.pageTracker.isExpired();
    }

    /**
     * Swaps in the large-font header and handle drawables and changes foldLayout's padding;
     * nothing changes unless FontSizeUtils reports a large font.
     */
    private void applyLargeFontStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7888, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!FontSizeUtils.isLargeFont()) {
            return;
        }
        this.headerImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), PayDrawableIds.headerLargeFont));
        this.handleImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), PayDrawableIds.handleLargeFont));
        // Padding is given in dp and converted per device, for example 17dp top and 4dp bottom,
        // with no horizontal padding.
        this.foldLayout.setPadding(0, WalletUtils.dpToPx(getActivity(), 17.0f), 0, WalletUtils.dpToPx(getActivity(), 4.0f));
    }

    /**
     * Sets up accessibility for the amount and fold controls. foldLayout is announced as a Button
     * whose description is the fold text, and onClick refreshes that description after each
     * toggle.
     */
    private void setupAccessibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7891, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PayUtil.setAmountAccessibilityDelegate(this.amountText);
        AccessibilityUtils.setCustomClassName(this.foldLayout, Button.class.getName());
        this.foldLayout.setContentDescription(this.foldText.getText().toString());
    }

    /**
     * Tapping the root area scrolls the content back to the top; scrollView is null-checked
     * because the click can arrive through performRootClick.
     */
    private void onRootClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7916, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NestedScrollView scrollView = this.scrollView;
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * Defers the blur setup until the next global layout, because the blur offset depends on
     * measured heights. onConfigurationChanged calls this again, so each call adds a fresh
     * one-shot listener.
     */
    private void setupBlur() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7895, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7920, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The listener removes itself first, so the blur is bound only once per setupBlur
                // call even though global layout fires repeatedly.
                CashierPayFragment.this.scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Blur height: space between the bottom bar and the bottom of the scroll layout
                int offset = (int) (CashierPayFragment.this.nestedScrollLayout.getHeight()
                        - CashierPayFragment.this.bottomLayout.getY() - 66.0f);
                // A negative offset is clamped to zero. For example, a layout 2000px tall with the
                // bottom bar at y=1800 gives 2000-1800-66 = 134.
                int blurOffset = offset < 0 ? 0 : offset;
                WalletBlurUtil.bindNestedScrollBlur(CashierPayFragment.this.rootLayout,
                        CashierPayFragment.this.contentBackground,
                        CashierPayFragment.this.scrollView,
                        CashierPayFragment.this.nestedScrollLayout, blurOffset, new BlurRatioListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // The top divider is made visible on the first callback and then faded by the
                    // blur ratio, so a ratio of 0 leaves it visible but fully transparent.
                    @Override
                    public void setTopBlur(float f) {
                        if (PatchProxy.proxy(new Object[]{new Float(f)}, this, changeQuickRedirect, false, 7921, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (CashierPayFragment.this.topDivider.getVisibility() != View.VISIBLE) {
                            CashierPayFragment.this.topDivider.setVisibility(View.VISIBLE);
                        }
                        CashierPayFragment.this.topDivider.setAlpha(f);
                    }

                    // The bottom divider shows when there is blur, or when there is none but the
                    // content is still scrollable. For example, f=0 with scrollable false gives
                    // GONE (8), and f=0.3 gives VISIBLE.
                    @Override
                    public void setBottomBlur(float f) {
                        if (PatchProxy.proxy(new Object[]{new Float(f)}, this, changeQuickRedirect, false, 7922, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        int i = 0;
                        if (f == 0.0f && CashierPayFragment.this.scrollable) {
                            CashierPayFragment.this.bottomDivider.setVisibility(View.VISIBLE);
                        } else {
                            CashierPayFragment.this.bottomDivider.setVisibility(!(f > 0.0f) ? 8 : i);
                        }
                    }
                });
            }
        });
        // Runs right away with the current layout, before the deferred listener fires, so the
        // scrollable flag is already set when the blur callbacks start.
        updateDividerVisibility();
    }

    /**
     * Runs when the expand rotation finishes. It resets the rotation and shows the collapse icon,
     * so the icon, not the rotation, shows the new state.
     */
    private void onExpandArrowRotated() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7915, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.foldArrow.setRotation(0.0f);
        updateFoldArrow(false);
    }

    /**
     * Runs when the collapse rotation finishes. It resets the rotation to 0 and switches to the
     * expand icon.
     */
    private void onCollapseArrowRotated() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7914, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.foldArrow.setRotation(0.0f);
        updateFoldArrow(true);
    }

    /**
     * The adapter is cut back to the unfolded subset only after the collapse animation ends, so
     * the rows being animated still exist while they shrink. The current selection is then applied
     * again.
     */
    private void onCollapseAnimationEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7913, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.payAdapter.setWays(this.openPlatformResponse.getUnfoldedPayWays(), false, true);
        selectPayWay(this.payAdapter.getSelectedWay());
    }

    /**
     * Re-applies every theme-dependent color and drawable after a configuration change. It does
     * nothing on devices where night mode is not supported.
     */
    private void refreshNightMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7897, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (DeviceInfo.isNightModeSupported()) {
            this.payWayContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), ValueIds.colorPrimary));
            this.payAdapter.notifyDataSetChanged();
            this.closeButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), PayDrawableIds.iconClose));
            if (FontSizeUtils.isLargeFont()) {
                this.handleImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), PayDrawableIds.handleLargeFont));
                this.headerImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), PayDrawableIds.headerLargeFont));
            } else {
                this.handleImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), PayDrawableIds.handle));
                this.headerImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), PayDrawableIds.header));
            }
            updateBackground();
            this.countdownTitle.setTextColor(ContextCompat.getColor(getActivity(), ValueIds.colorTextPrimary));
            this.countdownLabel.setTextColor(ContextCompat.getColor(getActivity(), ValueIds.colorTextPrimary));
            this.payButton.setFillColor(ContextCompat.getColor(getActivity(), ValueIds.colorWarning));
            this.commodityText.setTextColor(ContextCompat.getColor(getActivity(), ValueIds.colorTextPrimary));
            this.amountText.setTextColor(ContextCompat.getColor(getActivity(), ValueIds.colorMask));
            this.foldText.setTextColor(ContextCompat.getColor(getActivity(), ValueIds.colorTextPrimary));
            // The arrow state is read back from the fold text: the morePayWays text means the list
            // is collapsed, so the expand icon is shown.
            updateFoldArrow(getString(ResourceIds.morePayWays).equals(this.foldText.getText().toString()));
            refreshPayButtonText();
        }
    }

    /**
     * Works out whether the scroll view can scroll past the bottom bar's height, stores that in
     * scrollable and hides the bottom divider (GONE, 8) when it cannot. The local i is 0, VISIBLE,
     * otherwise.
     */
    private void updateDividerVisibility() {
        int i = 0;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7896, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean canScroll = ScrollUtils.canScroll(this.scrollView, this.bottomLayout.getHeight());
        this.scrollable = canScroll;
        WalletDivider walletDivider = this.bottomDivider;
        if (!canScroll) {
            i = 8;
        }
        walletDivider.setVisibility(i);
    }

    /**
     * A dark theme gets a plain teal color; any other theme gets the content background drawable.
     */
    private void updateBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7899, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (DarkModeUtils.isDarkMode(getActivity())) {
            this.contentBackground.setBackgroundColor(ContextCompat.getColor(getActivity(), ValueIds.colorTeal));
        } else {
            this.contentBackground.setBackground(ContextCompat.getDrawable(getActivity(), PayDrawableIds.contentBackground));
        }
    }

    /**
     * Starts the countdown only once: countdownLayout must not be visible yet, and millis must be
     * positive and no larger than clickIntervalMs × 1800. For example, bindViews passes expireSecs
     * × clickIntervalMs, so an expireSecs of 900 passes the bound for a positive clickIntervalMs,
     * while 0 or 3600 leave the countdown hidden.
     */
    private void startCountdown(long millis) {
        if (PatchProxy.proxy(new Object[]{new Long(millis)}, this, changeQuickRedirect, false, 7892, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only show the countdown for expiry times within 1800 seconds
        if (this.countdownLayout.getVisibility() != View.VISIBLE && millis > 0L && millis <= this.clickIntervalMs * 1800L) {
            this.countdownLayout.setVisibility(View.VISIBLE);
            this.countdownView.start(millis);
            // Kept so updateCountdownDescription has a value before the first tick arrives.
            this.remainingMillis = millis;
            this.countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Each tick stores the remaining time and rewrites the spoken description, so
                // accessibility reads the current value.
                @Override
                public void onInterval(long j) {
                    if (PatchProxy.proxy(new Object[]{new Long(j)}, this, changeQuickRedirect, false, 7918, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    CashierPayFragment.this.remainingMillis = j;
                    CashierPayFragment.this.updateCountdownDescription();
                }

                // At expiry the order is marked expired and the title shows the expired text. The
                // timer and its label are hidden, while countdownLayout itself stays visible.
                @Override
                public void onEnd(CountdownView countdownView) {
                    if (PatchProxy.proxy(new Object[]{countdownView}, this, changeQuickRedirect, false, 7919, new Class[]{CountdownView.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    CashierPayFragment cashierPayFragment = CashierPayFragment.this;
                    cashierPayFragment.orderExpired = true;
                    cashierPayFragment.countdownTitle.setText(ResourceIds.orderExpired);
                    CashierPayFragment.this.countdownView.setContentDescription(CashierPayFragment.this.getString(ResourceIds.orderExpired));
                    // Hiding countdownView also stops later description updates, since
                    // updateCountdownDescription needs it to be visible.
                    CashierPayFragment.this.countdownView.setVisibility(View.GONE);
                    CashierPayFragment.this.countdownLabel.setVisibility(View.GONE);
                }
            });
            updateCountdownDescription();
        }
    }

    /**
     * Chooses the pay button text, checked in order: a zero discount, the signed
     * ALIPAY_PASSWORD_FREE code with the amount, the next-step text when a card must be bound, QR
     * text for UNIFY_QR_PAY, and otherwise the formatted amount, or confirm when only the RMB
     * method applies. The amount comes from getDiscount, which is in fen, through
     * formatFenWithGrouping.
     */
    private void refreshPayButtonText() {
        boolean disabled = false;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7901, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String text;
        if (this.cashierData.getDiscount() == 0) {
            text = getString(ResourceIds.payAmountZero);
        } else if ("ALIPAY_PASSWORD_FREE".equals(this.cashierData.getSelectedPayWayCode()) && this.cashierData.isSigned()) {
            text = MessageFormat.format(getString(ResourceIds.passwordFreePayAmount), WalletUtils.formatFenWithGrouping(this.cashierData.getDiscount()));
        } else if (needBindCard()) {
            text = getString(ResourceIds.nextStep);
        } else if ("UNIFY_QR_PAY".equals(this.cashierData.getSelectedPayWayCode())) {
            text = PayUtil.getQrPayButtonText(this.cashierData.getSelectedPayWay());
            // The only branch that disables the button; every other case leaves it enabled through
            // the last line.
            disabled = true;
        } else {
            text = MessageFormat.format(getString(ResourceIds.payAmountFormat), WalletUtils.formatFenWithGrouping(this.cashierData.getDiscount()));
            // Replaces the amount text set just above, so this case shows confirm with no amount.
            if (isRmbPayMethodOnly()) {
                text = getString(ResourceIds.confirm);
            }
        }
        // For this package variant, the amount text wins over every branch above when the adapter
        // hides wallet items and the selected code is VIVO_PAY or WALLET_PAY. The enabled state
        // chosen above is still kept.
        if (AppVariant.isFengRongPackage()) {
            CashierPayAdapter adapter = this.payAdapter;
            if (adapter != null && adapter.getHideWalletItems()
                    && ("VIVO_PAY".equals(this.cashierData.getSelectedPayWayCode()) || "WALLET_PAY".equals(this.cashierData.getSelectedPayWayCode()))) {
                text = MessageFormat.format(getString(ResourceIds.payAmountFormat), WalletUtils.formatFenWithGrouping(this.cashierData.getDiscount()));
            }
        }
        this.payButton.setText(text);
        this.payButton.setEnabled(!disabled);
    }

    @Override
    public void setPayButtonEnabled(boolean enabled) {
        this.payButton.setEnabled(enabled);
    }

    /**
     * Picks the icon from a flag: true shows the expand icon for a collapsed list, and false shows
     * the collapse icon.
     */
    private void updateFoldArrow(boolean folded) {
        if (PatchProxy.proxy(new Object[]{new Byte(folded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7898, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (folded) {
            ViewStyleUtils.setMonochromeImage(this.foldArrow, PayDrawableIds.iconExpand);
        } else {
            ViewStyleUtils.setMonochromeImage(this.foldArrow, PayDrawableIds.iconCollapse);
        }
    }

    /**
     * Applies tablet-only sizes and margins and adds a hover effect to the close button. The casts
     * expect the layout's parent types and the CommonCashierActivity host.
     */
    private void adaptTabletLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!DeviceTypeHelper.isTabletDevice()) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.rootLayout.getLayoutParams();
        layoutParams.height = getResources().getDimensionPixelSize(PayDimenIds.rootHeightPad);
        this.rootLayout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) this.headerImage.getLayoutParams();
        layoutParams1.bottomMargin = getResources().getDimensionPixelSize(PayDimenIds.headerBottomMarginPad);
        this.headerImage.setLayoutParams(layoutParams1);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.payWayContainer.getLayoutParams();
        layoutParams2.topMargin = getResources().getDimensionPixelSize(PayDimenIds.payWayTopMarginPad);
        layoutParams2.bottomMargin = getResources().getDimensionPixelSize(PayDimenIds.payWayBottomMarginPad);
        this.payWayContainer.setLayoutParams(layoutParams2);
        ViewGroup.MarginLayoutParams layoutParams3 = (ViewGroup.MarginLayoutParams) this.discountLayout.getLayoutParams();
        layoutParams3.bottomMargin = 0;
        this.discountLayout.setLayoutParams(layoutParams3);
        ((CommonCashierActivity) getActivity()).getHoverEffect().addHoverTarget(this.closeButton, new SingleScene(), 38, 38, 8);
    }

    /**
     * Updates the layout's spoken text only while time remains and the timer view is visible. Once
     * onEnd hides the view, the last description is kept.
     */
    private void updateCountdownDescription() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.remainingMillis > 0L && this.countdownView.getVisibility() == View.VISIBLE) {
            this.countdownLayout.setContentDescription(formatCountdown(this.remainingMillis));
        }
    }

    /**
     * Rebinds every pay-way row and shows the selected pay way's discount in the discount layout.
     */
    private void refreshPayList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.payAdapter.notifyDataSetChanged();
        this.discountLayout.refreshPayType(this.cashierData.getSelectedPayWay());
    }

    @Override
    public int getLayoutId() {
        return PayResourceIds2.cashierPayLayout;
    }

    /**
     * Only sets cashierStyle to 1.
     */
    @Override
    public void initViews() {
        this.cashierStyle = 1;
    }

    /**
     * Finds and wires every view once, then runs the setup steps that need them. If
     * openPlatformResponse is null it logs, finishes and returns before any field is bound, so the
     * view fields stay null for that instance.
     */
    @Override
    public void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7886, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.bindViews(view);
        EdgeToEdgeUtils.enableEdgeToEdge(getActivity(), view);
        if (this.openPlatformResponse == null) {
            LogUtils2.logWarn("CashierPayDialogFragment", "openPlatformResponse is null");
            finish();
            return;
        }
        this.rootLayout = (RelativeLayout) view.findViewById(PayResourceIds.rootLayout);
        // The root's height is adjusted before anything else is laid out inside it.
        adjustViewHeight(getContext(), this.rootLayout);
        this.rootLayout.setOnClickListener(v -> onRootClick(v));
        this.nestedScrollLayout = (NestedScrollLayout) view.findViewById(PayResourceIds.nestedScrollLayout);
        this.scrollView = (NestedScrollView) view.findViewById(PayResourceIds.scrollView);
        this.contentBackground = view.findViewById(PayResourceIds.contentBackground);
        this.headerImage = (ImageView) view.findViewById(PayResourceIds.headerImage);
        this.feeTipText = (TextView) view.findViewById(PayResourceIds.feeTip);
        this.payButton = (WalletButton) view.findViewById(PayResourceIds.payButton);
        this.payButton.getButtonTextView().setTypeface(FontUtils.getVivoTypefaceByWeight(FontUtils.weight80, FontUtils.index0));
        this.payButton.setOnClickListener(this);
        this.handleImage = (ImageView) view.findViewById(PayResourceIds.handleImage);
        // On ROM versions below 14, the handle's START_OF rule (16) is replaced with
        // CENTER_HORIZONTAL (14, value -1 meaning true), so the handle sits centered.
        if (VRomVersionUtils.getCurrentRomVersion() < 14.0f) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.handleImage.getLayoutParams();
            layoutParams.removeRule(16);
            layoutParams.addRule(14, -1);
            this.handleImage.setLayoutParams(layoutParams);
        }
        AccessibilityUtils.setCustomClassName(this.handleImage, View.class.getName());
        this.amountText = (TextView) view.findViewById(PayResourceIds.amountText);
        DeviceInfo.setNightMode(this.amountText, DeviceInfo.nightModeDefault);
        this.discountLayout = (CashierDiscountLayout) view.findViewById(PayResourceIds.discountLayout);
        // The discount layout gets the shared cashier data plus the trade amount, so the coupon
        // and discount views can work out amounts themselves.
        this.discountLayout.setData(this.cashierData, this.openPlatformResponse.getTradeAmount());
        this.discountLayout.setFixUserCoupon(this.openPlatformResponse.shouldFixUserCouponNo());
        this.discountLayout.setNotifyListener(this.notifyListener);
        this.discountLayout.setAttachActivity(getActivity());
        this.discountLayout.setFromOrderSuccess(false);
        reportDiscountLayout(this.discountLayout);
        this.countdownView = (CountdownView) view.findViewById(PayResourceIds.countdownView);
        this.countdownLayout = (LinearLayout) view.findViewById(PayResourceIds.countdownLayout);
        this.payWayContainer = (LinearLayout) view.findViewById(PayResourceIds.payWayContainer);
        WG2CornerUtil.setViewsOutlineDefaultRadius(this.payWayContainer);
        this.foldLayout = (LinearLayout) view.findViewById(PayResourceIds.foldLayout);
        this.foldLayout.setOnClickListener(this);
        ViewPressUtils.enablePressEffect(this.foldLayout, 1);
        this.foldText = (TextView) view.findViewById(PayResourceIds.foldText);
        DeviceInfo.setNightMode(this.foldText, DeviceInfo.nightModeDefault);
        this.foldArrow = (ImageView) view.findViewById(PayResourceIds.foldArrow);
        // The fold control is VISIBLE (0) only when the response marks pay methods as folded;
        // otherwise it is GONE (8) and the full list is never toggled.
        this.foldLayout.setVisibility(this.openPlatformResponse.isPayMethodFolded() ? 0 : 8);
        this.commodityText = (TextView) view.findViewById(PayResourceIds.commodityText);
        DeviceInfo.setNightMode(this.commodityText, DeviceInfo.nightModeDefault);
        this.commodityText.setText(this.openPlatformResponse.getCommodityDes());
        this.closeButton = (ImageView) view.findViewById(PayResourceIds.closeButton);
        this.closeButton.setOnClickListener(this);
        // The close button has both a click listener and a touch listener; the click path goes
        // through onClick's double-click guard.
        this.closeButton.setOnTouchListener(this.touchListener);
        this.topDivider = (VDivider) view.findViewById(PayResourceIds.topDivider);
        this.contentBackground = view.findViewById(PayResourceIds.contentBackground);
        this.bottomDivider = (WalletDivider) view.findViewById(PayResourceIds.bottomDivider);
        this.bottomLayout = view.findViewById(PayResourceIds.bottomLayout);
        this.payWayList = (RecyclerView) view.findViewById(PayResourceIds.payWayList);
        // A vertical (1), non-reversed manager whose onLayoutCompleted hook runs after every
        // completed layout pass.
        this.payWayList.setLayoutManager(new LinearLayoutManager(getContext(), 1, false) {
            public static ChangeQuickRedirect changeQuickRedirect;

            // After every layout pass the button text is refreshed and third-party installs are
            // checked. Flow info is reported only while payWaysShown is false.
            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 7917, new Class[]{RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onLayoutCompleted(state);
                CashierPayFragment.this.refreshPayButtonText();
                CashierPayFragment.this.listLayoutCompleted = true;
                if (!CashierPayFragment.this.payWaysShown) {
                    CashierPayFragment.this.reportPayFlowInfo();
                }
                CashierPayFragment.this.checkThirdPartyPayInstalled();
            }
        });
        initPayAdapter();
        this.payWayList.setAdapter(this.payAdapter);
        this.countdownTitle = (TextView) view.findViewById(PayResourceIds.countdownTitle);
        this.countdownLabel = (TextView) view.findViewById(PayResourceIds.countdownLabel);
        // The expiry seconds are parsed with a zero fallback, so an unreadable value gives 0 and
        // startCountdown does not show the timer.
        int expireSecs = PayUtil.parseIntOrZeroWithTag("CashierPayDialogFragment", this.openPlatformResponse.getExpireSecs());
        this.pageTracker.setDurationSeconds(expireSecs);
        startCountdown(expireSecs * this.clickIntervalMs);
        setupAccessibility();
        this.discountLayout.hideBottomLineView();
        StatusBarUtils.adjustViewForStatusBar(view.findViewById(PayResourceIds.statusBarSpace));
        initPayAdapter();
        observeViewModel();
        applyLargeFontStyle();
        showFreePayConfirm();
        updateBackground();
        adaptTabletLayout();
        refreshPayList();
        // The blur and divider setup comes after the content is filled in, because it measures the
        // scroll view and bottom bar.
        setupBlur();
        // The list starts collapsed, so the expand icon is shown.
        updateFoldArrow(true);
    }

    @Override
    public boolean isNoFoldPayMode() {
        return false;
    }

    /**
     * Uses the pay button's current text as the page tag, so the tag changes whenever
     * refreshPayButtonText changes that text.
     */
    @Override
    public String getPageTag() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7905, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return this.payButton.getButtonTextView().getText().toString();
    }

    /**
     * Returns true only when the fold control exists and is visible and the fold text is the
     * morePayWays text, meaning the list is collapsed. A null or hidden view gives false.
     */
    @Override
    public boolean isAutoPayEnabled() {
        boolean z = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7907, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        View view = this.foldLayout;
        if (view == null || view.getVisibility() != View.VISIBLE || this.foldText == null) {
            return false;
        }
        if (getString(ResourceIds.morePayWays).equals(this.foldText.getText().toString())) {
            z = true;
        }
        return z;
    }

    /**
     * Passes the pay status code on to the discount layout's progress bar.
     */
    @Override
    public void onPayStatusChanged(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 7890, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.discountLayout.hideProgressBar(i);
        }
    }

    @Override
    public void refreshPayButton() {
    }

    /**
     * Schedules one order-status query 5000ms ahead. Any task already pending in the shared static
     * BaseCashierPayFragment.pendingTask is removed first, so repeated calls restart the delay and
     * leave at most one query pending.
     */
    @Override
    public void showPayLoading() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7906, new Class[0], Void.TYPE).isSupported) {
            Runnable runnable = BaseCashierPayFragment.pendingTask;
            if (runnable != null) {
                ThreadUtils.removeFromMainThread(runnable);
            }
            // The runnable reads payResultQueryService when it runs, not when it is created, and
            // skips the query if the service is null at that point.
            BaseCashierPayFragment.pendingTask = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7923, new Class[0], Void.TYPE).isSupported) {
                        CashierPayFragment cashierPayFragment = CashierPayFragment.this;
                        PayResultQueryService payResultQueryService = cashierPayFragment.payResultQueryService;
                        if (payResultQueryService != null) {
                            payResultQueryService.queryOrder(cashierPayFragment.orderNo, cashierPayFragment.orderId, "CashierPayDialogFragment");
                        }
                    }
                }
            };
            // The query service is looked up through ARouter only the first time and then reused.
            if (this.payResultQueryService == null) {
                this.payResultQueryService = (PayResultQueryService) ARouter.getInstance().build("/pay/PayResultQueryService").navigation();
            }
            // The service is tied to the activity's lifecycle and reports results to it only when
            // the activity implements PayResultCallback; otherwise no callback is set here.
            if (getActivity() instanceof PayResultCallback) {
                getActivity().getLifecycle().addObserver(this.payResultQueryService);
                this.payResultQueryService.setQueryCallback((PayResultCallback) getActivity());
            }
            ThreadUtils.postDelayed(BaseCashierPayFragment.pendingTask, 5000L);
        }
    }

    /**
     * Marks the page tracker active; restoreCountdown clears this flag again on the next resume.
     */
    @Override
    public void hidePayLoading() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7912, new Class[0], Void.TYPE).isSupported) {
            this.pageTracker.setActive(true);
        }
    }

    /**
     * Runs the base refresh first so the button text is worked out from the updated pay methods.
     */
    @Override
    public void refreshPayMethods() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7902, new Class[0], Void.TYPE).isSupported) {
            super.refreshPayMethods();
            refreshPayButtonText();
        }
    }

    /**
     * Applies a newly selected pay way and ignores null. The discount layout and amount are
     * updated before the button text, so refreshPayButtonText sees the new amounts. A refreshQrPay
     * notification is then sent.
     */
    @Override
    public void bindPayWayView(PayWay payWay) {
        if (!PatchProxy.proxy(new Object[]{payWay}, this, changeQuickRedirect, false, 7903, new Class[]{PayWay.class}, Void.TYPE).isSupported && payWay != null) {
            // INVISIBLE (4) rather than GONE hides the fee tip but keeps its space, so the layout
            // does not shift.
            this.feeTipText.setVisibility(this.cashierData.hasReduceAmount() ? 0 : 4);
            this.discountLayout.refreshPayType(payWay);
            this.amountText.setText(this.cashierData.getRemainingPayableText());
            refreshPayButtonText();
            // The controller gets the pay way only after the views are updated.
            this.cashierController.setPayWay(payWay);
            dispatchNotify(new NotifyData("refreshQrPay"));
        }
    }

    @Override
    public boolean isPayWayValid() {
        return false;
    }

    /**
     * Refreshes the discount part named by type code 1, 2 or 3. Code 1 also needs a non-null
     * coupon. Any other value skips the discount refresh but still updates the button text, the
     * amount and the QR notification.
     */
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void updateCouponInfo(int i, CouponInfo couponInfo) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i), couponInfo}, this, changeQuickRedirect, false, 7904, new Class[]{Integer.TYPE, CouponInfo.class}, Void.TYPE).isSupported) {
            if (i == 1 && couponInfo != null) {
                this.discountLayout.refreshCouponShow(couponInfo);
            } else if (i == 2) {
                this.discountLayout.refreshIntegral();
            } else if (i == 3) {
                this.discountLayout.refreshWalletCoin();
            }
            refreshPayButtonText();
            this.amountText.setText(this.cashierData.getRemainingPayableText());
            dispatchNotify(new NotifyData("refreshQrPay"));
        }
    }

    /**
     * Triggers the root click programmatically, which scrolls to the top. It does nothing before
     * bindViews has set rootLayout.
     */
    public void performRootClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7911, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = this.rootLayout;
        if (view != null) {
            view.performClick();
        }
    }

    @Override
    public String getPageName() {
        return "CashierPayDialogFragment";
    }

    /**
     * Handles the pay, close and fold controls. Clicks that come too fast are dropped with a log
     * line before the view id is checked.
     */
    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7908, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (DoubleClickHelper.isFastDoubleClick()) {
                LogUtils2.logWarn("CashierPayDialogFragment", "cashierPayFragment fastDoubleClick");
                return;
            }
            int id = view.getId();
            if (id == PayResourceIds.payButton) {
                handlePayAction();
            } else if (id == PayResourceIds.closeButton) {
                giveUpPay();
            } else if (id == PayResourceIds.foldLayout) {
                // The fold text is the toggle state: the morePayWays text means collapsed, so this
                // branch expands.
                if (getString(ResourceIds.morePayWays).equals(this.foldText.getText().toString())) {
                    this.foldText.setText(getString(ResourceIds.collapsePayWays));
                    AnimUtils.rotateArrow(this.foldArrow, () -> onExpandArrowRotated(), true);
                    // The collapsed row count is saved before the adapter gets the full list. The
                    // expand animation starts from that count, and the later collapse shrinks back
                    // to it.
                    this.itemCount = this.payAdapter.getItemCount();
                    this.payAdapter.setWays(this.openPlatformResponse.getPayWays(), false, false);
                    AnimUtils.expandItems(this.payWayList, this.itemCount, true);
                    PayDataReporter.reportFoldButton(this.tradeType, this.paySdkData, false, 1);
                    selectPayWay(this.payAdapter.getSelectedWay());
                    // Divider visibility is checked again 400ms later, so the measurement happens
                    // after the animated rows have changed the content height.
                    this.scrollView.postDelayed(() -> updateDividerVisibility(), 400L);
                } else {
                    this.foldText.setText(getString(ResourceIds.morePayWays));
                    AnimUtils.rotateArrow(this.foldArrow, () -> onCollapseArrowRotated(), false);
                    // Collapse animates the existing rows first; the adapter is cut back only in
                    // onCollapseAnimationEnd.
                    AnimUtils.collapseItems(this.payWayList, this.itemCount, true, () -> onCollapseAnimationEnd());
                    PayDataReporter.reportFoldButton(this.tradeType, this.paySdkData, true, 1);
                    this.scrollView.postDelayed(() -> updateDividerVisibility(), 400L);
                }
                // The spoken description is updated to the new fold text, and focus scrolls to the
                // fold control.
                this.foldLayout.setContentDescription(this.foldText.getText().toString());
                scrollToAccessibilityView(this.scrollView, this.foldLayout);
            }
        }
    }

    /**
     * After a configuration change, the compact layout, rows, theme colors and blur are rebuilt.
     * setupBlur adds a new one-shot listener each time.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        if (PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 7889, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(configuration);
        this.payAdapter.refreshCompactLayout();
        refreshPayList();
        refreshNightMode();
        setupBlur();
    }

    /**
     * With gesture navigation on, the navigation bar color is set to teal each time the fragment
     * starts.
     */
    @Override
    public void onStart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7887, new Class[0], Void.TYPE).isSupported) {
            super.onStart();
            if (NavigationUtils.isGestureNavigationEnabled(this.context)) {
                NavigationUtils.setNavBarColorWithFlag(getActivity(), ResourcesCompat.getColor(getResources(), ValueIds.colorTeal, null));
            }
        }
    }

    /**
     * Reports flow info again on resume only if the list has already been laid out once, then
     * refreshes the RMB sub-wallet and restores the countdown from the page tracker.
     */
    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7909, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            if (this.listLayoutCompleted) {
                reportPayFlowInfo();
            }
            refreshRmbSubWallet();
            restoreCountdown();
        }
    }
}
