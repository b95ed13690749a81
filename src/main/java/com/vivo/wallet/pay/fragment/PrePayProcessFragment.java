/*
 * Shows the outcome of a pre-pay or agreement-signing flow and passes it back to the host through
 * OrderResultCallback. initViews copies the launch arguments into fields, and setOrderInfo
 * supplies the CashierInfo. bindViews then either draws the success page or starts a result query
 * through a query service found with ARouter. The query callback moves resultState from querying
 * (2) to success (1), pending (3) or failed (0) and redraws the page; the success page also loads
 * up to five ad banners through MarketingAdPresenter. The toolbar back, the complete button and
 * handleBackPressed2 all end in dispatchOrderResult, which turns resultState into a SelvaNoResult
 * code.
 */
package com.vivo.wallet.pay.fragment;

import app.blur.BlurRatioListener;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.torviria.widget.pageindicator.VPageIndicator;
import com.tmall.ultraviewpager.UltraViewPager;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletIndicator;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.DeviceTypeHelper;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DisplayUtils;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.FontUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.base.utils.MultiWindowUtils;
import com.vivo.wallet.pay.CashierValueIds;
import com.vivo.wallet.pay.DrawableIds;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.PayLayoutIds;
import com.vivo.wallet.pay.R;
import com.vivo.wallet.pay.adapter.PayResultAdPagerAdapter;
import com.vivo.wallet.pay.bean.AdBannerInfo;
import com.vivo.wallet.pay.bean.request.PaySdkData;
import com.vivo.wallet.pay.bean.response.AdBannerResponse;
import com.vivo.wallet.pay.component.CashierDiscountLayout;
import com.vivo.wallet.pay.service.PayResultQueryService;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.pay.view.CashierQueryResultLayout;
import com.vivo.wallet.resources.bean.PayResponse;
import com.vivo.wallet.resources.bean.TransResult;
import com.vivo.wallet.resources.component.CusTypefaceTextView;
import com.vivo.wallet.resources.utils.WalletBlurUtil;
import com.vivo.wallet.resources.utils.WalletUtils;
import com.vivo.wallet.resources.utils.LegacyAppUtils;
import com.vivo.wallet.selvano.bean.CashierSignQueryResult;
import com.vivo.wallet.selvano.contract.SignQueryCallback;
import com.vivo.wallet.selvano.contract.SignResultQueryService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.effect.SpringEffectHelper;

import app.account.WalletAccountUtils;

import analytics.DataReporter;

import app.pay.item.PayDataReporter;

import app.expiry.CashierInfo;

import app.cashier.presenter.MarketingAdPresenter;

import pay.callback.PayResultCallback;

import app.grid.GridContainer;

import error.SelvaNoResult;

import pay.core.AdBannerView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the AdBannerView for its own presenter, so banner results come back to
 * onAdBannerLoaded and onAdBannerShown, and getAdFragment gives the presenter this fragment. Most
 * methods first call PatchProxy.proxy and return at once, or return its result, when it reports
 * the call as supported.
 */
