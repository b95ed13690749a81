/*
 * Shows the outcome of a cashier payment. It is either a success page with the amount, product
 * description, discount info, an ad banner and optional smart-pay prompts, or a spinning query
 * view that waits for a result. initViews copies the arguments bundle into fields, and bindViews
 * then needs those fields (cashierPrePayData, payState) and an injected payPresenter to choose the
 * first screen. While the result is pending, a PayResultQueryService found through ARouter
 * observes this fragment's lifecycle and delivers the outcome to notifyResult. payState is the
 * shared state that reports, back handling and the confirm button all branch on, and the ad and
 * wisdom presenters answer through the AdBannerView and WisdomConfigView callbacks.
 */
package com.vivo.wallet.pay.fragment;

import app.blur.BlurRatioListener;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.torviria.widget.pageindicator.VPageIndicator;
import com.tmall.ultraviewpager.UltraViewPager;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletIndicator;
import com.vivo.wallet.base.component.view.vivo.WalletMoveBoolButton;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DeviceTypeHelper;
import com.vivo.wallet.base.utils.DisplayUtils;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.EdgeToEdgeUtils;
import com.vivo.wallet.base.utils.FontUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.MultiWindowUtils;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.base.utils.TalkbackUtils;
import com.vivo.wallet.pay.DimenIds;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.PayLayoutIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.adapter.PayResultAdPagerAdapter;
import com.vivo.wallet.pay.bean.AdBannerInfo;
import com.vivo.wallet.pay.bean.WisdomConfigResult;
import com.vivo.wallet.pay.bean.request.PaySdkData;
import com.vivo.wallet.pay.bean.response.AdBannerResponse;
import com.vivo.wallet.pay.bean.response.WisdomSettingInitData;
import com.vivo.wallet.pay.bean.response.OpenPlatformResponse;
import com.vivo.wallet.pay.component.CashierDiscountLayout;
import com.vivo.wallet.pay.service.PayResultQueryService;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.pay.view.CashierQueryResultLayout;
import com.vivo.wallet.resources.bean.PayResponse;
import com.vivo.wallet.resources.bean.TransResult;
import com.vivo.wallet.resources.component.CusTypefaceTextView;
import com.vivo.wallet.resources.utils.LegacyAppUtils;
import com.vivo.wallet.resources.utils.WalletBlurUtil;
import com.vivo.wallet.resources.utils.WalletUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.effect.SpringEffectHelper;

import app.account.WalletAccountUtils;

import analytics.DataReporter;

import app.pay.item.PayDataReporter;

import app.expiry.CashierInfo;
import app.expiry.NotifyData;

import app.pay.model2.PayResultHolder;

import app.cashier.presenter.MarketingAdPresenter;
import app.cashier.presenter.WisdomPresenter;

import pay.callback.PayResultCallback;

import app.cashier.ui.CenteredImageSpan;

import app.grid.GridContainer;

import pay.core.AdBannerView;
import pay.core.WisdomConfigView;

