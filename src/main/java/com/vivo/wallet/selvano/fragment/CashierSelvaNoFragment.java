/*
 * Runs a sign-and-pay cashier screen. bindViews finds the views and fills them from selvaNoInfo
 * and deductionManager. It also sets up the pay type list adapter, the discount layout and the
 * countdown, then applies sizes, colors, blur and accessibility. Pay type choices, coupon changes
 * and the fold toggle all lead into refreshPayButton, updateFoldLayout and generatePayTypeQrCode,
 * which rewrite the button text, the amount and, for the QR pay way code, the QR image in the
 * selected row. The countdown's remaining time lives in countdownRemaining and is restored from
 * cacheExpiry on each resume, when onResume also reports page exposure. bindViews must run before
 * the other view methods, because they use the view fields it assigns.
 */
package com.vivo.wallet.selvano.fragment;

import app.blur.BlurRatioListener;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VRomVersionUtils;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DeviceTypeHelper;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.EdgeToEdgeUtils;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.FontUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.pay.DrawableIds;
import com.vivo.wallet.pay.PayColorIds;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.activity.CommonCashierActivity;
import com.vivo.wallet.pay.bean.request.PaySdkData;
import com.vivo.wallet.pay.bean.response.CouponInfo;
import com.vivo.wallet.pay.bean.response.OpenPlatformResponse;
import com.vivo.wallet.pay.component.CashierDiscountLayout;
import com.vivo.wallet.pay.fragment.BaseCashierSelvaNoFragment;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.resources.component.countdownview.CountdownView;
import com.vivo.wallet.resources.utils.DarkModeUtils;
import com.vivo.wallet.resources.utils.ViewStyleUtils;
import com.vivo.wallet.resources.utils.WG2CornerUtil;
import com.vivo.wallet.resources.utils.WalletBlurUtil;
import com.vivo.wallet.resources.utils.WalletUtils;
import com.vivo.wallet.selvano.adapter.CashierSelvaNoAdapter;
import com.vivo.wallet.selvano.bean.SelvaNoType;
import com.vivo.wallet.selvano.contract.SignSubmitView;
import com.vivo.widget.hover.scene.SingleScene;

import app.pay.item.PayDataReporter;
import app.expiry.NotifyData;
import error.PayWayInfo;
import animation5.AnimUtils;
import animation5.ViewPressUtils;

import java.text.MessageFormat;
import java.util.List;

/**
 * Sign-and-pay cashier page. It shows the amount, the discounts, a foldable list of pay types and
 * an optional countdown. When cashierType is 8 it uses a different layout, button text and report.
 * Each method first asks PatchProxy and returns at once when that call reports itself as
 * supported.
 */