public class PrePayProcessFragment extends CommonOrderProcessFragment implements View.OnClickListener, AdBannerView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "PrePayProcessFragment";
    private CusTypefaceTextView amountText;
    private CusTypefaceTextView titleText;
    private TextView commodityDescText;
    private RelativeLayout couponLayout;
    private UltraViewPager bannerPager;
    private WalletIndicator pageIndicator;
    private PayResultAdPagerAdapter adPagerAdapter;
    /**
     * The pager adapter is built on this same list. updateBanners only clears and refills it and
     * never replaces it, so every adapter built from it sees the current banners.
     */
    private ArrayList<AdBannerInfo> bannerList = new ArrayList<>();
    /**
     * Built with this fragment as its AdBannerView, so each queryAdBanner answer arrives in
     * onAdBannerLoaded or onAdBannerShown.
     */
    private final MarketingAdPresenter adPresenter = new MarketingAdPresenter(this);
    private int payType;
    private String appId;
    private String tradeAmount;
    private String tradeOrderNo;
    private String commodityDesc;
    /**
     * Starts as the "queryResponse" argument and is overwritten with the Gson JSON of each query
     * result; dispatchOrderResult sends it only with the success code.
     */
    private String queryResponse;

    /**
     * Filled from a non-successful query result and sent with the failure code 0 in
     * dispatchOrderResult; the sign-query path also overwrites them on success.
     */
    private String payResultCode;
    private String payErrorMsg;
    // 0: failed, 1: success, 2: querying, 3: pending
    private int resultState;

    /**
     * Must be set through setOrderInfo before bindViews runs, because bindViews hands it to the
     * discount layout; while it is null, showSignSuccessView returns without drawing anything.
     */
    private CashierInfo orderInfo;
    private OrderResultCallback callback;

    private CashierDiscountLayout discountLayout;
    private LinearLayout contentLayout;
    private RelativeLayout headerLayout;
    private CashierQueryResultLayout resultLayout;
    private WalletButton payButton;
    private WalletButton secondaryButton;
    private WalletToolBar toolBar;
    private TextView tipText;
    private ScrollView scrollView;
    /**
     * Set in onPause so that onResume repeats the exposure reports only when the page comes back.
     * The first resume after bindViews, which has already reported, repeats nothing.
     */
    private boolean pausedBefore;
    private View couponView;

    private PaySdkData paySdkData;
    private String paymentWayCode;
    private String agreementNo;
    private String agreementDesc;
    /**
     * Read from PAY_START_QUERY_TIME, -1 when the argument is absent, and passed unchanged to
     * every pay-status report.
     */
    private long payStartQueryTime;
    /**
     * Set when the secondary button starts a re-query; the complete button then logs a retry event
     * if the state is still querying (2).
     */
    private boolean retryClicked;

    /**
     * Sets looping and margins from the adapter's page count, so an adapter must already be set on
     * bannerPager. isSplitScreen ends up true only when the activity is valid and not in
     * horizontal split screen. One page turns looping off, calls bannerPager.OooO0OO() and sets
     * both side margins to 159dp or 20dp converted to pixels. Two or more pages get looping, a
     * 3000ms auto-scroll and a multi-screen factor of 0.5 when isSplitScreen is true, otherwise
     * 1.0.
     */
    private void setupBannerPager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8207, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean isSplitScreen = false;
        if (LegacyAppUtils.isActivityValid(getActivity()) && !MultiWindowUtils.isHorizontalSplitScreen(
            getActivity())) {
            isSplitScreen = true;
        }
        if (bannerPager != null) {
            if (bannerPager.getAdapter().getCount() == 1) {
                bannerPager.setInfiniteLoop(false);
                bannerPager.OooO0OO();
                int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        isSplitScreen ? 159 : 20, getResources().getDisplayMetrics());
                ViewGroup.LayoutParams lp = bannerPager.getLayoutParams();
                // The margins are changed only when the pager sits in a parent whose layout params
                // carry margins; otherwise the single page keeps its current width.
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
                    marginLayoutParams.leftMargin = margin;
                    marginLayoutParams.rightMargin = margin;
                    bannerPager.setLayoutParams(marginLayoutParams);
                }
                // A single page never fires onPageSelected, so its exposure is reported here
                // instead.
                reportBannerExposure();
            } else {
                bannerPager.setMultiScreen(isSplitScreen ? 0.5f : 1.0f);
                bannerPager.setInfiniteLoop(true);
                bannerPager.setAutoScroll(3000);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return PayLayoutIds.fragmentPrePayProcess;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no arguments every field keeps its default, including resultState 0; bindViews then
        // queries anyway, which moves the state to 2. isSignSuccess true starts at success (1),
        // otherwise at querying (2), and payType defaults to 3.
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean isSignSuccess = bundle.getBoolean("isSignSuccess", false);
            resultState = isSignSuccess ? 1 : 2;
            payType = bundle.getInt("payType", 3);
            appId = bundle.getString("appid");
            tradeAmount = bundle.getString("tradeAmount");
            tradeOrderNo = bundle.getString("tradeOrderNo");
            agreementNo = bundle.getString("agreementNo");
            commodityDesc = bundle.getString("commodityDesc");
            agreementDesc = bundle.getString("agreementDesc");
            queryResponse = bundle.getString("queryResponse");
            paySdkData = bundle.getParcelable("paysdkparams");
            paymentWayCode = bundle.getString("paymentWayCode");
            payStartQueryTime = bundle.getLong("PAY_START_QUERY_TIME", -1);
        }
    }

    @Override
    public void bindViews(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 8191, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every view is looked up before any step below reads it. The first screen is chosen from
        // resultState: success draws the page and reports "success", and any other state starts a
        // query, which shows the spinner. Blur and grid indentation are bound last, on the filled
        // layout.
        super.bindViews(rootView);
        rootView.setClickable(true);
        titleText = rootView.findViewById(R.id.title_text);
        DeviceInfo.setNightMode(titleText, DeviceInfo.titleTextStyle);
        amountText = rootView.findViewById(R.id.prepay_amount_text);
        DeviceInfo.setNightMode(amountText, DeviceInfo.bodyTextStyle);
        payButton = rootView.findViewById(R.id.pay_btn);
        tipText = rootView.findViewById(R.id.prepay_tip_text);
        DeviceInfo.setNightMode(tipText, DeviceInfo.bodyTextStyle);
        resultLayout = rootView.findViewById(R.id.prepay_result_layout);
        scrollView = rootView.findViewById(R.id.sc_prepay_container);
        SpringEffectHelper.applySpringEffect(getActivity(), scrollView, true);
        contentLayout = rootView.findViewById(R.id.prepay_content_layout);
        headerLayout = rootView.findViewById(R.id.prepay_header_layout);
        commodityDescText = rootView.findViewById(R.id.pre_pay_desc);
        DeviceInfo.setNightMode(commodityDescText, DeviceInfo.bodyTextStyle);
        couponLayout = rootView.findViewById(R.id.sign_save_coupon_layout);
        bannerPager = rootView.findViewById(R.id.ad_banner_pager);
        pageIndicator = rootView.findViewById(R.id.ad_banner_indicator);
        secondaryButton = rootView.findViewById(R.id.pay_btn_secondary);
        // Both buttons get the same typeface, from weight80 and index0.
        payButton.getButtonTextView().setTypeface(
                FontUtils.getVivoTypefaceByWeight(FontUtils.weight80, FontUtils.index0));
        secondaryButton.getButtonTextView().setTypeface(
                FontUtils.getVivoTypefaceByWeight(FontUtils.weight80, FontUtils.index0));
        payButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
        couponView = rootView.findViewById(R.id.common_layout_pay_info);
        toolBar = rootView.findViewById(R.id.toolbar);
        toolBar.setNavigationIcon(3859);
        toolBar.setNavigationContentDescription(getString(R.string.a11y_nav_back));
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8220, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The back arrow reports a cancel click with the current state, then hands over
                // the current result, just like the complete button.
                reportClickAction(getString(R.string.cancel_payment));
                dispatchOrderResult();
            }
        });
        discountLayout = rootView.findViewById(R.id.prepay_pay_layout);
        // The layout receives orderInfo as it stands at bind time, null if setOrderInfo has not
        // been called yet.
        discountLayout.setData(orderInfo, tradeAmount);
        discountLayout.setFromOrderSuccess(true);
        discountLayout.setCouponLayoutDisable(true);
        discountLayout.hideBottomLineView();
        StatusBarUtils.adjustViewForStatusBar(rootView.findViewById(R.id.prepay_appbar));
        // When the order info is present but not available, the pay-info block is hidden; a null
        // orderInfo leaves it visible.
        if (orderInfo != null && !orderInfo.isAvailable()) {
            couponView.setVisibility(View.GONE);
        }
        // 初始化显示
        if (resultState == 1) {
            showSignSuccessView();
            reportPayStatus("success");
        } else {
            queryPayResult();
            reportResultPageShow();
        }
        bindBlurBackground();
        initLayoutHelper(rootView);
    }

    /**
     * Called from showSignSuccessView. It builds the first adapter over the still-empty
     * bannerList, wires the page listeners, and then asks for banners. On tablets, or when system
     * lock is enabled, no request is sent: updateBanners(null) empties the list and hides the
     * pager. Otherwise the presenter asks for "AD" banners of the payment result page, passing the
     * open id when logged in.
     */
    private void setupBannerAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8205, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        adPagerAdapter = new PayResultAdPagerAdapter(bannerList, getActivity());
        adPagerAdapter.setPayData(this.paySdkData, this.appId, "", this.tradeOrderNo,
                getString(R.string.cash_pay_vivo_pay), this.agreementNo);
        bannerPager.setAdapter(adPagerAdapter);
        pageIndicator.setIndicatorSpacing(DisplayUtils.dpToPx(getActivity(), 6.0f));
        disableBannerAccessibility();
        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                if (PatchProxy.proxy(new Object[]{ i }, this, changeQuickRedirect, false, 8222, new Class[]{ Integer.TYPE }, Void.TYPE).isSupported) {
                    return;
                }
                if (pageIndicator != null) {
                    // The indicator follows the pager, and each newly selected page reports its
                    // banner exposure.
                    pageIndicator.setSelection((bannerPager.getCurrentItem()));
                }
                reportBannerExposure();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        pageIndicator.setOnPageLongPressListener(new VPageIndicator.OnPageSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{ position }, this, changeQuickRedirect, false, 8223, new Class[]{ Integer.TYPE }, Void.TYPE).isSupported) {
                    return;
                }
                if (bannerPager != null) {
                    // A long press on the indicator jumps to that page. The name is announced only
                    // for positions 1 through size-1 whose activity name is not empty.
                    bannerPager.setCurrentItem(position);
                }
                if (bannerList != null && position > 0 && position < bannerList.size()) {
                    AdBannerInfo info = bannerList.get(position);
                    if (info != null) {
                        String moduleName = info.getActivityName();
                        if (!TextUtils.isEmpty(moduleName)) {
                            AccessibilityUtils.announceDelayed(bannerPager, moduleName);
                        }
                    }
                }
            }
        });
        if (DeviceTypeHelper.isTabletDevice() || PayUtil.isSystemLockEnabled()) {
            updateBanners(null);
        } else {
            adPresenter.queryAdBanner(appId, WalletAccountUtils.getOpenIdIfLoggedIn(), "PAYMENT_RESULT_PAGE", "AD");
        }
    }

    /**
     * Takes the inner view pager out of accessibility. updateBanners calls this again after each
     * new adapter.
     */
    private void disableBannerAccessibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8206, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (bannerPager.getViewPager() != null) {
            bannerPager.getViewPager().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    private void bindBlurBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the top blur ratio drives the toolbar blur while the scroll view moves; the bottom
        // ratio is ignored.
        WalletBlurUtil.bindScrollViewBlur(scrollView, toolBar, null, new BlurRatioListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void setTopBlur(float ratio) {
                if (PatchProxy.proxy(new Object[]{ ratio }, this, changeQuickRedirect, false, 8221, new Class[]{ Float.TYPE }, Void.TYPE).isSupported) {
                    return;
                }
                WalletBlurUtil.updateToolbarBlur(getContext(), toolBar, ratio);
            }

            @Override
            public void setBottomBlur(float ratio) {
            }
        });
    }

    /**
     * Called on configuration changes, and does anything only when night mode is supported;
     * otherwise the colors set at bind time stay.
     */
    private void applyThemeColors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (DeviceInfo.isNightModeSupported()) {
            toolBar.setNavigationIcon(3859);
            tipText.setTextColor(ContextCompat.getColor(getActivity(), CashierValueIds.colorDisabled));
            commodityDescText.setTextColor(ContextCompat.getColor(getActivity(), CashierValueIds.colorSecondaryText));
            titleText.setTextColor(ContextCompat.getColor(getActivity(), CashierValueIds.colorPrimaryText));
            amountText.setTextColor(ContextCompat.getColor(getActivity(), CashierValueIds.colorPrimaryText));
            secondaryButton.setFillColor(ContextCompat.getColor(getActivity(), CashierValueIds.colorButtonFill));
        }
    }

    private void initLayoutHelper(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8195, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        GridContainer layoutContainer = view.findViewById(R.id.layout_container);
        View indentView = view.findViewById(R.id.prepay_indent);
        // The grid container, the indent view, the pay-info block and the discount layout go to
        // the base class's bindGridIndent, which lines them up.
        bindGridIndent(layoutContainer, indentView, view.findViewById(R.id.common_layout_pay_info), discountLayout);
    }

    public void setCallback(OrderResultCallback callback) {
        this.callback = callback;
    }

    public void setOrderInfo(CashierInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8202, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fast repeated taps are dropped before any report or dispatch.
        if (DoubleClickHelper.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.pay_btn) {
            // The click is reported and the result dispatched before the payType 7 events, so the
            // callback sees the state as it stood at the tap. For payType 7, pending (3) logs a
            // complete event, and querying (2) after a retry logs a retry event.
            reportClickAction(getString(R.string.pay_result_complete));
            dispatchOrderResult();
            if (payType == 7) {
                Map<String, String> reportMap = buildReportParams();
                if (resultState == 3) {
                    reportMap.put("page_button_name", getString(R.string.complete));
                    DataReporter.trackTraceEventWithParams("680|001|01|033", reportMap, 1);
                } else if (resultState == 2 && retryClicked) {
                    reportMap.put("page_button_name", getString(R.string.btn_retry));
                    DataReporter.trackTraceEventWithParams("667|002|01|033", reportMap, 1);
                }
            }
        } else if (v.getId() == R.id.pay_btn_secondary) {
            // This button is made visible only on the payType 7 pending page. It hides itself,
            // restyles the main button as a filled retry button, and starts a new query, which
            // resets resultState to 2 and shows the spinner. Each of the two events gets its own
            // parameter map.
            secondaryButton.setVisibility(View.GONE);
            payButton.setFillColor(ContextCompat.getColor(getActivity(), CashierValueIds.colorButtonFill));
            payButton.setTextColor(
                    ContextCompat.getColor(getActivity(), CashierValueIds.colorButtonText));
            payButton.setText(getString(R.string.btn_retry));
            queryPayResult();
            retryClicked = true;
            Map<String, String> reportMap = buildReportParams();
            reportMap.put("page_button_name", getString(R.string.btn_confirm_trade_status));
            DataReporter.trackTraceEventWithParams("680|001|01|033", reportMap, 1);
            DataReporter.trackTraceEventWithParams("667|001|02|033", buildReportParams(), 1);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 8192, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Passing bannerList itself makes updateBanners skip its clear-and-copy step, so the pager
        // is rebuilt for the new configuration without losing its banners.
        updateBanners(bannerList);
        applyThemeColors();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        pausedBefore = true;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The repeat reports fire only after an earlier pause and while the fragment is visible.
        // Success repeats coupon and banner exposure; any other state repeats the result-page
        // report.
        if (isVisible() && pausedBefore) {
            if (resultState == 1) {
                reportCouponExposure();
                reportBannerExposure();
            } else {
                reportResultPageShow();
            }
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // The navigation bar color is set only when gesture navigation is on.
        if (NavigationUtils.isGestureNavigationEnabled(getContext())) {
            NavigationUtils.setNavBarColorWithFlag(getActivity(), ResourcesCompat.getColor(getResources(), CashierValueIds.colorNavigationBar, null));
        }
    }

    /**
     * Each call builds a new map, so callers can add page_button_name or result_page_type without
     * touching other reports. "package" is empty when paySdkData is null, and appId or agreementNo
     * may go in as null.
     */
    private Map<String, String> buildReportParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8217, new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("package",
                this.paySdkData != null ? this.paySdkData.mThirdAppName : "");
        paramMap.put("appId", this.appId);
        paramMap.put("agreementNo", this.agreementNo);
        return paramMap;
    }

    private void queryPayResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set first, so a dispatch made while the query runs sends code 5.
        resultState = 2;
        // payType 7 and 4 use the sign-result service, and every other type uses the pay-result
        // service. A null service means no query and no callback, and the spinner below keeps
        // turning.
        if (payType == 7 || payType == 4) {
            SignResultQueryService service = (SignResultQueryService) ARouter.getInstance().build("/pay/SignResultQueryService").navigation();
            if (service != null) {
                // The key is agreementNo for payType 7 and tradeOrderNo otherwise. A new query
                // starts only when canQuery returns false for it; for payType 7, setQueryParams(2,
                // agreementNo) is called first.
                if (!service.canQuery(payType == 7 ? agreementNo : tradeOrderNo)) {
                    if (this.payType == 7) {
                        service.setQueryParams(2, this.agreementNo);
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("tradeOrderNo", this.tradeOrderNo);
                    params.put("agreementNo", this.agreementNo);
                    service.startQuery(params, "CashierPrePayActivity", true);
                }
                // The service observes this fragment's lifecycle, and the callback is registered
                // whether or not a new query was started.
                getLifecycle().addObserver(service);
                service.setCallback(new SignQueryCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSignQueryResult(boolean success, @NonNull CashierSignQueryResult result) {

                        if (PatchProxy.proxy(new Object[]{ new Byte(success ? (byte) 1 : (byte) 0), result }, this, changeQuickRedirect, false, 8224, new Class[]{ Boolean.TYPE, CashierSignQueryResult.class }, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null result leaves the page showing the querying state.
                        if (result == null) {
                            return;
                        }

                        // If serialization throws, the error is logged and queryResponse keeps its
                        // earlier value.
                        try {
                            Gson gson = new Gson();
                            queryResponse = gson.toJson(result);
                        } catch (Exception e) {
                            LogUtils2.error(TAG, "result to QueryResultJson error:", (Throwable)e);
                        }

                        payResultCode = result.getCode();
                        payErrorMsg = result.getMsg();
                        CashierSignQueryResult.DataBean resultData = result.getData();
                        int resultStatus;
                        String reportStatus;
                        // && binds before ||, so for payType 7 every non-success becomes pending
                        // (3, "timeout"). For payType 4, only tradeStatus "pending" gives pending;
                        // anything else, such as "closed" or a null data bean, gives failed (0,
                        // "fail").
                        if (success) {
                            resultStatus = 1;
                            reportStatus = "success";
                        } else if (resultData != null && "pending".equals(resultData.getTradeStatus()) ||
                                PrePayProcessFragment.this.payType == 7) {
                            resultStatus = 3;
                            reportStatus = "timeout";
                        } else {
                            resultStatus = 0;
                            reportStatus = "fail";
                        }
                        resultState = resultStatus;
                        // A success whose data has showResultPage 0 skips the result page and
                        // returns the result at once; success with null data shows the success
                        // page.
                        if (resultStatus == 1 && resultData != null && resultData.getShowResultPage() == 0) {
                            dispatchOrderResult();
                        } else {
                            showPayStateView(resultStatus);
                        }
                        reportPayStatus(reportStatus);
                    }
                });
            }
        } else {
            PayResultQueryService service = (PayResultQueryService) ARouter.getInstance().build("/pay/PayResultQueryService").navigation();
            if (service != null) {
                // A new notifyResult query starts only when isOrderQueried returns false for
                // tradeOrderNo.
                if (!service.isOrderQueried(this.tradeOrderNo)) {
                    service.notifyResult(this.appId, this.tradeOrderNo, "CashierPrePayActivity", true);
                }
                getLifecycle().addObserver(service);
                service.setQueryCallback(new PayResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void notifyResult(boolean success, PayResponse response) {
                        if (PatchProxy.proxy(new Object[]{ new Byte(success ? (byte) 1 : (byte) 0), response }, this, changeQuickRedirect, false, 8225, new Class[]{ Boolean.TYPE, PayResponse.class }, Void.TYPE).isSupported) {
                            return;
                        }
                        TransResult payResult;
                        if (response == null) {
                            // A null response leaves the querying view in place.
                            return;
                        }
                        payResult = response.getData();
                        try {
                            Gson gson = new Gson();
                            PrePayProcessFragment.this.queryResponse = gson.toJson(response);
                        } catch (Exception e) {
                            LogUtils2.error(TAG, "payResponse to json error:", (Throwable)e);
                        }

                        int resultStatus;
                        String reportStatus;
                        // On success the code and message are not touched. Otherwise they come
                        // from the TransResult when present, else from the response. A pay result
                        // of "0" counts as pending (3, "timeout"); any other value, or no
                        // TransResult, counts as failed (0, "fail").
                        if (success) {
                            resultStatus = 1;
                            reportStatus = "success";
                        } else {
                            payResultCode = (payResult != null ? payResult.getPayResult() : response.getCode());
                            payErrorMsg = (payResult != null ? payResult.getPayErrorMsg() : response.getMessage());
                            if (payResult != null && "0".equals(payResult.getPayResult())) {
                                resultStatus = 3;
                                reportStatus = "timeout";
                            } else {
                                resultStatus = 0;
                                reportStatus = "fail";
                            }
                        }
                        resultState = resultStatus;
                        // As in the sign path, a success with showResultPage 0 dispatches the
                        // result directly; success with null data shows the success page.
                        if (resultStatus == 1 &&
                                payResult != null && payResult.getShowResultPage() == 0) {
                            dispatchOrderResult();
                        } else {
                            showPayStateView(resultStatus);
                        }
                        reportPayStatus(reportStatus);
                    }
                });
            }
        }
        // Runs right after the callback is registered: content and header are hidden, and the
        // rotating querying image is shown. payType 7 gets agreement texts, and other types get
        // order texts.
        boolean isTradeCode = payType == 7;
        contentLayout.setVisibility(View.GONE);
        headerLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        resultLayout.setShowImage(PayDrawableIds.ic_result_querying);
        resultLayout.setTexts(getString(isTradeCode ? R.string.tip_querying_agreement1 : R.string.pay_state_text),
                getString(isTradeCode ? R.string.tip_querying_agreement2 : R.string.tip_querying_order));
        resultLayout.startRotation();
    }

    private void reportResultPageShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Maps pending (3) to "1" and failed (0) to "2"; querying, success and any other state
        // report "0".
        String payStatus;
        switch (resultState) {
            case 3:
                payStatus = "1";
                break;
            case 0:
                payStatus = "2";
                break;
            default:
                payStatus = "0";
        }
        PayDataReporter.reportCashierFailureSimple(tradeOrderNo, this.paySdkData, getString(R.string.cash_pay_vivo_pay), payStatus, 0);
    }

    private void reportBannerExposure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is reported while the pager is absent or hidden, or the list is empty. The
        // current item must also lie inside bannerList: with 3 banners, an item of 3 reports
        // nothing.
        if (bannerPager == null || bannerPager.getVisibility() != View.VISIBLE
                || bannerList.size() <= 0) {
            return;
        }
        int index = bannerPager.getCurrentItem();
        if (index < 0 || index >= bannerList.size()) {
            return;
        }

        LogUtils2.info(TAG, "reportBannerExposure index:" + index);
        AdBannerInfo bannerInfo = bannerList.get(bannerPager.getCurrentItem());
        if (bannerInfo != null) {
            PayDataReporter.reportBannerExposure(bannerInfo.getActivityNo(), bannerInfo.getActivityName(),
                    "", this.appId, getString(R.string.tmsdk_sdk_page),
                    this.tradeOrderNo, null, agreementNo);
        }
    }

    private void reportResultPage(String payStatus) {
        if (PatchProxy.proxy(new Object[]{ payStatus }, this, changeQuickRedirect, false, 8218, new Class[]{ String.class }, Void.TYPE).isSupported) {
            return;
        }
        // The status passed in is "1" from the success page, "2" from pending and "0" from
        // failure; the remaining arguments are fixed values.
        String thirdPkg = PayUtil.getThirdAppName(paySdkData);
        String thirdVersion = PayUtil.getSdkVersion(paySdkData);
        PayDataReporter.reportPaymentResult(thirdPkg, thirdVersion, paymentWayCode, tradeOrderNo,
                this.appId,
                payStatus,
                agreementNo,
                getPayTypeCode(),
                1,
                false,
                "",
                "-1",
                null);
    }

    private void reportPayStatus(String payStatus) {
        if (PatchProxy.proxy(new Object[]{ payStatus }, this, changeQuickRedirect, false, 8219, new Class[]{ String.class }, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null tradeOrderNo falls back to agreementNo as the transaction number.
        String transNo = TextUtils.isEmpty(this.tradeOrderNo) ? this.agreementNo : this.tradeOrderNo;
        PayUtil.reportPayQueryResult(getPayTypeCode(), this.appId, transNo, payStatus, payStartQueryTime);
    }

    private void reportClickAction(String actionName) {
        if (PatchProxy.proxy(new Object[]{ actionName }, this, changeQuickRedirect, false, 8214, new Class[]{ String.class }, Void.TYPE).isSupported) {
            return;
        }
        String payStatus;
        // Maps querying (2) to "0" and failed (0) to "2"; success and pending report "1". Success
        // goes through reportTradeAmount, so payStatus is used only in the failure report.
        switch (resultState) {
            case 2:
                payStatus = "0";
                break;
            case 0:
                payStatus = "2";
                break;
            default:
                payStatus = "1";
        }
        // On success the discount is read from orderInfo, or left empty when there is none.
        if (resultState == 1) {
            PayDataReporter.reportTradeAmount(this.tradeOrderNo, this.paySdkData, this.appId,
                    "",
                    getString(R.string.cash_pay_vivo_pay),
                    orderInfo != null ? String.valueOf(orderInfo.getDiscount()) : "",
                    actionName);
        } else {
            PayDataReporter.reportCashierFailure(tradeOrderNo, paySdkData, getString(R.string.cash_pay_vivo_pay), actionName, payStatus, 0);
        }
    }

    private void reportCouponExposure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8213, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // payType 7 reports only a trace event with result_page_type "1" and stops here. Other
        // types need orderInfo.
        if (payType == 7) {
            Map<String, String> map = buildReportParams();
            map.put("result_page_type", "1");
            DataReporter.trackTraceEventWithParams("666|001|02|033", map, 1);
            return;
        }

        if (orderInfo == null) {
            return;
        }

        String couponsJson = "";
        // When deduction is on, the coupon JSON wraps the order id in an array, for example
        // {"coupon":["A1"]} for order id "A1"; otherwise an empty string is sent.
        if (orderInfo.isDeductOn()) {
            JSONObject jsonObject = new JSONObject();
            JSONArray orderSet = new JSONArray();
            orderSet.put(orderInfo.getOrderId());
            try {
                jsonObject.put("coupon", orderSet);
            } catch (Exception e) {
                LogUtils2.error(TAG, "jsonObject put coupon error:", (Throwable)e);
            }
            couponsJson = jsonObject.toString();
        }
        PayDataReporter.reportRaldadorCoupon(null, tradeOrderNo, paySdkData,
                couponsJson, getString(R.string.cash_pay_vivo_pay),
                orderInfo.getTotalCount(),
                String.valueOf(orderInfo.getDiscount()));
    }

    private String getPayTypeCode() {
        // payType 3 maps to "4" and 4 to "3"; every other type, 7 included, maps to "5".
        if (payType == 3) {
            return "4";
        } else if (payType == 4) {
            return "3";
        } else {
            return "5";
        }
    }

    private void dispatchOrderResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8204, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call builds a new result carrying agreementNo as extra data and tradeOrderNo.
        SelvaNoResult result = new SelvaNoResult();
        result.setExtraData(this.agreementNo);
        result.setTradeOrderNo(this.tradeOrderNo);
        // Success (1) sends code 1 with queryResponse, querying (2) sends 5 and pending (3) sends
        // 3. Failed (0), or any other value, sends 0 with payResultCode and payErrorMsg.
        switch (resultState) {
            case 1:
                result.setResultCode(1);
                result.setResponseData(this.queryResponse);
                break;
            case 2:
                result.setResultCode(5);
                break;
            case 3:
                result.setResultCode(3);
                break;
            default:
                result.setResultCode(0);
                result.setErrorCode(this.payResultCode);
                result.setErrorMsg(this.payErrorMsg);
        }

        // With no callback set, the result is dropped.
        if (callback != null) {
            callback.onOrderResult(result);
        }
    }

    /**
     * 显示终态页面
     */
    private void showPayStateView(int queryResultStatus) {
        // Returns when the fragment has no context, which is the case while it is not attached.
        if (PatchProxy.proxy(new Object[]{ queryResultStatus }, this, changeQuickRedirect, false, 8203, new Class[]{ Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        // Success goes to the success page and the code below skips it, so the button text and
        // spinner there are set by showSignSuccessView.
        if (queryResultStatus == 1) {
            showSignSuccessView();
            return;
        }

        headerLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        // The spinner started by queryPayResult is stopped before the final image is shown.
        resultLayout.stopRotation();
        payButton.setText(getString(R.string.complete));
        // Pending first sets the general texts, which payType 7 then replaces with trade-code
        // texts. payType 7 also shows the secondary button, turns the main button into a secondary
        // style with a 16dp top margin, and logs result_page_type "2".
        if (queryResultStatus == 3) {
            resultLayout.setShowImage(PayDrawableIds.oke_vbox_layer_pending);
            resultLayout.setTexts(getString(R.string.tip_agreement_pending1),
                    getString(R.string.tip_payment_pending2));
            if (payType == 7) {
                resultLayout.setTexts(getString(R.string.tip_pending_trade_code_1),
                        getString(R.string.tip_pending_trade_code_2));
                secondaryButton.setVisibility(View.VISIBLE);
                payButton.setFillColor(ContextCompat.getColor(getActivity(), CashierValueIds.colorSecondaryButtonFill));
                payButton.setTextColor(ContextCompat.getColor(getActivity(), CashierValueIds.colorSecondaryButtonText));
                setPayButtonTopMargin(16);
                Map<String, String> map = buildReportParams();
                map.put("result_page_type", "2");
                DataReporter.trackTraceEventWithParams("666|001|02|033", map, 1);
            }
            reportResultPage("2");
            reportResultPageShow();
        } else {
            // Failed shows the failure image and the canceled texts, and reports status "0".
            resultLayout.setShowImage(PayDrawableIds.oke_vbox_caruss_icon);
            resultLayout.setTexts(getString(R.string.query_order_failed),
                    getString(R.string.tip_payment_is_canceled)
            );
            reportResultPage("0");
            reportResultPageShow();
        }
    }


    private void showSignSuccessView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs both a context and orderInfo; without either, the current views stay as they are.
        if (getContext() == null || orderInfo == null) {
            return;
        }
        // payType 7 hides the coupon layout and shows the agreement description with a larger top
        // margin. When agreementDesc is empty, an unknown-commodity text is shown instead.
        final boolean bigSaveStyle = payType == 7;
        contentLayout.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        payButton.setText(getString(R.string.complete));
        couponLayout.setVisibility(bigSaveStyle ? View.GONE : View.VISIBLE);
        discountLayout.refreshPayType(orderInfo.getBankInfo());
        if (orderInfo.isAvailable()) {
            // The 35dp top margin applies only when the order info is available; otherwise the
            // button keeps its current margin.
            setPayButtonTopMargin(35);
        }
        // getDiscount is an amount in fen, formatted with grouping for display.
        amountText.setText(WalletUtils.formatFenWithGrouping(orderInfo.getDiscount()));
        commodityDescText.setText(commodityDesc);
        if (bigSaveStyle) {
            commodityDescText.setText(TextUtils.isEmpty(agreementDesc) ? getString(
                    R.string.commodity_unknown) : getString(R.string.agreement_desc, agreementDesc));
            // The cast assumes the description sits in a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) commodityDescText.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelOffset(DrawableIds.shadowSmall);
            commodityDescText.setLayoutParams(params);
            tipText.setText(R.string.tip_agreement_pay_rights);
        }
        // The banner adapter is set up only from here, so banners load only once the success page
        // is drawn.
        setupBannerAdapter();
        showAutoBill(getPayTypeCode(), this.appId);
        reportResultPage("1");
        reportCouponExposure();
        updateAmountDescription();
    }

    @Override
    public void onAdBannerLoaded(AdBannerResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8209, new Class[]{AdBannerResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null response or list is ignored, and earlier banners stay.
        if (response == null || response.getBannerList() == null) {
            return;
        }
        updateBanners(response.getBannerList());
    }

    @Override
    public void onAdBannerShown(AdBannerResponse adBannerResponse) {
        if (PatchProxy.proxy(new Object[]{adBannerResponse}, this, changeQuickRedirect, false, 8210, new Class[]{AdBannerResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing null empties bannerList and hides the pager.
        updateBanners(null);
    }

    @Override
    public Fragment getAdFragment() {
        return this;
    }

    private void updateBanners(List<AdBannerInfo> banners) {
        if (PatchProxy.proxy(new Object[]{banners}, this, changeQuickRedirect, false, 8208, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        // null counts as an empty list, so the pager is hidden.
        if (banners == null) {
            banners = new ArrayList<>();
        }
        if (bannerList != null) {
            // When the argument is bannerList itself, the copy is skipped: clearing it first would
            // empty the source. Otherwise at most five entries are copied, so 7 incoming banners
            // leave 5.
            if (banners != bannerList) {
                bannerList.clear();
                for (int i = 0; i < banners.size() && i < 5; i++) {
                    bannerList.add(banners.get(i));
                }
            }
            LogUtils2.debug(TAG, "updateBanner size  = " + banners.size());
            // A new adapter is built for every update, and the pager is then set up for the new
            // page count. The indicator is hidden unless there are two or more pages.
            if (!bannerList.isEmpty()) {
                bannerPager.setVisibility(View.VISIBLE);
                adPagerAdapter = new PayResultAdPagerAdapter(bannerList, getActivity());
                adPagerAdapter.setPayData(this.paySdkData, this.appId, "", this.tradeOrderNo,
                        getString(R.string.cash_pay_vivo_pay),
                        this.agreementNo);
                bannerPager.setAdapter(adPagerAdapter);
                disableBannerAccessibility();
                if (bannerList.size() >= 1) {
                    setupBannerPager();
                }
                pageIndicator.setCount(adPagerAdapter.getCount());
                pageIndicator.setVisibility(pageIndicator.getCount() <= 1 ? View.GONE : View.VISIBLE);
                bannerPager.OooO();
            } else {
                // With nothing to show, the pager is hidden and bannerPager.OooO0OO() is called,
                // as on the single-page path.
                bannerPager.setVisibility(View.GONE);
                bannerPager.OooO0OO();
            }
        }
    }

    public boolean handleBackPressed2() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8193, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // When visible, it dispatches the current result and returns false; when not visible, it
        // returns true without dispatching.
        if (isVisible()) {
            dispatchOrderResult();
            return false;
        }
        return true;
    }

    private void setPayButtonTopMargin(int margin) {
        if (PatchProxy.proxy(new Object[]{margin}, this, changeQuickRedirect, false, 8212, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The margin is given in dp and converted for the current context; it is applied only when
        // the button sits in a LinearLayout.
        ViewGroup.LayoutParams payBtnParams = payButton.getLayoutParams();
        if (payBtnParams instanceof LinearLayout.LayoutParams) {
            int topMargin = WalletUtils.dpToPx(getContext(), margin);
            ((LinearLayout.LayoutParams) payBtnParams).topMargin = topMargin;
            payButton.setLayoutParams(payBtnParams);
        }
    }

    private void updateAmountDescription() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8198, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Screen readers get the formatted amount followed by the unit text. orderInfo is read
        // without a check, so callers must have checked it, as showSignSuccessView does.
        String price = WalletUtils.formatFenWithGrouping(orderInfo.getDiscount());
        String unit = getString(R.string.pay_price_unit);
        String a11yPrice = price + unit;
        amountText.setContentDescription(a11yPrice);
    }

    /**
     * Receives one newly built SelvaNoResult for each dispatchOrderResult call while a callback is
     * set.
     */
    public interface OrderResultCallback {
        public void onOrderResult(SelvaNoResult result);
    }

}