import animation5.WidgetStyleUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashierOrderProcessFragment extends CommonOrderProcessFragment
        implements View.OnClickListener, PayResultCallback, AdBannerView, WisdomConfigView {

    private String appId;

    private String tradeType;

    private String tradeOrderNo;

    private WalletToolBar toolBar;

    private CusTypefaceTextView amountTextView;

    private CusTypefaceTextView payAmountTextView;

    private TextView productDescTextView;

    private WalletButton confirmButton;

    private RelativeLayout queryLayout;

    private RelativeLayout processLayout;

    private RelativeLayout payInfoLayout;

    private CashierQueryResultLayout queryResultLayout;

    private LinearLayout contentLayout;

    private TextView payStatusTextView;

    private ScrollView scrollView;

    private UltraViewPager bannerPager;

    private WalletIndicator pageIndicator;

    private View contentTopView;

    private View footerView;

    // 支付状态：1 成功，2 查询中，0 失败，3 超时
    private int payState = 0;

    /**
     * Set only on the pending path of bindViews; on the success path it stays null, which is why
     * onClick checks it before asking about the order.
     */
    private PayResultQueryService queryService;

    private boolean isNetPayWay;

    private int bindCardSource;

    /**
     * May be null when the bundle lacks it; buildEventParams checks for that, and the PayUtil
     * helpers receive it as is.
     */
    private PaySdkData paySdkData;

    private CashierDiscountLayout discountLayout;

    private String businessType;

    private String cashierType;

    /**
     * Defaults to 1 when the arguments do not carry a style.
     */
    private int cashierStyle;

    /**
     * Holds -1 when the arguments have no click time; reportPayResultPage turns any value of zero
     * or below into a duration of "-1".
     */
    private long startClickTime;

    /**
     * Read from the arguments and passed unchanged to reportRaldadorCoupon.
     */
    private int cashierRaldadorAmount;

    private String payAmount;

    /**
     * Replaced by notifyResult when the query finishes; parseResponse derives isNeedQueryWisdom
     * and part of showResultPage from it.
     */
    private PayResponse payResponse;

    // 是否展示交易结果页
    private boolean showResultPage;

    private int payType;

    //协议号
    private String agreementNo;

    //商户号
    private String merchantNo;

    private RelativeLayout wisdomLayout;

    private TextView freePayHintView;

    private WalletMoveBoolButton wisdomSwitch;

    private TextView wisdomTextView;

    private TextView wisdomHintView;

    private TextView directPayTipView;

    private TextView directPaySettingView;

    /**
     * Used only as a reporting field in reportPayResultPage.
     */
    private boolean isFromDirectPayMode;

    // 直接跳转免密支付是否成功
    private boolean isDirectFreePaySuccess;

    // 免密支付是否成功
    private boolean isFreePaySuccess;

    private String paySubmitRequestNo;

    /**
     * Holds -1 when absent and is passed to every reportQueryResult call, so the reporter can
     * measure query time.
     */
    private long payStartQueryTime;

    /**
     * bindViews, setupBanner, updateBanner and reportBannerExposure read its trade type and amount
     * directly, so the arguments must carry it.
     */
    private OpenPlatformResponse cashierPrePayData;

    // fragment是否进入过onPause状态
    private boolean isPaused;

    /**
     * Stored by onWisdomConfigResult before any other check; showWisdomChangeView and
     * showWisdomRecView read their data from it.
     */
    private WisdomConfigResult wisdomConfig;

    /**
     * Backing list for the banner adapter; updateBanner refills this same instance in place,
     * keeping at most 5 entries.
     */
    private ArrayList<AdBannerInfo> adBanners = new ArrayList<>();

    /**
     * Built once on the first showWisdomRecView call and reused afterwards, so later calls only
     * show it again.
     */
    private VAlertDialog wisdomDialog;

    /**
     * Injected through setPayPresenter; bindViews, showSuccessResult and notifyResult call it, so
     * it must be set before the views are bound.
     */
    private CashierInfo payPresenter;

    /**
     * Both presenters receive this fragment as their view, and their results come back through
     * onAdBannerLoaded, onWisdomConfigResult and related callbacks.
     */
    private final MarketingAdPresenter adPresenter = new MarketingAdPresenter(this);

    private final WisdomPresenter wisdomPresenter = new WisdomPresenter(this);

    private PayResultAdPagerAdapter adPagerAdapter;

    /**
     * Null when the bundle has no list; it is forwarded to reportPaymentResult as is.
     */
    private List<String> comboPayWayCodes;

    /**
     * Derived in parseResponse; showSuccessResult requests the wisdom config only when it is true.
     */
    private boolean isNeedQueryWisdom;

    private static final String TAG = "CashierOrderProcessFragment";

    //获取事件埋点基础字段信息
    //@return Map<String, String> 包含事件埋点通用字段
    private Map<String, String> buildEventParams() {
        // Each call returns a fresh map, so callers can add keys such as pay_method without
        // affecting other events. The SDK version and package are added only when paySdkData
        // exists, and merchant, appId or orderid may hold null values.
        Map<String, String> params = new HashMap<>();
        params.put("merchant", merchantNo);
        params.put("appId", appId);
        params.put("orderid", tradeOrderNo);
        if (paySdkData != null) {
            params.put("vivopay_sdk_version", String.valueOf(paySdkData.mSdkVersion));
            params.put("package", paySdkData.mThirdAppName);
        }
        return params;
    }

    /**
     * Applies the contentTopMargin dimension to contentTopView. showSuccessResult calls it for a
     * direct free-pay success and onWisdomConfigResponse calls it when the direct-pay entry
     * appears; layout params that are not margin params are left untouched.
     */
    public void updateTopMargin() {
        // 调整内容顶部边距
        ViewGroup.LayoutParams layoutParams = contentTopView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams
                    marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.topMargin =
                    getResources().getDimensionPixelSize(DimenIds.contentTopMargin);
            contentTopView.setLayoutParams(marginLayoutParams);
        }
    }

    private void updateBannerLayout() {
        // isSplitScreen ends up true when the activity is valid and not in horizontal split
        // screen. With it true, a single banner gets 159dp side margins and several banners show
        // half-width pages; otherwise the values are 20dp and full-width pages.
        boolean isSplitScreen = false;
        if (LegacyAppUtils.isActivityValid(getActivity())
                && !MultiWindowUtils.isHorizontalSplitScreen(getActivity())) {
            isSplitScreen = true;
        }
        if (bannerPager != null) {
            // The single-page case turns looping off, sets fixed side margins and reports exposure
            // for that page directly.
            if (bannerPager.getAdapter().getCount() == 1) {
                bannerPager.setInfiniteLoop(false);
                bannerPager.OooO0OO();
                int value = 20;
                if (isSplitScreen) {
                    // 20 + 139 = 159dp. applyDimension converts this with the display density and
                    // the cast truncates the result, so at density 3.0 the margin is 477px, and
                    // 20dp gives 60px.
                    value = 20 + 139;
                }
                int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        value, getResources().getDisplayMetrics());
                ViewGroup.LayoutParams layoutParams =
                        bannerPager.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams
                            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLayoutParams.leftMargin = size;
                    marginLayoutParams.rightMargin = size;
                    bannerPager.setLayoutParams(marginLayoutParams);
                }
                reportBannerExposure();
            } else {
                // 0.5 lets two pages share the width; 1.0 shows one full page.
                float multiScreen = isSplitScreen ? 0.5f : 1.0f;
                bannerPager.setMultiScreen(multiScreen);
                // With TalkBack on, setBannerLoop(true) turns infinite looping off; otherwise the
                // pager loops and scrolls by itself.
                setBannerLoop(TalkbackUtils.isTalkbackEnabled());// banner loop
            }
        }
    }

    private void updateThemeColors() {
        // Colors are set again only on devices that support night mode, so that after a
        // configuration change each view picks up the color its resource now resolves to through
        // the activity.
        if (DeviceInfo.isNightModeSupported()) {
            toolBar.setNavigationIcon(3859);
            payStatusTextView.setTextColor(
                    ContextCompat.getColor(getActivity(), ValueIds.payStatusTextColor));
            productDescTextView.setTextColor(
                    ContextCompat.getColor(getActivity(), ValueIds.productDescTextColor));
            amountTextView.setTextColor(
                    ContextCompat.getColor(getActivity(), ValueIds.amountTextColor));
            payAmountTextView.setTextColor(
                    ContextCompat.getColor(getActivity(), ValueIds.amountTextColor));
            confirmButton.setFillColor(
                    ContextCompat.getColor(getActivity(), ValueIds.confirmButtonColor));
            wisdomTextView.setTextColor(
                    ContextCompat.getColor(getActivity(), ValueIds.wisdomTextColor));
            wisdomHintView.setTextColor(
                    ContextCompat.getColor(getActivity(), ValueIds.wisdomHintTextColor));
        }
    }

    private void setupBanner() {
        // The adapter is built over whatever adBanners holds at this moment; updateBanner replaces
        // it once the ad query returns.
        adPagerAdapter = new PayResultAdPagerAdapter(adBanners, getActivity());
        // The trade type comes from cashierPrePayData, so that object must be present here.
        adPagerAdapter.setPayData(paySdkData, appId, cashierPrePayData.getTradeType(), tradeOrderNo, cashierType,
                "");
        bannerPager.setAdapter(adPagerAdapter);
        // Spacing between indicator dots is 6dp, converted to pixels for the current display.
        pageIndicator.setIndicatorSpacing(DisplayUtils.dpToPx(getActivity(), 6.0f));
        disableBannerAccessibility();

        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator on the pager's current item after every page change, then
                // reports the newly shown banner.
                if (pageIndicator != null) {
                    pageIndicator.setSelection(bannerPager.getCurrentItem());
                }
                reportBannerExposure();
            }
        });

        pageIndicator.setOnPageLongPressListener(new VPageIndicator.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int i) {
                // A long press on an indicator dot moves the pager to that page.
                if (bannerPager != null) {
                    bannerPager.setCurrentItem(i);
                }

                // 读出活动名称
                if (adBanners != null && i > 0 && i < adBanners.size()) {
                    // The bounds check admits indexes from 1 up to size - 1; for those entries the
                    // activity name is announced after a delay when it is not empty.
                    AdBannerInfo adInfo = adBanners.get(i);
                    if (adInfo != null && !TextUtils.isEmpty(adInfo.getActivityName())) {
                        AccessibilityUtils.announceDelayed(bannerPager, adInfo.getActivityName());
                    }
                }
            }
        });

        // 满足条件时请求广告，否则隐藏广告位
        if (!DeviceTypeHelper.isTabletDevice() && !PayUtil.isSystemLockEnabled()) {
            // Uses the placement "PAYMENT_RESULT_PAGE" and type "AD" together with the open id
            // when logged in; the answer arrives in onAdBannerLoaded.
            adPresenter.queryAdBanner(appId, WalletAccountUtils.getOpenIdIfLoggedIn(),
                    "PAYMENT_RESULT_PAGE", "AD");
        } else {
            updateBanner(null);
        }
    }

    private void disableBannerAccessibility() {
        // Only the inner ViewPager is excluded from accessibility focus; indicator long presses
        // announce activity names instead.
        if (bannerPager.getViewPager() != null) {
            // 禁用广告ViewPager的无障碍焦点
            bannerPager.getViewPager().setImportantForAccessibility(
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    private void setupBlur() {
        // The toolbar blur follows how far scrollView has scrolled, through the top ratio; the
        // bottom ratio callback does nothing.
        WalletBlurUtil.bindScrollViewBlur(scrollView, toolBar, null, new BlurRatioListener() {
            @Override
            public void setTopBlur(float ratio) {
                WalletBlurUtil.updateToolbarBlur(CashierOrderProcessFragment.this.getContext(),
                        toolBar, ratio);
            }

            @Override
            public void setBottomBlur(float ratio) {
            }
        });
    }

    private void setupAccessibility() {
        // 支付金额添加无障碍播报
        payAmountTextView.setContentDescription(
                payAmountTextView.getText().toString() + getString(ResourceIds.amountUnitDescription));

        // talkback去除切换开关的双击事件
        AccessibilityUtils.removeClickAction(wisdomSwitch);
        wisdomSwitch.setContentDescription(
                AccessibilityUtils.getSwitchDescription(wisdomSwitch.isChecked()));

        // When a screen reader is active, queryLayout gets a click listener and an empty
        // description, and its click action is removed from the accessibility node.
        if (AccessibilityUtils.isScreenReaderActive(getContext())) {
            queryLayout.setOnClickListener(this);
            queryLayout.setContentDescription("");
            AccessibilityUtils.removeClickAction(queryLayout);
        }
    }

    private void bindDiscountViews(View view) {
        // Collects the grid container, the wisdom recommend layout, the footer and the wisdom
        // area, and hands them with discountLayout and wisdomLayout to bindGridIndent.
        GridContainer gridContainer =
                (GridContainer) view.findViewById(PayResourceIds.gridContainerId);
        View wisdomRecommendLayout = view.findViewById(PayResourceIds.wisdomRecommendLayoutId);
        View footer = view.findViewById(PayResourceIds.footerViewId);
        View wisdomAreaView = view.findViewById(PayResourceIds.wisdomAreaId);
        bindGridIndent(gridContainer, footer, discountLayout,
                wisdomAreaView, wisdomLayout, wisdomRecommendLayout);
    }

    @Override
    public int getLayoutId() {
        return PayLayoutIds.cashierOrderProcessFragment;
    }

    @Override
    public void onFragmentShown() {
        // While the result is still being queried (payState 2), every time the fragment is shown
        // again the pending state is reported with status "0".
        super.onFragmentShown();
        if (payState == 2) {
            reportPayResult();
        }
    }

    @Override
    public void initViews() {
        // Without arguments, every field keeps its default, including payState 0, which later code
        // treats as failed.
        Bundle bundle = getArguments();
        if (bundle != null) {
            appId = bundle.getString("appId");
            tradeType = bundle.getString("tradeType");
            tradeOrderNo = bundle.getString("tradeOrderNo");
            payResponse = bundle.getParcelable("com.vivo.wallet.ikey.payresponse");
            // A true "ispaysuccess" flag starts on the success page (1); false or missing starts
            // the query view (2).
            payState = bundle.getBoolean("ispaysuccess") ? 1 : 2;
            isNetPayWay = bundle.getBoolean("isnetpayway");
            paySdkData = bundle.getParcelable("paysdkparams");
            businessType = bundle.getString("businesstype");
            bindCardSource = bundle.getInt("bindCardSource");
            cashierType = bundle.getString("cashiertype");
            cashierStyle = bundle.getInt("cashierStyle", 1);
            // -1 marks an unknown click time; reportPayResultPage then reports a duration of "-1".
            startClickTime = bundle.getLong("com.vivo.wallet.ikey.SDK_CLICK_TIME_KEY", -1L);

            cashierRaldadorAmount = bundle.getInt("cashier_raldador_amount");
            cashierPrePayData = bundle.getParcelable("com.vivo.wallet.ikey.cashierPrePayData");
            payAmount = bundle.getString("payAmount");
            // 是否展示交易结果页
            showResultPage = bundle.getBoolean("isshowcashierresult", true);

            payType = bundle.getInt("payType");

            agreementNo = bundle.getString("agreementNo", "");
            merchantNo = bundle.getString("merchantNo", "");

            isFromDirectPayMode = bundle.getBoolean("IS_FROM_DIRECT_PAY_MODE");
            paySubmitRequestNo = bundle.getString("PAY_SUBMIT_REQUEST_NO");
            payStartQueryTime = bundle.getLong("PAY_START_QUERY_TIME", -1L);
            isDirectFreePaySuccess = bundle.getBoolean("DIRECT_FREE_PAY_SUCCESS");

            isFreePaySuccess = bundle.getBoolean("FREE_PAY_SUCCESS");
            comboPayWayCodes = bundle.getStringArrayList("combo_pay_way_codes");
            // Runs last because it needs payResponse and may switch on the showResultPage value
            // read just above.
            parseResponse();
        }
    }

    @Override
    public void bindViews(View view) {
        // The parent's bindViews runs first, and the view lookups below assume initViews has
        // already filled cashierPrePayData, payState and payResponse.
        super.bindViews(view);
        EdgeToEdgeUtils.enableEdgeToEdge(getActivity(), view);
        // A clickable root consumes touches, so taps on empty areas do not reach views under this
        // fragment.
        view.setClickable(true);

        queryLayout = view.findViewById(PayResourceIds.queryLayoutId);
        queryResultLayout = view.findViewById(PayResourceIds.queryResultId);
        scrollView = view.findViewById(PayResourceIds.scrollViewId);
        SpringEffectHelper.applySpringEffect(getActivity(), scrollView, true);

        contentLayout = view.findViewById(PayResourceIds.contentLayoutId);
        processLayout = view.findViewById(PayResourceIds.processLayoutId);
        payStatusTextView = view.findViewById(PayResourceIds.payStatusId);
        DeviceInfo.setNightMode(payStatusTextView, DeviceInfo.featureFlagB);

        toolBar = view.findViewById(PayResourceIds.toolBarId);
        toolBar.setNavigationIcon(3859);
        toolBar.setNavigationContentDescription(
                getString(ResourceIds.backDescription));
        // The toolbar's back arrow goes through onBackClick, which handles navigation and then
        // reports the click.
        toolBar.setNavigationOnClickListener(this::onBackClick);
        amountTextView = view.findViewById(PayResourceIds.amountId);
        DeviceInfo.setNightMode(amountTextView, DeviceInfo.featureFlagA);
        payAmountTextView = view.findViewById(PayResourceIds.payAmountId);
        DeviceInfo.setNightMode(payAmountTextView, DeviceInfo.featureFlagB);
        confirmButton = view.findViewById(PayResourceIds.confirmButtonId);
        // The confirm button text uses a specific font weight from FontUtils.
        confirmButton.getButtonTextView().setTypeface(
                FontUtils.getVivoTypefaceByWeight(FontUtils.weight80, FontUtils.index0));
        productDescTextView = view.findViewById(PayResourceIds.productDescId);
        DeviceInfo.setNightMode(productDescTextView, DeviceInfo.featureFlagB);
        payInfoLayout = view.findViewById(PayResourceIds.payInfoLayoutId);

        // 直接跳转支付相关控件
        wisdomSwitch = rootView.findViewById(PayResourceIds.wisdomSwitchId);
        discountLayout = view.findViewById(PayResourceIds.discountLayoutId);

        bannerPager = view.findViewById(PayResourceIds.bannerPagerId);
        pageIndicator = view.findViewById(PayResourceIds.pageIndicatorId);
        footerView = view.findViewById(PayResourceIds.footerViewId);
        // The discount area shows the trade amount read-only: it is marked as coming from a
        // successful order, coupon selection is disabled and the bottom divider is hidden.
        discountLayout.setData(payPresenter, cashierPrePayData.getTradeAmount());
        discountLayout.setFromOrderSuccess(true);
        discountLayout.setCouponLayoutDisable(true);
        discountLayout.hideBottomLineView();

        wisdomTextView = rootView.findViewById(PayResourceIds.wisdomTextId);
        wisdomHintView = rootView.findViewById(PayResourceIds.wisdomHintId);
        // The footer is hidden when the presenter reports itself unavailable; a null presenter
        // leaves it visible.
        if (payPresenter != null && !payPresenter.isAvailable()) {
            footerView.setVisibility(View.GONE);
        }
        confirmButton.setOnClickListener(this);
        wisdomLayout = view.findViewById(PayResourceIds.wisdomLayoutId);
        freePayHintView = view.findViewById(PayResourceIds.freePayHintId);
        directPayTipView = view.findViewById(PayResourceIds.directPayTipId);
        directPaySettingView = view.findViewById(PayResourceIds.directPaySettingId);
        contentTopView = view.findViewById(PayResourceIds.contentTopId);
        StatusBarUtils.adjustViewForStatusBar(view.findViewById(PayResourceIds.statusBarViewId));

        // On the success path, the presenter gets the response, the result page is reported with
        // view "1", the success UI is filled, and the query is logged as "success".
        if (payState == 1) {
            LogUtils2.debug(TAG, "success show view");
            payPresenter.setPayResponse(payResponse);
            reportPayResultPage("1");
            showSuccessResult(payResponse);
            PayUtil.reportQueryResult("0", appId, tradeOrderNo, "success", payStartQueryTime);
        } else {
            // If ARouter finds no service at this path, no callback is registered and the spinner
            // keeps running.
            queryService = (PayResultQueryService) ARouter.getInstance().build(
                    "/pay/PayResultQueryService").navigation();
            if (queryService != null) {
                // A query is started only for an order the service has not queried yet, so an
                // existing query is not started twice.
                if (!queryService.isOrderQueried(tradeOrderNo)) {
                    queryService.notifyResult(appId, tradeOrderNo,
                            "CashierPayPresenter", true);
                }

                // As an observer, the service receives this fragment's lifecycle events;
                // setQueryCallback routes its outcome to notifyResult.
                getLifecycle().addObserver(queryService);
                queryService.setQueryCallback(this);
            }

            // Hides the order content and shows the spinning query view until notifyResult
            // replaces it.
            contentLayout.setVisibility(View.GONE);
            processLayout.setVisibility(View.GONE);
            queryResultLayout.setVisibility(View.VISIBLE);

            queryResultLayout.startRotation();
            reportPayResult();
        }

        // Blur, accessibility and grid indents are set up on both paths, after the branch has
        // filled the views.
        setupBlur();
        setupAccessibility();
        bindDiscountViews(view);
    }

    private void parseResponse() {
        // Without response data, both derived flags keep their current values.
        if (payResponse == null || payResponse.getData() == null) {
            return;
        }

        TransResult transResult = payResponse.getData();
        // The wisdom config is requested only when the server asks for it and the system lock is
        // off.
        isNeedQueryWisdom = transResult.isNeedQueryWisdom() && !PayUtil.isSystemLockEnabled();
        // The server can only turn the result page on: if the argument says false and
        // getShowResultPage() is 1, the flag becomes true, but a server 0 never clears a true
        // argument.
        showResultPage = showResultPage || transResult.getShowResultPage() == 1;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The navigation bar color is set only under gesture navigation.
        if (NavigationUtils.isGestureNavigationEnabled(getContext())) {
            int color = ResourcesCompat.getColor(getResources(),
                    ValueIds.navigationBarColor, null);
            NavigationUtils.setNavBarColorWithFlag(getActivity(), color);
        }
    }

    private void reportPayResult() {
        // payState maps to the reported status: 0 (failed) gives "2", 3 (timeout) gives "1", and 1
        // or 2 give "0".
        String status;
        if (payState == 0) {
            status = "2";
        } else if (payState == 3) {
            status = "1";
        } else {
            status = "0";
        }
        PayDataReporter.reportCashierFailureSimple(tradeOrderNo, paySdkData, cashierType,
                status, bindCardSource);
    }

    private void onBackClick(View view) {
        // handleBack runs first; it does not change payState, so the click report still sees the
        // state the user saw.
        handleBack();
        String button =
                getString(ResourceIds.backButtonName);
        reportButtonClick(button);
    }

    private void reportButtonClick(String button) {
        // A successful payment reports the trade amount with the button name. Other states map to
        // a status: 2 gives "0", 0 gives "2" and 3 gives "1".
        if (payState == 1) {
            PayDataReporter.reportTradeAmount(tradeOrderNo, paySdkData, appId, tradeType,
                    cashierType, payAmount, button);
        } else {
            String payStatus;
            if (payState == 2) {
                payStatus = "0";
            } else if (payState == 0) {
                payStatus = "2";
            } else {
                payStatus = "1";
            }
            PayDataReporter.reportCashierFailure(tradeOrderNo, paySdkData, cashierType,
                    button, payStatus, bindCardSource);
        }
    }

    private void reportPayResultPage(String resultPageView) {
        String cashierSource;
        PayResponse payResponse = this.payResponse;
        // An empty string is reported when there is no response data.
        String payWayCode =
                payResponse != null && payResponse.getData() != null ? payResponse.getData()
                        .getPaymentWayCode() : "";
        // For a cashier type other than the wallet one, payType 3 gives source "4", 7 gives "5", 4
        // gives "3", and anything else gives "0"; the wallet cashier always reports "0".
        if (!getResources().getString(ResourceIds.walletCashierType)
                .equals(cashierType)) {
            if (payType == 3) {
                cashierSource = "4";
            } else if (payType == 7) {
                cashierSource = "5";
            } else if (payType == 4) {
                cashierSource = "3";
            } else {
                cashierSource = "0";
            }
        } else {
            cashierSource = "0";
        }
        // For example, a click recorded 1500 ms ago reports "1500"; when startClickTime is zero or
        // -1, the computed value is replaced by "-1".
        String orderDuration = String.valueOf(System.currentTimeMillis() - startClickTime);
        if (startClickTime <= 0) {
            orderDuration = "-1";
        }
        PayDataReporter.reportPaymentResult(PayUtil.getSdkVersion(paySdkData),
                PayUtil.getPackageName(paySdkData), payWayCode, tradeOrderNo, appId,
                resultPageView, agreementNo, cashierSource, cashierStyle,
                isFromDirectPayMode, paySubmitRequestNo, orderDuration, comboPayWayCodes);
    }

    /**
     * 上报智能支付弹窗按钮点击
     */
    private void reportPayMethodClick(String payWayCode, String button) {
        // Adds the pay way and button name to the common fields and sends them under the dialog
        // click event id.
        Map<String, String> params = buildEventParams();
        params.put("pay_method", payWayCode);
        params.put("button_name", button);
        DataReporter.trackTraceEventWithParams("019|006|01|033", params, 1);
    }

    private void reportCouponInfo(TransResult transResult) {
        // Builds {"coupon":[couponNo],"discount":{"discountType":…,"discountAmount":…}}. If a put
        // throws, the error is logged and whatever was built so far, possibly "{}", is still
        // reported.
        JSONObject couponAndDiscountObject = new JSONObject();
        JSONArray couponArray = new JSONArray();
        couponArray.put(transResult.getCouponNo());

        JSONObject discountObject = new JSONObject();
        try {
            discountObject.put("discountType", transResult.getCouponType());
            discountObject.put("discountAmount", transResult.getCouponAmount());
            couponAndDiscountObject.put("coupon", couponArray);
            couponAndDiscountObject.put("discount", discountObject);
        } catch (JSONException e) {
            LogUtils2.error(TAG, "reportPageSuccess:", e);
        }
        String couponJSONObject = couponAndDiscountObject.toString();

        Map<String, String> params = new HashMap<>();
        // Business type and bank card info travel as extra params, separate from the coupon JSON.
        params.put("business_type", businessType);
        PayDataReporter.putBankCardInfo(params, bindCardSource);
        PayDataReporter.reportRaldadorCoupon(params,
                tradeOrderNo, paySdkData,
                couponJSONObject, cashierType, cashierRaldadorAmount, payAmount);
    }

    private void showSuccessResult(PayResponse payResponse) {
        // Does nothing once the fragment has no context or its activity is no longer alive, for
        // example when a late query result arrives.
        if (getContext() == null || !ActivityUtils.isActivityAlive(getActivity())) {
            return;
        }

        // Reverses the query layout set up in bindViews: content and process sections are shown
        // and the spinner view is hidden.
        contentLayout.setVisibility(View.VISIBLE);
        processLayout.setVisibility(View.VISIBLE);
        queryResultLayout.setVisibility(View.GONE);

        confirmButton.setText(getString(ResourceIds.doneText));
        // The free-pay success text replaces the default status either when the arguments flagged
        // a free-pay success or when the presenter's pay way is "ALIPAY_PASSWORD_FREE" and it is
        // signed.
        if (isFreePaySuccess
                || ("ALIPAY_PASSWORD_FREE".equals(payPresenter.getBankInfo().getPayWayCode())
                && payPresenter.isSigned())) {
            payStatusTextView.setText(ResourceIds.freePaySuccessText);
        }
        payInfoLayout.setVisibility(View.VISIBLE);

        discountLayout.refreshPayType(payPresenter.getBankInfo());
        // Product description, grouped amount and the coupon report are filled only when the
        // response has data; otherwise these views keep their layout text.
        if (payResponse != null && payResponse.getData() != null) {
            TransResult transResult = payResponse.getData();
            productDescTextView.setText(transResult.getProductDesc());
            payAmountTextView.setText(WalletUtils.formatYuanWithGrouping(transResult.getAmount()));
            reportCouponInfo(transResult);
        }

        // The wisdom area and the free-pay hint appear only for a direct free-pay success, and
        // only then is the top margin adjusted.
        wisdomLayout.setVisibility(isDirectFreePaySuccess ? View.VISIBLE : View.GONE);
        freePayHintView.setVisibility(isDirectFreePaySuccess ? View.VISIBLE : View.GONE);

        if (isDirectFreePaySuccess) {
            updateTopMargin();
        }

        // A 20dp top margin is applied only when the button sits in a LinearLayout.
        ViewGroup.LayoutParams layoutParams = confirmButton.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams
                    marginLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            marginLayoutParams.topMargin = WalletUtils.dpToPx(getContext(), 20.0f);
            confirmButton.setLayoutParams(marginLayoutParams);
        }

        // Banner setup starts the ad query, so ads are only requested once the success page is
        // showing.
        setupBanner();
        LogUtils2.debug(TAG, "mIsNeedQueryWisdom:" + isNeedQueryWisdom);
        // The wisdom config is requested only when the server asked for it and system lock is off.
        // The result comes back through onWisdomConfigResult.
        if (isNeedQueryWisdom) {
            wisdomPresenter.loadWisdomConfig(this, merchantNo, appId);
        }

        // Argument "0" and appId are passed to showAutoBill.
        showAutoBill("0", appId);
    }

    private void showWisdomChangeView() {
        LogUtils2.debug(TAG, "showWisdomChangeView");
        // Reaches here only from onWisdomConfigResult after isNotHandle() returned false, which
        // relies on getData() being non-null; a missing change only logs.
        WisdomConfigResult.Change change = wisdomConfig.getData().getChange();
        if (change == null) {
            LogUtils2.debug(TAG, "showWisdomChangeView change is null");
            return;
        }
        View wisdomAreaView = rootView.findViewById(PayResourceIds.wisdomAreaId);
        wisdomAreaView.setVisibility(View.VISIBLE);
        // The prefix is followed by the icon placeholder and then the name placeholder, which
        // setWisdomText turns into an icon span and the pay way name.
        String resource = getString(ResourceIds.wisdomChangePrefix) + "###URL######NAME###";
        setWisdomText(wisdomTextView, resource, change.getWisdomPayWayCode(),
                change.getWisdomPayWayName(), false);
        // The switch is reset to off and described as off before its listener is replaced.
        wisdomSwitch.setChecked(false);
        wisdomSwitch.setContentDescription(AccessibilityUtils.getSwitchDescription(false));
        wisdomSwitch.setOnBBKCheckedChangeListener(
                (buttonView, isChecked) -> onWisdomSwitchChanged(change, buttonView, isChecked));
        // The accessible text for the whole area is prefix, pay way name and suffix, and it is
        // tied to the switch state.
        AccessibilityUtils.setSwitchDescription(wisdomAreaView,
                getString(ResourceIds.wisdomChangePrefix)
                        + change.getWisdomPayWayName() + getString(ResourceIds.wisdomChangeSuffix),
                wisdomSwitch);

        // 埋点
        Map<String, String> params = buildEventParams();
        // Reports the change view's exposure with the proposed pay way.
        params.put("pay_method", change.getWisdomPayWayCode());
        DataReporter.trackTraceEventWithParams("019|008|02|033", params, 1);
    }

    private void showWisdomRecView() {
        LogUtils2.debug(TAG, "showWisdomRecView");
        WisdomConfigResult.Recommend recommend = wisdomConfig.getData().getRecommend();
        // The dialog's content and its button listeners capture the recommend from the first
        // build; later calls reuse that dialog as it is.
        if (wisdomDialog == null) {
            View dialogWisdomLayout = getLayoutInflater().inflate(
                    PayLayoutIds.wisdomRecommendDialog, null, false);
            DeviceInfo.setNightMode((ImageView) dialogWisdomLayout.findViewById(
                    PayResourceIds.recIconId), DeviceInfo.featureFlagA);

            TextView contentTextView = dialogWisdomLayout.findViewById(
                    PayResourceIds.recTitleId);
            LinearLayout subContainer = dialogWisdomLayout.findViewById(
                    PayResourceIds.recSubContainerId);

            // The recommend fills the sub-copy container itself; the main text goes through
            // setWisdomText with isPop true, so the name is colored.
            recommend.showSubCopyWriteLayout(subContainer);
            setWisdomText(contentTextView, recommend.getMainCopyWriteContent(),
                    recommend.getWisdomPayWayCode(), recommend.getWisdomPayWayName(), true);

            // A title from the server takes priority; an empty title falls back to the resource
            // string.
            wisdomDialog = new VAlertDialogBuilder(getContext(), -2)
                    .setTitle(!TextUtils.isEmpty(recommend.getTitle()) ? recommend.getTitle()
                            : getString(ResourceIds.wisdomDialogTitle))
                    .setView(dialogWisdomLayout)
                    .create();
            // Cancel closes the dialog, calls switchWisdomPay with false for the recommended pay
            // way, and reports the click under the cancel label.
            wisdomDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(
                    ResourceIds.wisdomDialogCancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    wisdomDialog.cancel();
                    // 取消更改支付方式
                    wisdomPresenter.switchWisdomPay(CashierOrderProcessFragment.this, false,
                            recommend.getWisdomPayWayCode(),
                            merchantNo, true, false, buildEventParams());
                    // 更改按钮上报
                    reportPayMethodClick(recommend.getWisdomPayWayCode(), getString(
                            ResourceIds.wisdomDialogCancel));
                }
            });

            // Confirm does the same with true, asking the presenter to switch to the recommended
            // pay way.
            wisdomDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(
                    ResourceIds.wisdomDialogConfirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    wisdomDialog.cancel();
                    // 确定更改支付方式
                    wisdomPresenter.switchWisdomPay(CashierOrderProcessFragment.this, true,
                            recommend.getWisdomPayWayCode(),
                            merchantNo, true, false, buildEventParams());
                    // 更改按钮上报
                    reportPayMethodClick(recommend.getWisdomPayWayCode(), getString(
                            ResourceIds.wisdomDialogConfirm));
                }
            });
        }

        // The exposure event is sent only when the dialog actually goes from hidden to shown, so
        // repeated calls while it is open do not count twice.
        if (!wisdomDialog.isShowing()) {
            wisdomDialog.show();
            // 埋点
            Map<String, String> params = buildEventParams();
            params.put("pay_method", recommend.getWisdomPayWayCode());
            DataReporter.trackTraceEventWithParams("019|005|02|033", params, 1);
        }
        // The positive button style is applied on every call, whether or not the dialog was just
        // shown.
        WidgetStyleUtils.applyPositiveButtonStyle(wisdomDialog);
    }

    private void setWisdomText(TextView textView, String resource,
                               String targetPay, String targetPayName, boolean isPop) {
        // "WECHAT_APP" selects the WeChat icon; any other code, including null, gets the Alipay
        // icon.
        CenteredImageSpan imageSpan = new CenteredImageSpan(getContext(),
                "WECHAT_APP".equals(targetPay) ? PayDrawableIds.wechatIcon
                        : PayDrawableIds.alipayIcon);

        // Horizontal padding is added around the icon only for the inline change view, not in the
        // dialog.
        if (!isPop) {
            imageSpan.setHorizontalPadding(
                    getResources().getDimensionPixelOffset(DimenIds.wisdomIconPadding));
        }

        // The name offset is taken before the replacement. Because the name placeholder follows
        // the URL placeholder, which stays unchanged, the name starts at this same offset
        // afterwards: with a 4-character prefix, the icon covers 4–13 and the name starts at 13.
        int index = resource.indexOf("###NAME###");
        resource = resource.replace("###NAME###", targetPayName);
        SpannableString span = new SpannableString(resource);

        int appUrlIndex = resource.indexOf("###URL###");
        // 9 is the length of "###URL###", so the icon span replaces exactly that token. A token at
        // index 0 or missing (-1) gets no icon.
        if (appUrlIndex > 0) {
            span.setSpan(imageSpan, appUrlIndex, appUrlIndex + 9,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Only the dialog text colors the pay way name, in the brand color chosen by the same code
        // test as the icon.
        if (isPop && index > 0) {
            span.setSpan(new ForegroundColorSpan(
                            getResources().getColor("WECHAT_APP".equals(
                                    targetPay) ? ValueIds.wechatNameColor : ValueIds.alipayNameColor)),
                    index, index + targetPayName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(span);
        // Screen readers get the text with the URL token removed, leaving prefix and name.
        textView.setContentDescription(resource.replace("###URL###", ""));
    }

    private void updateBanner(List<AdBannerInfo> adBannerList) {
        // Once the fragment has no context, incoming banner lists are ignored.
        if (getContext() == null) {
            return;
        }
        List<AdBannerInfo> bannerInfoList;
        // A null list is treated as empty, which ends in the else branch that hides the pager.
        if (adBannerList == null) {
            bannerInfoList = new ArrayList<>();
        } else {
            bannerInfoList = adBannerList;
        }

        if (adBanners == null) {
            return;
        }
        // When called with adBanners itself, as onConfigurationChanged does, the list is kept;
        // clearing it first would empty the source of the copy. Otherwise at most the first 5
        // entries are copied.
        if (bannerInfoList != adBanners) {
            adBanners.clear();
            for (int i = 0; i < bannerInfoList.size() && i < 5; i++) {
                adBanners.add(bannerInfoList.get(i));
            }
        }
        // The logged size is the incoming count, before the cap of 5.
        LogUtils2.info(TAG, "updateBanner size  = " + bannerInfoList.size());
        if (!adBanners.isEmpty()) {
            bannerPager.setVisibility(View.VISIBLE);
            // A new adapter is built on every update so the pager picks up the refilled list.
            adPagerAdapter = new PayResultAdPagerAdapter(adBanners, getActivity());
            adPagerAdapter.setPayData(paySdkData, appId, cashierPrePayData.getTradeType(), tradeOrderNo,
                    cashierType, "");
            bannerPager.setAdapter(adPagerAdapter);
            if (adBanners.size() >= 1) {
                updateBannerLayout();
            }
            // 设置指示器个数
            pageIndicator.setCount(adPagerAdapter.getCount());
            // The indicator is visible only for two or more pages.
            pageIndicator.setVisibility(pageIndicator.getCount() > 1 ? View.VISIBLE : View.GONE);
            bannerPager.OooO();
        } else {
            bannerPager.setVisibility(View.GONE);
            bannerPager.OooO0OO();
        }
    }

    private void reportBannerExposure() {
        // Exposure is reported only for a visible pager with banners, and an index outside the
        // list ends the report.
        if (bannerPager != null && bannerPager.getVisibility() == View.VISIBLE) {
            if (adBanners.size() > 0) {
                int currentIndex = bannerPager.getCurrentItem();
                if (currentIndex < 0 || currentIndex >= adBanners.size()) {
                    return;
                }

                LogUtils2.debug(TAG, "reportBannerExposure index:" + currentIndex);
                AdBannerInfo bannerInfo = adBanners.get(currentIndex);
                if (bannerInfo == null) {
                    return;
                }

                PayDataReporter.reportBannerExposureDefault(bannerInfo.getActivityNo(), bannerInfo.getActivityName(),
                        cashierPrePayData.getTradeType(), appId, cashierType, tradeOrderNo, paySdkData);
            }
        }
    }

    private void showDirectPayTip() {
        // Called only from onWisdomConfigResponse after the response data was checked. The format
        // resource must contain the bolded phrase, since indexOf returning -1 would make setSpan
        // throw.
        String tempText = getString(ResourceIds.directPayTipFormat,
                PayUtil.getPayWayName(payResponse.getData().getPaymentWayCode()));
        SpannableString directPayTip = new SpannableString(tempText);
        int startPos = tempText.indexOf("直接跳转支付");
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        // 6 is the length of "直接跳转支付", so the bold span covers exactly that phrase.
        directPayTip.setSpan(boldStyle, startPos, startPos + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        directPayTipView.setText(directPayTip);

        tempText = getString(ResourceIds.directPaySettingText);
        SpannableString directPaySetting = new SpannableString(tempText);
        startPos = tempText.indexOf("支付设置");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                ContextCompat.getColor(getContext(),
                        ValueIds.directPaySettingLinkColor));
        // Tapping the link opens the direct-pay settings screen through ARouter, passing the
        // result page as source and marking external SDK use; it does nothing once the fragment
        // has no activity.
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (getActivity() != null) {
                    ARouter.getInstance().build("/pay/DirectPaySettingActivity")
                            .withString("pageSource", "支付结果页")
                            .withString("scene_external_use_pay_sdk", "1")
                            .navigation(getActivity());
                }
            }
        };
        // The same 4-character phrase "支付设置" is bolded, colored and made clickable.
        directPaySetting.setSpan(boldStyle, startPos, startPos + 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        directPaySetting.setSpan(clickSpan, startPos, startPos + 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        directPaySetting.setSpan(colorSpan, startPos, startPos + 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        directPaySettingView.setText(directPaySetting);
        // LinkMovementMethod is what lets the ClickableSpan receive taps in a TextView.
        directPaySettingView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any report or navigation.
        if (DoubleClickHelper.isFastDoubleClick()) {
            LogUtils2.debug(TAG, "click double");
            return;
        }

        // Only the confirm button is handled; other views registered here fall through.
        if (v.getId() == confirmButton.getId()) {
            String button =
                    getString(ResourceIds.doneButtonName);
            reportButtonClick(button);
            // On success, the flow returns with code 0 and the response. Otherwise this fragment
            // is hidden, and a return with code 1 is sent only when a query service exists and has
            // not queried this order yet.
            if (payState == 1 && payResponse != null) {
                dispatchNotify(new NotifyData("returnFromOrderProcess",
                        new PayResultHolder(0,
                                isNetPayWay, payResponse)));
            } else {
                sendNotify("hideProcessFragment");
                if (queryService != null && !queryService.isOrderQueried(tradeOrderNo)) {
                    dispatchNotify(new NotifyData("returnFromOrderProcess",
                            new PayResultHolder(1,
                                    isNetPayWay, payResponse)));
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The banner is rebuilt from the current list so margins and page width fit the new
        // screen; theme colors are reapplied.
        super.onConfigurationChanged(newConfig);
        updateBanner(adBanners);
        updateThemeColors();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume checks this to re-report only after the fragment has been paused at least once.
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On a visible resume after a pause, success re-reports the coupon info and the current
        // banner, and every other state re-reports the pay status.
        if (isVisible() && isPaused) {
            if (payState == 1) {
                if (payResponse != null && payResponse.getData() != null) {
                    reportCouponInfo(payResponse.getData());
                    reportBannerExposure();
                }
            } else {
                reportPayResult();
            }
        }
    }

    @Override
    public void onAdBannerLoaded(AdBannerResponse adBannerResponse) {
        // A null response or list leaves the banner as it is.
        if (adBannerResponse != null && adBannerResponse.getBannerList() != null) {
            updateBanner(adBannerResponse.getBannerList());
        }
    }

    @Override
    public void onAdBannerShown(AdBannerResponse adBannerResponse) {
        // Empties the banner list and hides the pager.
        updateBanner(null);
    }

    @Override
    public void onWisdomConfigStart() {
        if (getContext() == null) {
            return;
        }
        // The switch is looked up again, its checked state is flipped, and its description is
        // updated to match.
        wisdomSwitch = rootView.findViewById(PayResourceIds.wisdomSwitchId);
        wisdomSwitch.setChecked(!wisdomSwitch.isChecked());
        wisdomSwitch.setContentDescription(AccessibilityUtils.getSwitchDescription(
                wisdomSwitch.isChecked()));
    }

    @Override
    public Fragment getAdFragment() {
        return this;
    }

    @Override
    public void onWisdomConfigResponse(WisdomSettingInitData wisdomSettingInitData) {
        LogUtils2.debug(TAG, "wisdomSettingQuerySuccess");
        if (wisdomSettingInitData == null) {
            return;
        }
        // 推荐信息为空或已处理过时不展示入口
        if (wisdomSettingInitData.getRecommend() == null
                || wisdomSettingInitData.getRecommend().isEnabled()) {
            return;
        }
        if (wisdomSettingInitData.getWisdomPay() == null) {
            return;
        }
        WisdomSettingInitData.WisdomPay wisdomPay = wisdomSettingInitData.getWisdomPay();
        WisdomSettingInitData.WisdomPay.GlobalConfig2 global = wisdomPay.getGlobal();
        // A missing global config counts as switched off.
        boolean isGlobalSwitchOn = global != null
                && wisdomPay.getGlobal().isEnabled();
        if (payResponse == null || payResponse.getData() == null) {
            LogUtils2.info(TAG, "wisdomSettingQuerySuccess, unSupportCurPayment");
            return;
        }

        String payWayCode = payResponse.getData().getPaymentWayCode();
        if ("ALIPAY_APP".equals(payWayCode)
                || "WECHAT_APP".equals(payWayCode)
                || "ALIPAY_PAY_SMART".equals(payWayCode)) {
            if (wisdomPay.getDetail() == null || wisdomPay.getDetail().size() == 0) {
                LogUtils2.info(TAG, "wisdomSettingQuerySuccess, getDetailList is null");
                return;
            }
            boolean isIncludeMerchant = false;
            boolean isMerchantSwitchOn = false;
            List<WisdomSettingInitData.WisdomPay.MerchantGroup> merchantDetailList =
                    wisdomPay.getDetail();
            for (WisdomSettingInitData.WisdomPay.MerchantGroup merchantGroup :
                    merchantDetailList) {
                // The first group with a matching merchant number decides; status 1 means its
                // switch is on.
                if (merchantNo.equals(merchantGroup.merchantNo)) {
                    isIncludeMerchant = true;
                    isMerchantSwitchOn =
                            merchantGroup.status == 1;
                    break;
                }
            }

            LogUtils2.debug(TAG,
                    "includeMerchant is:" + isIncludeMerchant + ", globalSwitchOn is:"
                            + isGlobalSwitchOn + ", merchantSwitchOn is:" + isMerchantSwitchOn);

            // 展示入口
            if (isIncludeMerchant && (!isGlobalSwitchOn || !isMerchantSwitchOn)) {
                // Example: a listed merchant with status 0 and the global switch on shows the
                // entry, while status 1 with the global switch on hides it.
                wisdomLayout.setVisibility(View.VISIBLE);
                directPayTipView.setVisibility(View.VISIBLE);
                directPaySettingView.setVisibility(View.VISIBLE);
                updateTopMargin();
                showDirectPayTip();
            }
        } else {
            LogUtils2.info(TAG, "wisdomSettingQuerySuccess, unSupportCurPayment");
        }
    }

    @Override
    public void onWisdomConfigResult(WisdomConfigResult wisdomConfigResult) {
        // The config is stored before the checks so later reads have it even when nothing is shown
        // now.
        this.wisdomConfig = wisdomConfigResult;
        if (getContext() == null) {
            return;
        }
        // Smart-pay prompts apply only to a successful payment.
        if (payState != 1) {
            return;
        }
        // When the config needs no handling, the wisdom settings are queried instead, unless
        // direct free pay already succeeded; that answer arrives in onWisdomConfigResponse.
        if (wisdomConfigResult.isNotHandle()) {
            if (!isDirectFreePaySuccess) {
                wisdomPresenter.queryWisdomSetting(getPageName());
            }
            return;
        }

        // Recommend mode opens the dialog; otherwise the inline change switch is shown.
        if (wisdomConfigResult.getData().isRecommendMode()) {
            showWisdomRecView();
        } else {
            showWisdomChangeView();
        }
    }

    @Override
    public void notifyResult(boolean isSuccess, final PayResponse response) {
        // Results that arrive after the fragment is detached are dropped.
        if (!isAdded()) {
            return;
        }

        payResponse = response;
        parseResponse();
        // payState becomes 1 or 0 here; a timeout below changes 0 to 3.
        payState = isSuccess ? 1 : 0;
        // The presenter must be set, since it receives the new response without a check.
        payPresenter.setPayResponse(response);

        if (isSuccess) {
            reportPayResultPage("1");
            PayUtil.reportQueryResult("0", appId, tradeOrderNo, "success", payStartQueryTime);
            // For SDK callers, the combined showResultPage flag decides. Other callers follow only
            // the server's getShowResultPage() == 1; without a result page, the flow returns at
            // once with code 0.
            if (paySdkData != null && paySdkData.mIsFromSdk) {

                if (showResultPage) {
                    showSuccessResult(response);
                } else {
                    dispatchNotify(new NotifyData("returnFromOrderProcess",
                            new PayResultHolder(0, isNetPayWay,
                                    payResponse)));
                }
            } else {
                if (response.getData().getShowResultPage() == 1) {
                    showSuccessResult(response);
                } else {
                    dispatchNotify(new NotifyData("returnFromOrderProcess",
                            new PayResultHolder(0, isNetPayWay,
                                    payResponse)));
                }
            }
        } else {
            // The failure UI is skipped once the fragment has no context.
            if (getContext() == null) {
                return;
            }
            contentLayout.setVisibility(View.GONE);
            processLayout.setVisibility(View.GONE);
            queryResultLayout.setVisibility(View.VISIBLE);
            // Stops the spinner started in bindViews before showing the final image and texts.
            queryResultLayout.stopRotation();
            // A pay result of "0" is treated as a timeout: payState 3, timeout image and texts,
            // pay status "1", result page "2", and query result "timeout".
            if ("0".equals(response.getData().getPayResult())) {
                payState = 3;
                queryResultLayout.setShowImage(PayDrawableIds.payTimeoutImage);
                queryResultLayout.setTexts(getString(
                        ResourceIds.payTimeoutTitle),
                        getString(ResourceIds.payTimeoutMessage));
                reportPayResult();
                reportPayResultPage("2");
                PayUtil.reportQueryResult("0", appId, tradeOrderNo, "timeout", payStartQueryTime);
            } else {
                // Any other failure reports result page "0" and query result "fail".
                reportPayResultPage("0");
                PayUtil.reportQueryResult("0", appId, tradeOrderNo, "fail", payStartQueryTime);
                // A failed "ALIPAY_PASSWORD_FREE" payment leaves this page and notifies
                // "returnFromPasswordFreeFailed" instead of showing the failure image.
                if ("ALIPAY_PASSWORD_FREE".equals(
                        payPresenter.getBankInfo().getPayWayCode())) {
                    handleBackClick();
                    dispatchNotify(new NotifyData("returnFromPasswordFreeFailed"));
                } else {
                    queryResultLayout.setShowImage(PayDrawableIds.payFailedImage);
                    queryResultLayout.setTexts(getString(
                            ResourceIds.payFailedTitle),
                            getString(ResourceIds.payFailedMessage));
                    // With payState 0, this reports status "2".
                    reportPayResult();
                }
            }
        }
    }

    public void setBannerLoop(boolean on) {
        // Acts only on pagers with no adapter or more than one page; a single page keeps the
        // settings from updateBannerLayout.
        if (bannerPager != null && (bannerPager.getAdapter() == null
                || bannerPager.getAdapter().getCount() > 1)) {
            // true stops looping, which is used when TalkBack is on; false loops and auto-scrolls
            // every 3000 ms.
            if (on) {
                bannerPager.setInfiniteLoop(false);
                bannerPager.OooO0OO();
            } else {
                bannerPager.setInfiniteLoop(true);
                bannerPager.setAutoScroll(3000);
            }
        }
    }

    public void handleBack() {
        // Back after success behaves like the done button and returns code 0. After failure or
        // timeout it returns code 1. While still querying, it only shows a dialog and stays on the
        // page.
        if (payState == 1) {
            // 回退，等同于用户点击了完成按钮
            dispatchNotify(new NotifyData("returnFromOrderProcess",
                    new PayResultHolder(0,
                            isNetPayWay, payResponse)));
        } else if (payState == 0 || payState == 3) {
            dispatchNotify(new NotifyData("returnFromOrderProcess",
                    new PayResultHolder(1,
                            isNetPayWay, payResponse)));
        } else {
            showMessageDialog(getResources().getString(ResourceIds.queryingDialogTitle),
                    getResources().getString(ResourceIds.queryingDialogMessage));
        }
    }

    public void setPayPresenter(CashierInfo payPresenter) {
        this.payPresenter = payPresenter;
    }

    @Override
    public boolean handleBackPressed() {
        // When visible, back is handled here and false is returned; when hidden, true is returned
        // and nothing else happens.
        if (isVisible()) {
            handleBack();
            return false;
        }
        return true;
    }

    private void onWisdomSwitchChanged(WisdomConfigResult.Change change,
                                       WalletMoveBoolButton buttonView, boolean isChecked) {
        // Checking switches to the proposed pay way; unchecking goes back to the original one.
        wisdomPresenter.switchWisdomPay(this, true,
                isChecked ? change.getWisdomPayWayCode() : change.getOriginalWisdomPayWayCode(),
                merchantNo, false, isChecked, buildEventParams());

        // 埋点
        Map<String, String> params = buildEventParams();
        // before_click_status is the inverse of the new state: "1" means it was on before this
        // tap.
        params.put("before_click_status", !isChecked ? "1" : "0");
        params.put("last_status", isChecked ? "1" : "0");
        params.put("pay_method", change.getWisdomPayWayCode());
        DataReporter.trackTraceEventWithParams("019|009|01|033", params, 1);
    }

}