public class CashierSelvaNoFragment extends BaseCashierSelvaNoFragment implements View.OnClickListener, SignSubmitView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RelativeLayout headerLayout;
    private WalletButton payButton;
    private TextView amountText;
    private ImageView closeButton;
    private ImageView iconImage;
    private LinearLayout payTypeContainer;
    private ImageView expandIcon;
    private WalletDivider topDivider;
    private WalletDivider bottomDivider;
    private NestedScrollLayout scrollLayout;
    private NestedScrollView scrollView;
    private TextView commodityDescText;
    private TextView payWayText;
    private CountdownView countdownView;
    private LinearLayout countdownLayout;
    private TextView titleText;
    private TextView secondaryText;
    private CashierDiscountLayout discountLayout;
    private LinearLayout bottomBar;
    private ImageView arrowIcon;
    private LinearLayout foldLayout;
    private TextView foldText;
    private RecyclerView payTypeList;
    /**
     * Number of rows the list showed before the last expand; it is saved in onClick and later
     * handed to collapseItems so the collapse knows how many rows to keep.
     */
    private int foldedItemCount;
    /**
     * Remaining countdown time in milliseconds, updated on every tick; updateCountdownDescription
     * reads it to build the accessibility text.
     */
    private long countdownRemaining;

    @Override
    public int getLayoutId() {
        // cashierType 8 picks the detail layout. bindViews looks up the same view IDs for both, so
        // both layouts must define them.
        if (cashierType == 8) {
            return PayResourceIds2.selvaNoDetailLayout;
        }
        return PayResourceIds2.cashierSelvaNoLayout;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 14698, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // layoutMode is assigned before super.onCreate, so it already holds 1 when the base
        // class's onCreate runs.
        layoutMode = 1;
        super.onCreate(bundle);
    }

    @Override
    public void bindViews(View view) {
        // When selvaNoParams, selvaNoInfo or handler is null the whole binding is skipped, and
        // every view field of this class stays null.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14699, new Class[]{View.class}, Void.TYPE).isSupported || selvaNoParams == null || selvaNoInfo == null || handler == null) {
            return;
        }
        super.bindViews(view);
        EdgeToEdgeUtils.enableEdgeToEdge(getActivity(), view);
        headerLayout = (RelativeLayout) view.findViewById(PayResourceIds.headerLayout);
        adjustViewHeight(getContext(), headerLayout);
        topDivider = (WalletDivider) view.findViewById(PayResourceIds.topDivider);
        bottomDivider = (WalletDivider) view.findViewById(PayResourceIds.bottomDivider);
        scrollLayout = (NestedScrollLayout) view.findViewById(PayResourceIds.scrollLayout);
        scrollView = (NestedScrollView) view.findViewById(PayResourceIds.scrollView);
        WalletButton walletButton = (WalletButton) view.findViewById(PayResourceIds.payButton);
        payButton = walletButton;
        walletButton.getButtonTextView().setTypeface(FontUtils.getTypefaceByWeight(FontUtils.weight80, FontUtils.index0));
        payButton.setOnClickListener(this);
        TextView textView = (TextView) view.findViewById(PayResourceIds.commodityDescText);
        commodityDescText = textView;
        DeviceInfo.setNightMode(textView, DeviceInfo.featureFlagB);
        commodityDescText.setText(selvaNoInfo.getCommodityDesc());
        TextView textView2 = (TextView) view.findViewById(PayResourceIds.amountText);
        amountText = textView2;
        DeviceInfo.setNightMode(textView2, DeviceInfo.featureFlagB);
        TextView textView3 = (TextView) view.findViewById(PayResourceIds.payWayText);
        payWayText = textView3;
        DeviceInfo.setNightMode(textView3, DeviceInfo.featureFlagB);
        ImageView imageView = (ImageView) view.findViewById(PayResourceIds.closeButton);
        closeButton = imageView;
        imageView.setOnClickListener(this);
        closeButton.setOnTouchListener(touchListener);
        iconImage = (ImageView) view.findViewById(PayResourceIds.iconImage);
        // On ROM versions below 14, one relative layout rule is removed from the icon and another
        // is added, and the params are set back so the change takes effect.
        if (VRomVersionUtils.getCurrentRomVersion() < 14.0f) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconImage.getLayoutParams();
            layoutParams.removeRule(16);
            layoutParams.addRule(14, -1);
            iconImage.setLayoutParams(layoutParams);
        }
        AccessibilityUtils.setCustomClassName(iconImage, View.class.getName());
        LinearLayout linearLayout = (LinearLayout) view.findViewById(PayResourceIds.payTypeContainer);
        payTypeContainer = linearLayout;
        WG2CornerUtil.setViewsOutlineDefaultRadius(linearLayout);
        countdownView = (CountdownView) view.findViewById(PayResourceIds.countdownView);
        countdownLayout = (LinearLayout) view.findViewById(PayResourceIds.countdownLayout);
        titleText = (TextView) view.findViewById(PayResourceIds.titleText);
        secondaryText = (TextView) view.findViewById(PayResourceIds.secondaryText);
        discountLayout = (CashierDiscountLayout) view.findViewById(PayResourceIds.discountLayout);
        foldLayout = (LinearLayout) view.findViewById(PayResourceIds.foldLayout);
        TextView textView4 = (TextView) view.findViewById(PayResourceIds.foldText);
        foldText = textView4;
        DeviceInfo.setNightMode(textView4, DeviceInfo.featureFlagB);
        expandIcon = (ImageView) view.findViewById(PayResourceIds.expandIcon);
        // The expand icon starts in the expand style (true), which matches the folded list shown
        // at first.
        updateExpandIcon(true);
        foldLayout.setOnClickListener(this);
        ViewPressUtils.enablePressEffect(foldLayout, 1);
        // The fold row is visible (0) only when selvaNoInfo reports the pay methods as folded;
        // otherwise it is gone (8) and the full toggle in onClick cannot be reached.
        foldLayout.setVisibility(selvaNoInfo.isPayMethodFolded() ? 0 : 8);
        bottomBar = (LinearLayout) view.findViewById(PayResourceIds.bottomBar);
        arrowIcon = (ImageView) view.findViewById(PayResourceIds.arrowIcon);
        payTypeList = (RecyclerView) view.findViewById(PayResourceIds.payTypeList);
        payTypeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This layout manager replaces the one set just above. After every layout pass it
        // refreshes the pay button and hands the adapter's selection back to deductionManager, so
        // both follow the list as it is actually laid out.
        payTypeList.setLayoutManager(new LinearLayoutManager(getContext(), 1, false) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 14729, new Class[]{RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onLayoutCompleted(state);
                CashierSelvaNoFragment.this.refreshPayButton();
                CashierSelvaNoFragment.this.refreshSelectionState();
            }
        });
        amountText.setText(WalletUtils.formatYuanWithGrouping(this.selvaNoInfo.getTradeAmount()));
        // A local OpenPlatformResponse only carries the trade amount into discountLayout.setData;
        // it is not kept after this method.
        OpenPlatformResponse payResponseHolder = new OpenPlatformResponse();
        payResponseHolder.setTradeAmount(this.selvaNoInfo.getTradeAmount());
        this.discountLayout.setData(this.deductionManager, payResponseHolder.getTradeAmount());
        this.discountLayout.setFixUserCoupon(this.selvaNoInfo.shouldFixUserCouponNo());
        this.discountLayout.setNotifyListener(this.notifyListener);
        this.discountLayout.setAttachActivity(getActivity());
        this.discountLayout.setFromOrderSuccess(false);
        this.discountLayout.hideBottomLineView();
        reportIntegralInfo(this.discountLayout);
        // initAdapter must run before setAdapter and refreshAll, because both use adapter.
        initAdapter();
        payTypeList.setAdapter(adapter);
        AccessibilityUtils.setClassNameToView(payTypeList);
        // The amount label ends up as deductionManager's discount formatted in yuan, or "0" when
        // that value is 0 or below. This replaces the trade amount set earlier in this method.
        amountText.setText(this.deductionManager.getDiscount() > 0 ? WalletUtils.formatYuanWithGrouping(String.valueOf(this.deductionManager.getDiscount())) : "0");
        // The expiry string is turned into seconds. A result of 0 or below makes startCountdown
        // return without showing the countdown row.
        int expireSecs = PayUtil.parseIntOrZeroWithTag("CashierSelvaNoFragment", this.selvaNoInfo.getExpireSecs());
        this.cacheExpiry.setDurationSeconds(expireSecs);
        // The countdown is given in milliseconds. For example, "90" seconds becomes 90 ×
        // pollInterval.
        startCountdown(expireSecs * this.pollInterval);
        StatusBarUtils.adjustViewForStatusBar(view.findViewById(PayResourceIds.statusBarView));
        // refreshAll runs after the adapter is attached, so its notifyDataSetChanged reaches the
        // list before the discount layout and the margins are fitted to the current bank info.
        refreshAll();
        // Only the detail layout gets the commodity fallback text and the joined list of supported
        // pay way names.
        if (cashierType == 8) {
            updateCommodityAndPayWays();
        }
        applyIconsAndPadding();
        applyLayoutMargins();
        updateBottomBarBackground();
        // The blur setup waits for the next global layout, because it needs the measured heights
        // of the scroll layout and the pay type container.
        setupBlurListener();
        initAccessibility();
    }

    private void applyLayoutMargins() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14712, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On tablets, the header height and several margins come from dimension resources, and the
        // close button gets a hover effect. The host activity is cast to CommonCashierActivity for
        // this, so on tablets it must be one.
        if (DeviceTypeHelper.isTabletDevice()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
            layoutParams.height = getResources().getDimensionPixelSize(DrawableIds.ribbonBlue);
            headerLayout.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) arrowIcon.getLayoutParams();
            layoutParams2.bottomMargin = getResources().getDimensionPixelSize(DrawableIds.inputBackground);
            arrowIcon.setLayoutParams(layoutParams2);
            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) payTypeContainer.getLayoutParams();
            layoutParams3.topMargin = getResources().getDimensionPixelSize(DrawableIds.containerTopMargin);
            layoutParams3.bottomMargin = getResources().getDimensionPixelSize(DrawableIds.keypadDelete);
            payTypeContainer.setLayoutParams(layoutParams3);
            ((CommonCashierActivity) getActivity()).getHoverEffect().addHoverTarget(closeButton, new SingleScene(), 38, 38, 8);
        }
    }

    private void applyIconsAndPadding() {
        // Only the large font setting swaps in the large icons, gives the fold row 17 dp top and 4
        // dp bottom padding, and widens the side margins of the pay way text.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14711, new Class[0], Void.TYPE).isSupported || !FontSizeUtils.isLargeFont()) {
            return;
        }
        arrowIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), PayDrawableIds.arrowIconLarge));
        iconImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), PayDrawableIds.iconImageLarge));
        foldLayout.setPadding(0, WalletUtils.dpToPx(getActivity(), 17.0f), 0, WalletUtils.dpToPx(getActivity(), 4.0f));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) payWayText.getLayoutParams();
        layoutParams.leftMargin = getResources().getDimensionPixelOffset(DrawableIds.loadingSpinner);
        layoutParams.rightMargin = getResources().getDimensionPixelOffset(DrawableIds.loadingSpinner);
        payWayText.setLayoutParams(layoutParams);
    }

    private void setupBlurListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14710, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.scrollLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14732, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The listener removes itself on its first call, so each setupBlurListener call
                // measures one layout pass. It is called again after configuration changes and
                // after each fold animation to recompute the blur distance.
                CashierSelvaNoFragment.this.scrollLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Space left below the pay type container, at least 1
                int height = (int) ((CashierSelvaNoFragment.this.scrollLayout.getHeight() - CashierSelvaNoFragment.this.payTypeContainer.getY()) - CashierSelvaNoFragment.this.payTypeContainer.getHeight() - 48.0f);
                // For example, a 2000 px scroll layout with the container at y 600 and 800 px tall
                // gives 2000 − 600 − 800 − 48 = 552. A container that reaches past that point
                // gives 0 or less, which is clamped to 1.
                if (height <= 0) {
                    height = 1;
                }
                // The computed distance goes to bindNestedScrollBlur, which reports top and bottom
                // blur ratios through the listener below.
                WalletBlurUtil.bindNestedScrollBlur(CashierSelvaNoFragment.this.headerLayout, CashierSelvaNoFragment.this.bottomBar, CashierSelvaNoFragment.this.scrollView, CashierSelvaNoFragment.this.scrollLayout, height, new BlurRatioListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void setBottomBlur(float f) {
                        if (PatchProxy.proxy(new Object[]{Float.valueOf(f)}, this, changeQuickRedirect, false, 14734, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The divider is shown only while the ratio is above 0, and its alpha
                        // follows the ratio, so 0.5 draws it half transparent.
                        CashierSelvaNoFragment.this.bottomDivider.setVisibility(f > 0.0f ? View.VISIBLE : View.GONE);
                        CashierSelvaNoFragment.this.bottomDivider.setAlpha(f);
                    }

                    @Override
                    public void setTopBlur(float f) {
                        if (PatchProxy.proxy(new Object[]{Float.valueOf(f)}, this, changeQuickRedirect, false, 14733, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        CashierSelvaNoFragment.this.topDivider.setVisibility(f > 0.0f ? View.VISIBLE : View.GONE);
                        CashierSelvaNoFragment.this.topDivider.setAlpha(f);
                    }
                });
            }
        });
    }

    private void initAccessibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14714, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PayUtil.setAmountAccessibilityDelegate(this.amountText);
        // The fold row is announced to accessibility services as a button, although it is a
        // LinearLayout.
        AccessibilityUtils.setCustomClassName(this.foldLayout, Button.class.getName());
    }

    private void applyThemeColors() {
        // Runs only where night mode is supported. It reloads drawables and colors after a
        // configuration change so they follow the current theme.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14713, new Class[0], Void.TYPE).isSupported || !DeviceInfo.isNightModeSupported()) {
            return;
        }
        payTypeContainer.setBackground(ContextCompat.getDrawable(getActivity(), PayDrawableIds.payTypeContainerBackground));
        closeButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), PayDrawableIds.closeIcon));
        if (FontSizeUtils.isLargeFont()) {
            iconImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), PayDrawableIds.iconImageLarge));
            arrowIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), PayDrawableIds.arrowIconLarge));
        } else {
            iconImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), PayDrawableIds.iconImageNormal));
            arrowIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), PayDrawableIds.arrowIconNormal));
        }
        titleText.setTextColor(ContextCompat.getColor(getActivity(), PayColorIds.textPrimary));
        secondaryText.setTextColor(ContextCompat.getColor(getActivity(), PayColorIds.textPrimary));
        commodityDescText.setTextColor(ContextCompat.getColor(getActivity(), PayColorIds.textPrimary));
        amountText.setTextColor(ContextCompat.getColor(getActivity(), PayColorIds.amountText));
        foldText.setTextColor(ContextCompat.getColor(getActivity(), PayColorIds.textPrimary));
        // The expand icon style is derived again from the fold text: while the text still reads
        // "show more", the list is folded and the icon gets the expand style.
        updateExpandIcon(getString(ResourceIds.showMorePayTypes).equals(foldText.getText().toString()));
        payButton.setFillColor(ContextCompat.getColor(getActivity(), PayColorIds.buttonFill));
        // Rebinding every row lets the list items pick up the new theme colors.
        adapter.notifyDataSetChanged();
        updateBottomBarBackground();
    }

    private void refreshAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14709, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Rebinds the list, then pushes deductionManager's current bank info into the discount
        // layout, and into updateFoldLayout for the margins and the QR image.
        adapter.notifyDataSetChanged();
        this.discountLayout.refreshPayType(this.deductionManager.getBankInfo());
        updateFoldLayout(this.deductionManager.getBankInfo());
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        if (PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 14708, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(configuration);
        // After a configuration change, the data refresh runs first, then the theme colors, then
        // the blur distance is measured again for the new sizes.
        refreshAll();
        applyThemeColors();
        setupBlurListener();
    }

    private void updateCommodityAndPayWays() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14707, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String commodityDesc = this.selvaNoInfo.getCommodityDesc();
        TextView textView = this.commodityDescText;
        // A null or empty commodity description falls back to the default string resource.
        if (TextUtils.isEmpty(commodityDesc)) {
            commodityDesc = getString(ResourceIds.defaultCommodityDesc);
        }
        textView.setText(commodityDesc);
        StringBuilder sb = new StringBuilder();
        List<SelvaNoType> showPayTypes = this.selvaNoInfo.getShowPayTypes();
        // Names are joined with "/" and the trailing slash is deleted, so names A and B give
        // "A/B". A null or empty list leaves payWayText unchanged.
        if (showPayTypes != null && showPayTypes.size() > 0) {
            for (SelvaNoType selvaNoType : showPayTypes) {
                sb.append(selvaNoType.getPaymentWayName());
                sb.append("/");
            }
            sb.deleteCharAt(sb.length() - 1);
            this.payWayText.setText(MessageFormat.format(getString(ResourceIds.supportedPayWaysFormat), sb.toString()));
        }
    }

    private void refreshPayTypeList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14725, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Serves as the collapse animation's callback. It puts back the unfolded subset of pay
        // types and syncs cashier info with the selection the adapter still holds.
        adapter.setPayTypes(this.selvaNoInfo.getUnfoldedShowPayTypes());
        syncCashierInfo(adapter.getSelectedPayType());
    }

    private void setExpandIconUp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14726, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs after the collapse arrow animation: it clears the rotation, shows the expand style
        // and measures the blur distance again, because the list height changed.
        expandIcon.setRotation(0.0f);
        updateExpandIcon(true);
        setupBlurListener();
    }

    private void resetExpandIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14727, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs after the expand arrow animation: it clears the rotation, shows the collapse style
        // and measures the blur distance again for the taller list.
        expandIcon.setRotation(0.0f);
        updateExpandIcon(false);
        setupBlurListener();
    }

    private void updateExpandIcon(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14717, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // True gives the circular expand arrow, used while the list is folded. False gives the
        // secondary collapse arrow, used while the list is expanded.
        if (z) {
            ViewStyleUtils.setCircleIcon(expandIcon, PayDrawableIds.expandArrow);
        } else {
            ViewStyleUtils.setSecondaryIcon(expandIcon, PayDrawableIds.collapseArrow);
        }
    }

    @Override
    public void refreshIntegralAccessibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14718, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.refreshIntegralAccessibility();
        CashierDiscountLayout cashierDiscountLayout = this.discountLayout;
        // discountLayout stays null until bindViews assigns it, so this step is skipped before
        // binding.
        if (cashierDiscountLayout != null) {
            cashierDiscountLayout.handleIntegralAccessibility();
        }
    }

    @Override
    public void onLoadFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pausing cacheExpiry here pairs with restoreCountdown, which clears the pause on the next
        // resume.
        this.cacheExpiry.setPaused(true);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14700, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // The navigation bar gets the panel background color only when gesture navigation is on.
        if (NavigationUtils.isGestureNavigationEnabled(this.context)) {
            NavigationUtils.setNavBarColorWithFlag(getActivity(), ResourcesCompat.getColor(getResources(), PayColorIds.panelBackground, null));
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14716, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A click that DoubleClickHelper flags as a fast double click is only logged, and none of
        // the branches below run.
        if (DoubleClickHelper.isFastDoubleClick()) {
            LogUtils2.d("CashierSelvaNoFragment", "fast click double");
        } else if (view.getId() == PayResourceIds.closeButton) {
            // The close button does not leave the page itself; it dispatches a notify asking for
            // the give-up dialog.
            dispatchNotify(new NotifyData("showGiveUpDialog", "1"));
        } else if (view.getId() == PayResourceIds.payButton) {
            querySignStatus();
        } else if (view.getId() == PayResourceIds.foldLayout) {
            // The fold row's current text holds the state: "show more" means the list is folded,
            // so this branch expands it, and the other path collapses it.
            if (getString(ResourceIds.showMorePayTypes).equals(foldText.getText().toString())) {
                foldText.setText(getString(ResourceIds.foldPayTypes));
                AnimUtils.rotateArrow(expandIcon, () -> resetExpandIcon(), true);
                // The row count is saved before setPayTypes swaps in the full list. expandItems
                // and the later collapseItems both get this count.
                this.foldedItemCount = adapter.getItemCount();
                adapter.setPayTypes(this.selvaNoInfo.getShowPayTypes());
                AnimUtils.expandItems(payTypeList, this.foldedItemCount, true);
                syncCashierInfo(adapter.getSelectedPayType());
                PayUtil.scrollToShowView(getActivity(), this.scrollView, this.foldLayout);
                return;
            }
            foldText.setText(getString(ResourceIds.showMorePayTypes));
            AnimUtils.rotateArrow(expandIcon, () -> setExpandIconUp(), false);
            // refreshPayTypeList is passed to collapseItems as its callback, so the shorter list
            // is set by the animation code rather than here.
            AnimUtils.collapseItems(payTypeList, this.foldedItemCount, true, () -> refreshPayTypeList());
            PayUtil.scrollToShowView(getActivity(), this.scrollView, this.foldLayout);
        }
    }

    @Override
    public void onResume() {
        String lastStartCost;
        String previousStartCost;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14715, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        restoreCountdown();
        this.startTime = System.currentTimeMillis();
        // "-1" stands for a cost that could not be measured.
        String noValue = "-1";
        // Costs are measured only while backEnabled is true, and only for timestamps above 0. For
        // example, a startTime of 10,500 with evokeCashierTime 10,000 gives "500".
        if (this.backEnabled) {
            long lastStart = this.evokeCashierTime;
            if (lastStart > 0) {
                lastStartCost = String.valueOf(this.startTime - lastStart);
            } else {
                lastStartCost = noValue;
            }
            long previousStart = this.sdkClickTime;
            if (previousStart > 0) {
                previousStartCost = String.valueOf(this.startTime - previousStart);
            } else {
                previousStartCost = noValue;
            }
        } else {
            lastStartCost = noValue;
            previousStartCost = noValue;
        }
        // The detail page sends its own sign detail report. Every other cashier type sends the
        // exposure report with page and button names and the coupon list.
        if (cashierType == 8) {
            PayDataReporter.reportSignDetail(this.selvaNoParams, this.layoutMode, this.selvaNoInfo, this.paySdkData, lastStartCost, this.sessionId, previousStartCost);
        } else {
            PayDataReporter.reportSignPageExposure(this.selvaNoParams, this.selvaNoInfo, getString(ResourceIds.exposurePageName), getString(ResourceIds.exposureButtonName), this.paySdkData, this.deductionManager.getCouponInfoList(), lastStartCost, this.sessionId, previousStartCost);
        }
        String payFlowId = getSessionId();
        String str4 = this.tradeOrderNo;
        String str5 = getCashierTypeCode();
        PaySdkData paySdkData = this.paySdkData;
        // The raw timestamps are passed only while backEnabled is true; otherwise -1 is sent.
        PayUtil.reportCashierPageShow(payFlowId, str4, str5, paySdkData != null && paySdkData.mIsFromSdk, this.backEnabled, this.isFromPageRecreate, this.backEnabled ? this.evokeCashierTime : -1L, this.backEnabled ? this.sdkClickTime : -1L);
        // Clearing backEnabled makes every later resume report "-1" costs and -1 timestamps.
        this.backEnabled = false;
    }

    private void restoreCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14719, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long remainingMillis = this.cacheExpiry.getRemainingMillis();
        // Any remaining time of 0 or more is passed on. startCountdown still ignores 0, and it
        // ignores the call while the countdown row is already visible.
        if (remainingMillis > -1) {
            startCountdown(remainingMillis);
        }
        this.cacheExpiry.setActive(false);
        this.cacheExpiry.setPaused(false);
        // orderExpired is read from cacheExpiry after the active and paused flags are cleared.
        this.orderExpired = this.cacheExpiry.isExpired();
    }

    @Override
    public void onSignTypeSelected(SelvaNoType selvaNoType) {
        if (PatchProxy.proxy(new Object[]{selvaNoType}, this, changeQuickRedirect, false, 14701, new Class[]{SelvaNoType.class}, Void.TYPE).isSupported) {
            return;
        }
        // A newly chosen pay type is passed to the discount layout, the pay button and
        // updateFoldLayout, which also rebuilds the QR image for it.
        this.discountLayout.refreshPayType(selvaNoType);
        refreshPayButton();
        updateFoldLayout(selvaNoType);
    }

    private void updateFoldLayout(PayWayInfo payWayInfo) {
        if (PatchProxy.proxy(new Object[]{payWayInfo}, this, changeQuickRedirect, false, 14721, new Class[]{PayWayInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) payTypeContainer.getLayoutParams();
        // Margins change only while the discount layout is gone. A non-detail page with the pay
        // way text gone gets one top margin, and a detail page with the pay way text visible gets
        // another. All other cases keep the current margin.
        if (discountLayout.getVisibility() == View.GONE) {
            if (cashierType != 8 && payWayText.getVisibility() == View.GONE) {
                layoutParams.topMargin = getResources().getDimensionPixelSize(DrawableIds.bgPurple);
            } else if (cashierType == 8 && payWayText.getVisibility() == View.VISIBLE) {
                layoutParams.topMargin = getResources().getDimensionPixelSize(DrawableIds.inputBackground);
            }
        }
        payTypeContainer.setLayoutParams(layoutParams);
        // The QR image is rebuilt for the given pay way on every call, and generatePayTypeQrCode
        // returns at once for non-QR pay ways.
        generatePayTypeQrCode(payWayInfo);
    }

    @Override
    public void onCouponChanged(int i, CouponInfo couponInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), couponInfo}, this, changeQuickRedirect, false, 14702, new Class[]{Integer.TYPE, CouponInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A value of 1 with a coupon refreshes the coupon display, and 2 refreshes the integral
        // row. Other values skip straight to the button and QR refresh.
        if (i == 1 && couponInfo != null) {
            this.discountLayout.refreshCouponShow(couponInfo);
        } else if (i == 2) {
            this.discountLayout.refreshIntegral();
        }
        refreshPayButton();
        // The QR image is rebuilt from the current bank info because its payment parameters come
        // from deductionManager, which the coupon change just altered.
        generatePayTypeQrCode(this.deductionManager.getBankInfo());
    }

    /** Hands the adapter's selected pay type to the deduction manager again after a layout pass. */
    private void refreshSelectionState() {
        SelvaNoType selected = adapter.getSelectedPayType();
        // The selection is handed over only when the adapter has one and deductionManager exists.
        if (selected != null && this.deductionManager != null) {
            this.deductionManager.setPayType(selected);
        }
    }

    private void refreshPayButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14720, new Class[0], Void.TYPE).isSupported || this.deductionManager == null) {
            return;
        }
        int discount = this.deductionManager.getDiscount();
        this.payButton.setEnabled(true);
        // With a discount of 0, the button shows the plain text of the detail or sign variant.
        // Otherwise the amount format gets the discount through formatFenWithGrouping.
        String string = this.deductionManager.getDiscount() == 0 ? getString(cashierType == 8 ? ResourceIds.payButtonText : ResourceIds.selvaNoButtonText) : MessageFormat.format(getString(cashierType == 8 ? ResourceIds.payButtonAmountFormat : ResourceIds.selvaNoButtonAmountFormat), WalletUtils.formatFenWithGrouping(discount));
        // When the QR pay way is selected, the button text comes from PayUtil and the button is
        // disabled. The adapter must have a selected pay type here.
        if ("UNIFY_CONTRACT_QR_PAY".equals(this.adapter.getSelectedPayType().getPayWayCode())) {
            string = PayUtil.getQrPayButtonText(this.deductionManager.getBankInfo());
            this.payButton.setEnabled(false);
        }
        this.payButton.setText(string);
        // The amount label follows the same rule as in bindViews: the discount in yuan, or "0" at
        // 0 or below.
        this.amountText.setText(this.deductionManager.getDiscount() > 0 ? WalletUtils.formatYuanWithGrouping(String.valueOf(this.deductionManager.getDiscount())) : "0");
    }

    public void generatePayTypeQrCode(PayWayInfo payWayInfo) {
        // The method returns unless the pay way code is QR pay and the object is a SelvaNoType.
        // payWayInfo must not be null.
        if (PatchProxy.proxy(new Object[]{payWayInfo}, this, changeQuickRedirect, false, 14722, new Class[]{PayWayInfo.class}, Void.TYPE).isSupported || !"UNIFY_CONTRACT_QR_PAY".equals(payWayInfo.getPayWayCode()) || !(payWayInfo instanceof SelvaNoType)) {
            return;
        }
        SelvaNoType selvaNoType = (SelvaNoType) payWayInfo;
        // A discount of 0 or more builds a new QR image. A negative discount clears the bitmap and
        // rebinds the row with a false payload.
        if (this.deductionManager.getDiscount() >= 0) {
            ArrayMap arrayMap = new ArrayMap();
            arrayMap.put("ai", this.selvaNoParams.getAppId());
            arrayMap.put("tp", "paySign");
            arrayMap.put("to", this.selvaNoInfo.getTradeOrderNo());
            arrayMap.put("an", this.selvaNoInfo.getAgreementNo());
            arrayMap.put("mu", this.selvaNoInfo.getMerchantUserId());
            arrayMap.put("pi", this.selvaNoInfo.getProductIds());
            arrayMap.put("pw", selvaNoType.getSubWaysParam());
            // The presenter's payment params are added last, so for any key they share with the
            // entries above, their values win.
            arrayMap.putAll(this.presenter.buildPaymentParams(this.deductionManager));
            selvaNoType.setQrBitmap(PayUtil.createQrBitmap(this.selvaNoInfo.getQrPageUrl(), arrayMap, this.context));
            CashierSelvaNoAdapter cashierSelvaNoAdapter = this.adapter;
            // Only the selected row is rebound, with a payload that marks the QR as present.
            cashierSelvaNoAdapter.notifyItemChanged(cashierSelvaNoAdapter.getSelectedIndex(), this.adapter.buildPayload(this.adapter.getSelectedIndex(), null, true));
            // Once a new QR image is shown, a sign result query is scheduled.
            this.signResultHelper.scheduleQuery();
            return;
        }
        selvaNoType.setQrBitmap(null);
        CashierSelvaNoAdapter cashierSelvaNoAdapter2 = this.adapter;
        cashierSelvaNoAdapter2.notifyItemChanged(cashierSelvaNoAdapter2.getSelectedIndex(), this.adapter.buildPayload(this.adapter.getSelectedIndex(), null, false));
    }

    private void startCountdown(long j) {
        // The countdown starts only when its row is not yet visible and 0 < j ≤ pollInterval ×
        // 1800. With the seconds conversion in bindViews, an expiry of 1800 seconds starts and
        // 1801 does not. The visibility check means a later call cannot restart a countdown that
        // is already showing.
        if (PatchProxy.proxy(new Object[]{new Long(j)}, this, changeQuickRedirect, false, 14703, new Class[]{Long.TYPE}, Void.TYPE).isSupported || this.countdownLayout.getVisibility() == View.VISIBLE || j <= 0 || j > this.pollInterval * 1800L) {
            return;
        }
        this.countdownLayout.setVisibility(View.VISIBLE);
        this.countdownView.start(j);
        this.countdownRemaining = j;
        this.countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(long j) {
                if (PatchProxy.proxy(new Object[]{new Long(j)}, this, changeQuickRedirect, false, 14730, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Each tick stores the remaining time and refreshes the spoken description.
                CashierSelvaNoFragment.this.countdownRemaining = j;
                CashierSelvaNoFragment.this.updateCountdownDescription();
            }

            @Override
            public void onFinish(CountdownView countdownView) {
                if (PatchProxy.proxy(new Object[]{countdownView}, this, changeQuickRedirect, false, 14731, new Class[]{CountdownView.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the countdown ends, the order is marked expired and the title shows the
                // expired message. Hiding the countdown view also stops updateCountdownDescription
                // from changing the text.
                CashierSelvaNoFragment.this.orderExpired = true;
                CashierSelvaNoFragment.this.titleText.setText(ResourceIds.orderExpired);
                CashierSelvaNoFragment.this.countdownView.setContentDescription(CashierSelvaNoFragment.this.getString(ResourceIds.orderExpired));
                CashierSelvaNoFragment.this.countdownView.setVisibility(View.GONE);
                CashierSelvaNoFragment.this.secondaryText.setVisibility(View.GONE);
            }
        });
        // The first description is set right away instead of waiting for the first tick.
        updateCountdownDescription();
    }

    @Override
    public void onDeductionChanged(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 14705, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The value is passed straight to the discount layout, which hides its progress bar.
        this.discountLayout.hideProgressBar(i);
    }

    private void updateCountdownDescription() {
        // Nothing changes when no time remains or the countdown view is no longer visible.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14704, new Class[0], Void.TYPE).isSupported || this.countdownRemaining <= 0 || this.countdownView.getVisibility() != View.VISIBLE) {
            return;
        }
        // formatDuration turns the remaining milliseconds into the content description read out
        // for the countdown row.
        this.countdownLayout.setContentDescription(formatDuration(this.countdownRemaining));
    }

    private void updateBottomBarBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14724, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dark mode gets a solid panel color, and light mode the bottom bar drawable.
        // applyThemeColors calls this again after a theme change.
        if (DarkModeUtils.isDarkMode(getActivity())) {
            bottomBar.setBackgroundColor(ContextCompat.getColor(getActivity(), PayColorIds.panelBackground));
        } else {
            bottomBar.setBackground(ContextCompat.getDrawable(getActivity(), PayDrawableIds.bottomBarBackground));
        }
    }
}
