/*
 * Shows the outcome of a sign or payment order: it either polls a SignResultQueryService found
 * through ARouter, or draws a success, pending or failed page from a result passed in the fragment
 * arguments. initViews reads the arguments. bindViews wires the views and picks the first page
 * from resultState and queryType. onSignQueryResult switches the page later, when the service
 * calls back. The page builders, the reporters and the button and back handlers all read and
 * change the shared resultState, queryType and signStatusValid. Leaving the page hands a
 * SelvaNoResult to SelvaNoUtil, and a success page also loads an ad carousel through
 * MarketingAdPresenter.
 */
package com.vivo.wallet.selvano.fragment;

import app.blur.BlurRatioListener;

import android.content.res.Configuration;
import android.graphics.Typeface;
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
import com.vivo.wallet.base.utils.DisplayUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.FontUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.base.utils.MultiWindowUtils;
import com.vivo.wallet.pay.PayColors;
import com.vivo.wallet.pay.PayDimens;
import com.vivo.wallet.pay.PayDrawables;
import com.vivo.wallet.pay.PayIds;
import com.vivo.wallet.pay.PayLayouts;
import com.vivo.wallet.pay.PayStrings;
import com.vivo.wallet.pay.adapter.PayResultAdPagerAdapter;
import com.vivo.wallet.pay.bean.AdBannerInfo;
import com.vivo.wallet.pay.bean.request.PaySdkData;
import com.vivo.wallet.pay.bean.response.AdBannerResponse;
import com.vivo.wallet.pay.component.CashierDiscountLayout;
import com.vivo.wallet.pay.fragment.CommonOrderProcessFragment;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.pay.view.CashierQueryResultLayout;
import com.vivo.wallet.resources.component.CusTypefaceTextView;
import com.vivo.wallet.resources.utils.WalletBlurUtil;
import com.vivo.wallet.resources.utils.WalletUtils;
import com.vivo.wallet.resources.utils.LegacyAppUtils;
import com.vivo.wallet.selvano.bean.CashierSignQueryResult;
import com.vivo.wallet.selvano.contract.SignQueryCallback;
import com.vivo.wallet.selvano.contract.SignResultQueryService;

import app.selvano.deduction.SelvaNoUtil;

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

import app.grid.GridContainer;

import error.SelvaNoResult;

import pay.core.AdBannerView;

import org.json.JSONArray;
import org.json.JSONObject;

public class CashierSignProcessFragment extends CommonOrderProcessFragment implements View.OnClickListener, SignQueryCallback, AdBannerView {
    /**
     * Hook used by the guarded methods below: each first calls PatchProxy.proxy, and when the
     * result reports isSupported a patch has handled the call, so the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PaySdkData paySdkData;
    private String appId;
    /**
     * Click timestamp read from the arguments, or -1 when absent; reportPaymentResult subtracts it
     * from the current time to get the elapsed time.
     */
    private long clickTime;
    private String tradeType;
    private int cashierStyle;
    private String tradeOrderNo;
    private String agreementNo;
    private String agreementDesc;
    private String commodityDesc;
    private String tradeAmount;
    private String submitRequestNo;
    /**
     * Passed as is to PayUtil.reportQueryResult; it is -1 when the argument is absent.
     */
    private long payStartQueryTime;
    /**
     * Starts as the parcelable from the arguments and is replaced by every callback that has data;
     * it may be null until then, so readers check it before use.
     */
    private CashierSignQueryResult queryResult;

    private RelativeLayout closeArea;
    private CusTypefaceTextView titleTextView;
    private CusTypefaceTextView amountTextView;
    private WalletButton confirmButton;
    private WalletButton secondaryButton;
    private CashierQueryResultLayout queryResultLayout;
    private RelativeLayout resultLayout;
    private TextView descText, primaryText;
    private RelativeLayout discountContainer;
    private CashierDiscountLayout discountLayout;
    private ScrollView scrollView;
    private WalletToolBar toolBar;
    private UltraViewPager adPager;
    private WalletIndicator adIndicator;
    private View dividerView;
    private LinearLayout payInfoLayout;

    /**
     * Must be set through setCashierInfo before bindViews, which hands it to discountLayout; the
     * success page and the reporters also dereference it without a check.
     */
    private CashierInfo cashierInfo;
    private ActionCallback actionCallback;
    /**
     * Besides those two values, startQueryFlow sets 2 while a query runs and showPendingResult
     * sets 3 for a pending outcome; reporting, back handling and the confirm button branch on all
     * four values.
     */
    private int resultState = 0; // 0 表示状态失败，1表示状态成功，
    /**
     * Holds at most five entries, copied in by updateBanners; the adapter, the indicator and
     * exposure reporting all read this same list.
     */
    private ArrayList<AdBannerInfo> banners = new ArrayList<>();
    private PayResultAdPagerAdapter adAdapter;
    /**
     * Receives this fragment as its AdBannerView, so answers to queryAdBanner come back through
     * onAdBannerLoaded or onAdBannerShown.
     */
    private final MarketingAdPresenter adPresenter = new MarketingAdPresenter(this);
    /**
     * Set in onPause so that onResume re-reports exposure only when returning from a pause, not on
     * the first resume.
     */
    private boolean paused;
    // 1：按交易订单号查询，其余按协议号查询
    private int queryType = 1;
    /**
     * Becomes false only when the query data's sign status is "0"; with queryType 3 it chooses
     * between the two pending layouts and decides whether a pending payment result is reported.
     */
    private boolean signStatusValid = true;
    /**
     * Taken from the data in the initial arguments; on a queryType 3 failure it selects the fixed
     * QR failure message over the server's failMsg.
     */
    private boolean qrQuerying = false;
    /**
     * Set once the secondary retry button is pressed, so that a later confirm tap during a
     * queryType 2 query also reports the requery event.
     */
    private boolean retrySelected;

    /**
     * && binds tighter than ||, so this is true for queryType 2, or for queryType 3 with an
     * invalid sign status. For example, type 3 with sign status "0" gives true, type 3 with a
     * valid status gives false, and type 1 is always false.
     */
    private boolean isSignPageMode() {
        return queryType == 2 || queryType == 3 && !signStatusValid;
    }

    /**
     * Needs an adapter already set on adPager, since getAdapter().getCount() is read without a
     * null check; updateBanners sets a fresh adapter just before calling this.
     */
    private void configureAdPager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14756, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // True when the activity is usable and not in multi-window mode; in that case a single
        // banner gets wider side margins and several banners show at half width.
        boolean isSplitMode = LegacyAppUtils.isActivityValid(getActivity()) && !getActivity().isInMultiWindowMode();
        if (adPager != null) {
            // Single banner: looping is turned off and the side margins become 159dp in a full
            // window or 20dp in multi-window. Exposure is reported here, because no page change
            // will fire to report it.
            if (adPager.getAdapter().getCount() == 1) {
                adPager.setInfiniteLoop(false);
                adPager.OooO0OO();
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the dp value is scaled by the screen
                // density into pixels.
                int margin = (int) TypedValue.applyDimension(1, (float) (isSplitMode ? 159 : 20), getResources().getDisplayMetrics());
                ViewGroup.LayoutParams layoutParams = adPager.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLayoutParams.leftMargin = margin;
                    marginLayoutParams.rightMargin = margin;
                    adPager.setLayoutParams(marginLayoutParams);
                }
                reportBannerExposure();
                return;
            }
            // Two to five banners: pages take half the width in a full window and the whole width
            // otherwise, and they loop with auto scroll every 3000 ms.
            adPager.setMultiScreen(isSplitMode ? 0.5f : 1.0f);
            adPager.setInfiniteLoop(true);
            adPager.setAutoScroll(3000);
        }
    }

    /**
     * Builds an adapter over the current, possibly empty, banners so the pager has one before any
     * data arrives, then wires the pager and indicator callbacks and asks for banners. The answer
     * goes to updateBanners, which replaces this adapter.
     */
    private void setupAdBanner() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14755, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        adAdapter = new PayResultAdPagerAdapter(this.banners, getActivity());
        adAdapter.setPayData(this.paySdkData, this.appId, this.tradeType, this.tradeOrderNo, getString(PayStrings.pay_result_page_name), this.agreementNo);
        adPager.setAdapter(adAdapter);
        adIndicator.setIndicatorSpacing(DisplayUtils.dpToPx(getActivity(), 6.0f));
        disablePagerAccessibility();
        adPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 14771, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (CashierSignProcessFragment.this.adIndicator != null) {
                    CashierSignProcessFragment.this.adIndicator.setSelection(CashierSignProcessFragment.this.adPager.getCurrentItem());
                }
                CashierSignProcessFragment.this.reportBannerExposure();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        this.adIndicator.setOnPageLongPressListener(new VPageIndicator.OnPageSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageSelected(int i) {
                AdBannerInfo adBannerInfo;
                if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 14772, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Long-pressing an indicator dot moves the pager to that page, and then the
                // banner's name may be announced.
                if (CashierSignProcessFragment.this.adPager != null) {
                    CashierSignProcessFragment.this.adPager.setCurrentItem(i);
                }
                // The announcement happens only when the index falls inside the range checked here
                // and the banner has a non-empty activity name.
                if (CashierSignProcessFragment.this.banners != null && i > 0 && i < CashierSignProcessFragment.this.banners.size() && (adBannerInfo = CashierSignProcessFragment.this.banners.get(i)) != null && !TextUtils.isEmpty(adBannerInfo.getActivityName())) {
                    AccessibilityUtils.announceDelayed(CashierSignProcessFragment.this.adPager, adBannerInfo.getActivityName());
                }
            }
        });
        // Tablets and devices with the system lock enabled make no ad request; updateBanners(null)
        // treats that as an empty list and hides the pager.
        if (DeviceTypeHelper.isTabletDevice() || PayUtil.isSystemLockEnabled()) {
            updateBanners((List<AdBannerInfo>) null);
        } else {
            this.adPresenter.queryAdBanner(this.appId, WalletAccountUtils.getOpenIdIfLoggedIn(), "PAYMENT_RESULT_PAGE", "AD");
        }
    }

    /**
     * Value 2 is View.IMPORTANT_FOR_ACCESSIBILITY_NO, so screen readers skip the inner ViewPager.
     * Each setAdapter call is followed by this.
     */
    private void disablePagerAccessibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14743, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.adPager.getViewPager() != null) {
            this.adPager.getViewPager().setImportantForAccessibility(2);
        }
    }

    private void initBlur() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14739, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the top edge is handled: the scroll position of scrollView drives how much blur the
        // toolbar shows, and the bottom blur callback is ignored.
        WalletBlurUtil.bindScrollViewBlur(this.scrollView, this.toolBar, (View) null, new BlurRatioListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void setBottomBlur(float f) {
            }

            @Override
            public void setTopBlur(float f) {
                if (PatchProxy.proxy(new Object[]{new Float(f)}, this, changeQuickRedirect, false, 14770, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                WalletBlurUtil.updateToolbarBlur(CashierSignProcessFragment.this.getContext(), CashierSignProcessFragment.this.toolBar, f);
            }
        });
    }

    /**
     * Passes the grid container, divider, discount layout and content view to the base
     * bindGridIndent; it runs at the end of bindViews, once discountLayout is bound.
     */
    private void bindGridViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14740, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        GridContainer gridContainer = (GridContainer) view.findViewById(PayIds.grid_container);
        View contentView = view.findViewById(PayIds.grid_content);
        bindGridIndent(gridContainer, view.findViewById(PayIds.divider_view), this.discountLayout, contentView);
    }

    /**
     * Called after a configuration change. It re-applies the toolbar icon and the text colors, but
     * only where night mode is supported.
     */
    private void applyNightTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14741, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (DeviceInfo.isNightModeSupported()) {
            this.toolBar.setNavigationIcon(3859);
            this.primaryText.setTextColor(ContextCompat.getColor(getActivity(), PayColors.sub_tab_indicator_selected_color));
            this.descText.setTextColor(ContextCompat.getColor(getActivity(), PayColors.text_color_gray));
            this.titleTextView.setTextColor(ContextCompat.getColor(getActivity(), PayColors.system_black));
            this.amountTextView.setTextColor(ContextCompat.getColor(getActivity(), PayColors.system_black));
        }
    }

    /**
     * Reports the banner at the pager's current index, together with the trade, app and agreement
     * context.
     */
    private void reportBannerExposure() {
        // Exposure is reported only for a visible pager with at least one banner.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14765, new Class[0], Void.TYPE).isSupported || this.adPager == null || this.adPager.getVisibility() != View.VISIBLE || this.banners.size() <= 0) {
            return;
        }
        int currentItem = this.adPager.getCurrentItem();
        // Bounds check. For example, current item 3 with only two banners reports nothing.
        if (currentItem >= 0 && currentItem < this.banners.size()) {
            LogUtils2.debug("CashierSignProcessFragment", "reportBannerExposure index:" + currentItem);
            AdBannerInfo adBannerInfo = this.banners.get(this.adPager.getCurrentItem());
            if (adBannerInfo != null) {
                PayDataReporter.reportBannerExposure(adBannerInfo.getActivityNo(), adBannerInfo.getActivityName(), this.tradeType, this.appId, getString(PayStrings.pay_result_banner_page_name), this.tradeOrderNo, this.paySdkData, this.agreementNo);
            }
        }
    }

    /**
     * True for queryType 2; the cashier page and button reports are skipped for it, and trace
     * events are sent instead.
     */
    private boolean isQueryTypeTwo() {
        return this.queryType == 2;
    }

    /**
     * Enters the querying state (resultState 2) and shows a spinning querying view. When the
     * ARouter lookup returns no service, only the UI switches.
     */
    private void startQueryFlow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14749, new Class[0], Void.TYPE).isSupported) {
            this.resultState = 2;
            SignResultQueryService signResultQueryService = (SignResultQueryService) ARouter.getInstance().build("/pay/SignResultQueryService").navigation();
            if (signResultQueryService != null) {
                // The query key is the trade order number for queryType 1 and the agreement number
                // otherwise. When canQuery returns false for that key, a new query is started with
                // both numbers.
                String queryNo = this.queryType == 1 ? this.tradeOrderNo : this.agreementNo;
                signResultQueryService.setQueryParams(this.queryType, queryNo);
                if (!signResultQueryService.canQuery(queryNo)) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("tradeOrderNo", this.tradeOrderNo);
                    hashMap.put("agreementNo", this.agreementNo);
                    signResultQueryService.startQuery(hashMap, "CashierPayPresenter", true);
                }
                // Makes the service observe this fragment's lifecycle and sets this fragment as
                // its callback, so results come back through onSignQueryResult.
                getLifecycle().addObserver(signResultQueryService);
                signResultQueryService.setCallback(this);
            }
            this.payInfoLayout.setVisibility(View.GONE);
            this.resultLayout.setVisibility(View.GONE);
            this.queryResultLayout.setVisibility(View.VISIBLE);
            this.queryResultLayout.setShowImage(PayDrawables.result_querying);
            // The title and message use sign wording in sign page mode and payment wording
            // otherwise.
            this.queryResultLayout.setTexts(getString(isSignPageMode() ? PayStrings.sign_querying_title : PayStrings.pay_querying_title), getString(isSignPageMode() ? PayStrings.sign_querying_message : PayStrings.pay_querying_message));
            this.queryResultLayout.startRotation();
        }
    }

    /**
     * Maps state to the reported page state: 0 gives "2", 3 gives "1", and 1 or 2 give "0".
     * Nothing is reported for queryType 2.
     */
    private void reportResultPage() {
        String pageState;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14763, new Class[0], Void.TYPE).isSupported && !isQueryTypeTwo()) {
            int state = this.resultState;
            if (state == 0) {
                pageState = "2";
            } else if (state != 3) {
                pageState = "0";
            } else {
                pageState = "1";
            }
            PayDataReporter.reportCashierFailureSimple(this.tradeOrderNo, this.paySdkData, getString(PayStrings.pay_result_page_name), pageState, 0);
        }
    }

    /**
     * On success it reports the trade amount, using cashierInfo's discount, with the button name.
     * Otherwise it reports a failure with page state "0" for querying, "2" for failed, and "1" for
     * pending or any other value.
     */
    private void reportButtonAction(String buttonName) {
        String pageState;
        if (!PatchProxy.proxy(new Object[]{buttonName}, this, changeQuickRedirect, false, 14764, new Class[]{String.class}, Void.TYPE).isSupported && !isQueryTypeTwo()) {
            int state = this.resultState;
            if (state == 1) {
                PayDataReporter.reportTradeAmount(this.tradeOrderNo, this.paySdkData, this.appId, this.tradeType, getString(PayStrings.pay_result_page_name), String.valueOf(this.cashierInfo.getDiscount()), buttonName);
                return;
            }
            if (state == 2) {
                pageState = "0";
            } else if (state == 0) {
                pageState = "2";
            } else {
                pageState = "1";
            }
            PayDataReporter.reportCashierFailure(this.tradeOrderNo, this.paySdkData, getString(PayStrings.pay_result_page_name), buttonName, pageState, 0);
        }
    }

    /**
     * Callers pass "1" for success, "0" for failure and "2" for pending. The pay way code comes
     * from the query data, or is empty when there is none.
     */
    private void reportPaymentResult(String result) {
        String payWayCode;
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 14767, new Class[]{String.class}, Void.TYPE).isSupported) {
            CashierSignQueryResult cashierSignQueryResult = this.queryResult;
            if (cashierSignQueryResult == null || cashierSignQueryResult.getData() == null) {
                payWayCode = "";
            } else {
                payWayCode = this.queryResult.getData().getPaymentWayCode();
            }
            // Example: clickTime 1000 and now 4500 give "3500". A missing time (-1) or 0 is sent
            // as "-1".
            String costTime = String.valueOf(System.currentTimeMillis() - this.clickTime);
            if (this.clickTime <= 0) {
                costTime = "-1";
            }
            PayDataReporter.reportPaymentResult(PayUtil.getThirdAppName(this.paySdkData), PayUtil.getSdkVersion(this.paySdkData), payWayCode, this.tradeOrderNo, this.appId, result, this.agreementNo, getPayTypeCode(), this.cashierStyle, false, this.submitRequestNo, costTime, null);
        }
    }

    /**
     * Maps queryType to a pay type code: 2 gives "6", 1 gives "2", and any other value, such as 3
     * or the absent-argument default 0, gives "8".
     */
    private String getPayTypeCode() {
        int type = this.queryType;
        if (type == 2) {
            return "6";
        }
        return type == 1 ? "2" : "8";
    }

    private void reportQueryResult(String result) {
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 14768, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Identifies the order by its trade order number, or by the agreement number when the
            // trade order number is empty.
            PayUtil.reportQueryResult(getPayTypeCode(), this.appId, !TextUtils.isEmpty(this.tradeOrderNo) ? this.tradeOrderNo : this.agreementNo, result, this.payStartQueryTime);
        }
    }

    /**
     * Success page exposure. queryType 2 sends a trace event with result_page_type "1"; other
     * types send the coupon report, which needs cashierInfo set.
     */
    private void reportResultExposure() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14762, new Class[0], Void.TYPE).isSupported) {
            if (isQueryTypeTwo()) {
                Map<String, String> buildResultParams = buildResultParams();
                buildResultParams.put("result_page_type", "1");
                DataReporter.trackTraceEventWithParams("666|001|02|033", (Map) buildResultParams, 1);
                return;
            }
            String couponJson = "";
            // With deduction on, the coupon field becomes JSON shaped like {"coupon":[orderId]};
            // otherwise it is an empty string. JSONObject.put declares a checked JSONException,
            // hence the catch.
            if (this.cashierInfo.isDeductOn()) {
                JSONObject jSONObject = new JSONObject();
                JSONArray jSONArray = new JSONArray();
                jSONArray.put(this.cashierInfo.getOrderId());
                try {
                    jSONObject.put("coupon", jSONArray);
                } catch (Exception e) {
                    LogUtils2.info("CashierSignProcessFragment", e.getMessage());
                }
                couponJson = jSONObject.toString();
            }
            PayDataReporter.reportRaldadorCoupon(null, this.tradeOrderNo, this.paySdkData, couponJson, getString(PayStrings.pay_result_page_name), this.cashierInfo.getTotalCount(), String.valueOf(this.cashierInfo.getDiscount()));
        }
    }

    /**
     * Collapses resultState into the returned state: 1 stays 1 (success), 3 stays 3 (pending), and
     * anything else, including 2 when leaving during a query, becomes 0 (failure).
     */
    private void returnSignResult() {
        String payWayCode;
        boolean success;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14750, new Class[0], Void.TYPE).isSupported) {
            int state = this.resultState;
            if (state == 1) {
                success = true;
                state = 1;
            } else if (state != 3) {
                success = false;
                state = 0;
            } else {
                state = 3;
                success = false;
            }
            // Only a success with query data uses the query's pay way code; every other case falls
            // back to the bank info in cashierInfo, or to empty.
            if (!success || this.queryResult == null || this.queryResult.getData() == null) {
                payWayCode = this.cashierInfo.getBankInfo() != null ? this.cashierInfo.getBankInfo().getPayWayCode() : "";
            } else {
                payWayCode = this.queryResult.getData().getPaymentWayCode();
            }
            String json = "";
            String code = "";
            String msg = "";
            // When queryResult is null, getCode throws; the catch logs it and code and msg stay
            // empty.
            try {
                json = new Gson().toJson((Object) this.queryResult);
                code = this.queryResult.getCode();
                msg = this.queryResult.getMsg();
            } catch (Exception e) {
                LogUtils2.error("CashierSignProcessFragment", "return Result parse error:", (Throwable) e);
            }
            // The error code and message are passed only for non-success results; a success
            // carries empty strings.
            SelvaNoResult selvaNoResult = new SelvaNoResult(payWayCode, state, success ? "" : code, success ? "" : msg, json, this.tradeOrderNo, this.agreementNo);
            selvaNoResult.setOrderInfo(this.appId, !TextUtils.isEmpty(this.tradeOrderNo) ? this.tradeOrderNo : this.agreementNo, getPayTypeCode());
            SelvaNoUtil.returnSignResult(getActivity(), selvaNoResult);
        }
    }

    /**
     * For queryType 3 without qrQuerying this reads result.getData().getFailMsg(), so the result
     * must carry data; both callers check that first.
     */
    private void showFailedResult(CashierSignQueryResult result) {
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 14754, new Class[]{CashierSignQueryResult.class}, Void.TYPE).isSupported) {
            this.payInfoLayout.setVisibility(View.GONE);
            this.resultLayout.setVisibility(View.GONE);
            this.queryResultLayout.setVisibility(View.VISIBLE);
            this.queryResultLayout.stopRotation();
            // The confirm button becomes "complete". The failure is reported as payment result "0"
            // and then as a page report.
            this.confirmButton.setText(getString(PayStrings.complete_button_text));
            reportPaymentResult("0");
            this.queryResultLayout.setShowImage(PayDrawables.result_failed);
            if (this.queryType == 3) {
                this.queryResultLayout.setTexts(getString(PayStrings.fail_title), this.qrQuerying ? getString(PayStrings.qr_querying_fail_message) : result.getData().getFailMsg());
            } else {
                this.queryResultLayout.setTexts(getString(PayStrings.fail_title), getString(PayStrings.fail_message));
            }
            reportResultPage();
        }
    }

    /**
     * Sets the default pending wording first, and one of the two blocks below may replace it. They
     * never both run: the first needs queryType 2, or type 3 with an invalid sign status, and the
     * second needs type 3 with a valid one.
     */
    private void showPendingResult() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14753, new Class[0], Void.TYPE).isSupported) {
            this.payInfoLayout.setVisibility(View.GONE);
            this.resultLayout.setVisibility(View.GONE);
            this.queryResultLayout.setVisibility(View.VISIBLE);
            this.queryResultLayout.stopRotation();
            this.confirmButton.setText(getString(PayStrings.complete_button_text));
            this.resultState = 3;
            this.queryResultLayout.setShowImage(PayDrawables.result_pending);
            this.queryResultLayout.setTexts(getString(PayStrings.pending_title), getString(PayStrings.pending_message));
            if (isSignPageMode()) {
                this.queryResultLayout.setTexts(getString(PayStrings.sign_pending_title), getString(PayStrings.sign_pending_message));
                // Shows the retry button and restyles confirm as a secondary-colored button 50dp
                // below the content; queryType 2 also sends a trace event with result_page_type
                // "2".
                this.secondaryButton.setVisibility(View.VISIBLE);
                this.confirmButton.setDrawType(3);
                this.confirmButton.setFillColor(ContextCompat.getColor(getActivity(), PayColors.system_text_color_secondary));
                this.confirmButton.setTextColor(ContextCompat.getColor(getActivity(), PayColors.white));
                setConfirmButtonTopMargin(50);
                if (this.queryType == 2) {
                    Map<String, String> buildResultParams = buildResultParams();
                    buildResultParams.put("result_page_type", "2");
                    DataReporter.trackTraceEventWithParams("666|001|02|033", (Map) buildResultParams, 1);
                }
            }
            if (this.signStatusValid && this.queryType == 3) {
                this.secondaryButton.setVisibility(View.VISIBLE);
                this.confirmButton.setDrawType(3);
                this.confirmButton.setFillColor(ContextCompat.getColor(getActivity(), PayColors.system_text_color_secondary));
                this.confirmButton.setTextColor(ContextCompat.getColor(getActivity(), PayColors.white));
                setConfirmButtonTopMargin(50);
                this.queryResultLayout.setTexts(getString(PayStrings.pending_title), getString(PayStrings.sign_valid_pending_message));
            }
            // The pending payment result "2" is not reported only for queryType 3 with an invalid
            // sign status.
            if (this.queryType != 3 || this.signStatusValid) {
                reportPaymentResult("2");
            }
            reportResultPage();
        }
    }

    /**
     * Applies the margin only when the button sits in a LinearLayout; for example, 50 is converted
     * from dp to pixels for the current density.
     */
    private void setConfirmButtonTopMargin(int topMarginDp) {
        if (!PatchProxy.proxy(new Object[]{new Integer(topMarginDp)}, this, changeQuickRedirect, false, 14761, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            ViewGroup.LayoutParams layoutParams = this.confirmButton.getLayoutParams();
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParams).topMargin = WalletUtils.dpToPx(getContext(), topMarginDp);
                this.confirmButton.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Draws the success page. For queryType 2 (signing) it hides the amount, the discount and the
     * divider and shows the agreement text; other types show all three. It ends by loading ads and
     * the auto-bill section.
     */
    private void showSuccessResult() {
        boolean showAmount = true;
        boolean showDivider = false;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14747, new Class[0], Void.TYPE).isSupported) {
            reportPaymentResult("1");
            boolean isSignMode = this.queryType == 2;
            this.payInfoLayout.setVisibility(View.VISIBLE);
            this.resultLayout.setVisibility(View.VISIBLE);
            this.queryResultLayout.setVisibility(View.GONE);
            this.confirmButton.setText(getString(PayStrings.complete_button_text));
            this.discountContainer.setVisibility(isSignMode ? View.GONE : View.VISIBLE);
            this.discountLayout.refreshPayType(this.cashierInfo.getBankInfo());
            // The confirm button gets a 35dp top margin only when cashierInfo reports it is
            // available.
            if (this.cashierInfo.isAvailable()) {
                setConfirmButtonTopMargin(35);
            }
            this.amountTextView.setText(WalletUtils.formatFenWithGrouping(this.cashierInfo.getDiscount()));
            CusTypefaceTextView cusTypefaceTextView = this.amountTextView;
            if (isSignMode) {
                showAmount = false;
            }
            cusTypefaceTextView.setVisibility(showAmount ? View.VISIBLE : View.GONE);
            this.primaryText.setText(isSignMode ? PayStrings.sign_success_title : PayStrings.pay_success_title);
            // The commodity description replaces the layout's text only when non-empty; in sign
            // mode it is overwritten below by the agreement description.
            if (!TextUtils.isEmpty(this.commodityDesc)) {
                this.descText.setText(this.commodityDesc);
            }
            reportResultExposure();
            if (isSignMode) {
                this.primaryText.setTypeface(Typeface.DEFAULT_BOLD);
                this.descText.setText(getString(PayStrings.agreement_desc_format, this.agreementDesc));
                // The cast assumes descText's parent is a LinearLayout; the top margin comes from
                // a dimension resource.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.descText.getLayoutParams();
                layoutParams.topMargin = getResources().getDimensionPixelOffset(PayDimens.desc_text_top_margin);
                this.descText.setLayoutParams(layoutParams);
            }
            View view = this.dividerView;
            if (!isSignMode) {
                showDivider = true;
            }
            view.setVisibility(showDivider ? View.VISIBLE : View.GONE);
            setupAdBanner();
            showAutoBill(getPayTypeCode(), this.appId);
        }
    }

    /**
     * A null list is treated as empty, which hides the pager; nothing happens once the fragment
     * has no context.
     */
    private void updateBanners(List<AdBannerInfo> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 14757, new Class[]{List.class}, Void.TYPE).isSupported) {
            if (getContext() == null) {
                return;
            }
            if (list == null) {
                list = new ArrayList<>();
            }
            if (this.banners != null) {
                // onConfigurationChanged passes banners itself, and clearing it first would empty
                // the source. So the copy is skipped and the same entries are rebuilt for the new
                // configuration.
                if (list != this.banners) {
                    this.banners.clear();
                    // 最多展示 5 个广告
                    for (int i = 0; i < list.size() && i < 5; i++) {
                        // Copies at most the first five entries; for example, seven banners from
                        // the server keep only the first five.
                        this.banners.add(list.get(i));
                    }
                }
                LogUtils2.info("CashierSignProcessFragment", "updateBanner size  = " + list.size());
                // Every non-empty update creates a fresh adapter. The indicator is visible only
                // with more than one page, so a single banner hides it.
                if (!this.banners.isEmpty()) {
                    this.adPager.setVisibility(View.VISIBLE);
                    this.adAdapter = new PayResultAdPagerAdapter(this.banners, getActivity());
                    this.adAdapter.setPayData(this.paySdkData, this.appId, this.tradeType, this.tradeOrderNo, getString(PayStrings.pay_result_page_name), this.agreementNo);
                    this.adPager.setAdapter(this.adAdapter);
                    disablePagerAccessibility();
                    if (this.banners.size() >= 1) {
                        configureAdPager();
                    }
                    this.adIndicator.setCount(this.adAdapter.getCount());
                    this.adIndicator.setVisibility(this.adIndicator.getCount() > 1 ? 0 : 8);
                    this.adPager.OooO();
                    return;
                }
                // With no banners the carousel is hidden.
                this.adPager.setVisibility(View.GONE);
                this.adPager.OooO0OO();
            }
        }
    }

    /**
     * Returns a new map on each call, so callers can add their own keys. The package is empty when
     * paySdkData is null.
     */
    private Map<String, String> buildResultParams() {
        String packageName;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14766, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        HashMap hashMap = new HashMap();
        PaySdkData sdkData = this.paySdkData;
        if (sdkData != null) {
            packageName = sdkData.mThirdAppName;
        } else {
            packageName = "";
        }
        hashMap.put("package", packageName);
        hashMap.put("appId", this.appId);
        hashMap.put("agreementNo", this.agreementNo);
        return hashMap;
    }

    /**
     * While a screen reader is active, the close area gets a click listener and an empty
     * description, and its click action is removed. The amount's description is its current text
     * followed by the unit string.
     */
    private void setupAccessibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (AccessibilityUtils.isScreenReaderActive(getContext())) {
            this.closeArea.setOnClickListener(this);
            this.closeArea.setContentDescription("");
            AccessibilityUtils.removeClickAction(this.closeArea);
        }
        this.amountTextView.setContentDescription(((Object) this.amountTextView.getText()) + getString(PayStrings.amount_unit));
    }

    /**
     * Reports the back button press, then handles it the same way as a system back press.
     */
    private void onNavigationClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14769, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        reportButtonAction(getString(PayStrings.back_button_name));
        handleBackAction();
    }

    /**
     * While a query runs (state 2), leaving is blocked with a dialog; in every other state the
     * result is returned.
     */
    private void handleBackAction() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14751, new Class[0], Void.TYPE).isSupported) {
            if (((long) this.resultState) != 2) {
                returnSignResult();
            } else {
                showMessageDialog(getResources().getString(PayStrings.query_dialog_title), getResources().getString(PayStrings.query_dialog_message));
            }
        }
    }

    @Override
    public void onSignQueryResult(boolean success, @NonNull CashierSignQueryResult result) {
        String queryStatus;
        if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0), result}, this, changeQuickRedirect, false, 14752, new Class[]{Boolean.TYPE, CashierSignQueryResult.class}, Void.TYPE).isSupported && result.getData() != null) {
            this.queryResult = result;
            this.resultState = success ? 1 : 0;
            // signStatusValid is recomputed from each result and is false only for sign status
            // "0".
            this.signStatusValid = true ^ "0".equals(result.getData().getSignStatus());
            if (success) {
                reportQueryResult("success");
                // A showResultPage value of 1 shows the success page; otherwise the success is
                // reported and returned at once, with no page.
                if (1 == this.queryResult.getData().getShowResultPage()) {
                    showSuccessResult();
                } else {
                    reportPaymentResult("1");
                    returnSignResult();
                }
            } else {
                // A pending trade status, or sign page mode, leads to the pending page reported as
                // "timeout"; anything else leads to the failure page reported as "fail".
                if ("pending".equals(this.queryResult.getData().getTradeStatus()) || isSignPageMode()) {
                    showPendingResult();
                    queryStatus = "timeout";
                } else {
                    showFailedResult(this.queryResult);
                    queryStatus = "fail";
                }
                reportQueryResult(queryStatus);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return PayLayouts.fragment_cashier_sign_process;
    }

    @Override
    public void onFragmentShown() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14746, new Class[0], Void.TYPE).isSupported) {
            super.onFragmentShown();
            if (((long) this.resultState) == 2) {
                reportResultPage();
            }
            NavigationUtils.setNavBarColorWithFlag(getActivity(), getResources().getColor(PayColors.nav_bar_color));
        }
    }

    @Override
    public void initViews() {
        // Without an isSignSuccess flag, resultState starts at 2. queryresultType defaults to 0
        // when absent, which uses the agreement number as the query key and "8" as the pay type
        // code.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14735, new Class[0], Void.TYPE).isSupported) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                this.queryResult = (CashierSignQueryResult) arguments.getParcelable("queryresult");
                this.resultState = arguments.getBoolean("isSignSuccess") ? 1 : 2;
                if (!(this.queryResult == null || this.queryResult.getData() == null)) {
                    this.qrQuerying = this.queryResult.getData().isQrQuerying();
                }
                this.appId = arguments.getString("appId");
                this.tradeType = arguments.getString("tradeType");
                this.cashierStyle = arguments.getInt("cashierStyle", 1);
                this.clickTime = arguments.getLong("com.vivo.wallet.ikey.SDK_CLICK_TIME_KEY", -1);
                this.paySdkData = (PaySdkData) arguments.getParcelable("paysdkparams");
                this.queryType = arguments.getInt("queryresultType");
                this.agreementDesc = arguments.getString("agreementDesc");
                this.tradeOrderNo = arguments.getString("tradeOrderNo");
                this.agreementNo = arguments.getString("agreementNo");
                this.commodityDesc = arguments.getString("commodityDesc");
                this.tradeAmount = arguments.getString("tradeAmount");
                this.submitRequestNo = arguments.getString("PAY_SUBMIT_REQUEST_NO");
                this.payStartQueryTime = arguments.getLong("PAY_START_QUERY_TIME", -1);
            }
        }
    }

    @Override
    public void bindViews(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14736, new Class[]{View.class}, Void.TYPE).isSupported) {
            super.bindViews(view);
            view.setClickable(true);
            this.closeArea = (RelativeLayout) view.findViewById(PayIds.close_area);
            this.titleTextView = (CusTypefaceTextView) view.findViewById(PayIds.title_text);
            DeviceInfo.setNightMode(this.titleTextView, DeviceInfo.TITLE_STYLE);
            this.amountTextView = (CusTypefaceTextView) view.findViewById(PayIds.amount_text);
            DeviceInfo.setNightMode(this.amountTextView, DeviceInfo.CONTENT_STYLE);
            this.confirmButton = (WalletButton) view.findViewById(PayIds.confirm_button);
            this.confirmButton.getButtonTextView().setTypeface(FontUtils.getVivoTypefaceByWeight(FontUtils.weight80, FontUtils.index0));
            this.queryResultLayout = (CashierQueryResultLayout) view.findViewById(PayIds.query_result_layout);
            this.scrollView = (ScrollView) view.findViewById(PayIds.scroll_view);
            SpringEffectHelper.applySpringEffect(getActivity(), this.scrollView, true);
            this.payInfoLayout = (LinearLayout) view.findViewById(PayIds.pay_info_layout);
            this.resultLayout = (RelativeLayout) view.findViewById(PayIds.result_layout);
            this.descText = (TextView) view.findViewById(PayIds.desc_text);
            DeviceInfo.setNightMode(this.descText, DeviceInfo.CONTENT_STYLE);
            this.primaryText = (TextView) view.findViewById(PayIds.primary_text);
            DeviceInfo.setNightMode(this.primaryText, DeviceInfo.CONTENT_STYLE);
            this.discountContainer = (RelativeLayout) view.findViewById(PayIds.discount_container);
            this.adPager = (UltraViewPager) view.findViewById(PayIds.ad_pager);
            this.adIndicator = (WalletIndicator) view.findViewById(PayIds.ad_indicator);
            this.secondaryButton = (WalletButton) view.findViewById(PayIds.secondary_button);
            this.secondaryButton.getButtonTextView().setTypeface(FontUtils.getVivoTypefaceByWeight(FontUtils.weight80, FontUtils.index0));
            this.confirmButton.setOnClickListener(this);
            this.secondaryButton.setOnClickListener(this);
            this.dividerView = view.findViewById(PayIds.divider_view);
            this.toolBar = (WalletToolBar) view.findViewById(PayIds.tool_bar);
            this.toolBar.setNavigationIcon(3859);
            this.toolBar.setNavigationContentDescription(getString(PayStrings.navigation_back_description));
            this.toolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CashierSignProcessFragment.this.onNavigationClick(view);
                }
            });
            this.discountLayout = (CashierDiscountLayout) view.findViewById(PayIds.discount_layout);
            this.discountLayout.setData(this.cashierInfo, this.tradeAmount);
            this.discountLayout.setFromOrderSuccess(true);
            this.discountLayout.setCouponLayoutDisable(true);
            this.discountLayout.hideBottomLineView();
            NavigationUtils.setNavBarColorWithFlag(getActivity(), getResources().getColor(PayColors.nav_bar_color));
            StatusBarUtils.adjustViewForStatusBar(view.findViewById(PayIds.status_bar_view));
            // Picks the first page: success when signing already succeeded; for queryType 3, a
            // page from the passed result; otherwise a new query.
            if (this.resultState == 1) {
                showSuccessResult();
                reportQueryResult("success");
            } else if (this.queryType == 3) {
                CashierSignQueryResult cashierSignQueryResult = this.queryResult;
                if (cashierSignQueryResult == null || cashierSignQueryResult.getData() == null) {
                    startQueryFlow();
                    reportResultPage();
                } else if ("closed".equals(this.queryResult.getData().getTradeStatus())) {
                    this.resultState = 0;
                    showFailedResult(this.queryResult);
                    reportQueryResult("fail");
                } else if ("pending".equals(this.queryResult.getData().getTradeStatus())) {
                    this.resultState = 3;
                    if ("0".equals(this.queryResult.getData().getSignStatus())) {
                        this.signStatusValid = false;
                    }
                    showPendingResult();
                    reportQueryResult("timeout");
                } else {
                    // A result with any other trade status still starts a query.
                    startQueryFlow();
                    reportResultPage();
                }
            } else {
                startQueryFlow();
                reportResultPage();
            }
            // Blur, accessibility and grid setup run after the first page is drawn, so the amount
            // description uses the text set by that page.
            initBlur();
            setupAccessibility();
            bindGridViews(view);
        }
    }

    /**
     * When the fragment is not visible, it returns true without handling anything; otherwise it
     * runs the back handling and returns false.
     */
    public boolean interceptBackPressed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14760, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!isVisible()) {
            return true;
        }
        handleBackAction();
        return false;
    }

    /**
     * The callback runs when confirm is pressed during a query for queryType other than 3.
     */
    public void setActionCallback(ActionCallback callback) {
        this.actionCallback = callback;
    }

    public void setCashierInfo(CashierInfo info) {
        this.cashierInfo = info;
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14748, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (view.getId() == PayIds.confirm_button) {
                reportButtonAction(getString(PayStrings.confirm_button_name));
                if (((long) this.resultState) == 2 && this.queryType != 3) {
                    if (this.queryType == 2 && this.retrySelected) {
                        Map<String, String> buildResultParams = buildResultParams();
                        buildResultParams.put("page_button_name", getString(PayStrings.requery_button_text));
                        DataReporter.trackTraceEventWithParams("667|002|01|033", (Map) buildResultParams, 1);
                    }
                    ActionCallback callback = this.actionCallback;
                    if (callback != null) {
                        callback.onAction();
                        return;
                    }
                    return;
                } else if (this.queryType != 2 || ((long) this.resultState) != 3) {
                    returnSignResult();
                    return;
                } else {
                    Map<String, String> buildResultParams2 = buildResultParams();
                    buildResultParams2.put("page_button_name", getString(PayStrings.complete_button_text));
                    DataReporter.trackTraceEventWithParams("680|001|01|033", (Map) buildResultParams2, 1);
                    returnSignResult();
                    return;
                }
            } else if (view.getId() == PayIds.secondary_button) {
                // Retry hides itself, restyles confirm as the requery button, starts a new query
                // (state 2), and reports two trace events.
                this.secondaryButton.setVisibility(View.GONE);
                this.confirmButton.setDrawType(3);
                this.confirmButton.setFillColor(ContextCompat.getColor(getActivity(), PayColors.warning_text_color));
                this.confirmButton.setTextColor(ContextCompat.getColor(getActivity(), PayColors.system_text_color));
                this.confirmButton.setText(getString(PayStrings.requery_button_text));
                startQueryFlow();
                this.retrySelected = true;
                Map<String, String> buildResultParams3 = buildResultParams();
                buildResultParams3.put("page_button_name", getString(PayStrings.retry_button_name));
                DataReporter.trackTraceEventWithParams("680|001|01|033", (Map) buildResultParams3, 1);
                DataReporter.trackTraceEventWithParams("667|001|02|033", (Map) buildResultParams(), 1);
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        if (!PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 14737, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            super.onConfigurationChanged(configuration);
            updateBanners(this.banners);
            applyNightTheme();
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14745, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
            this.paused = true;
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14744, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            if (isVisible() && this.paused) {
                if (this.resultState == 1) {
                    reportResultExposure();
                    reportBannerExposure();
                } else {
                    reportResultPage();
                }
            }
        }
    }

    @Override
    public void onAdBannerLoaded(AdBannerResponse adBannerResponse) {
        if (!PatchProxy.proxy(new Object[]{adBannerResponse}, this, changeQuickRedirect, false, 14758, new Class[]{AdBannerResponse.class}, Void.TYPE).isSupported && adBannerResponse != null && adBannerResponse.getBannerList() != null) {
            updateBanners(adBannerResponse.getBannerList());
        }
    }

    @Override
    public void onAdBannerShown(AdBannerResponse adBannerResponse) {
        if (!PatchProxy.proxy(new Object[]{adBannerResponse}, this, changeQuickRedirect, false, 14759, new Class[]{AdBannerResponse.class}, Void.TYPE).isSupported) {
            updateBanners((List<AdBannerInfo>) null);
        }
    }

    @Override
    public Fragment getAdFragment() {
        return this;
    }

    @Override
    public void onStart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14738, new Class[0], Void.TYPE).isSupported) {
            super.onStart();
            if (NavigationUtils.isGestureNavigationEnabled(getContext())) {
                NavigationUtils.setNavBarColorWithFlag(getActivity(), ResourcesCompat.getColor(getResources(), PayColors.nav_bar_color, null));
            }
        }
    }

    /**
     * Implemented by the host to act when confirm is pressed during a query.
     */
    public interface ActionCallback {
        void onAction();
    }
}
