/*
 * Renders the cashier page where a user signs a payment agreement by picking a WeChat or Alipay
 * contract type, then hands the request to a presenter and reacts to its callbacks. Arguments and
 * a handler supplied through setHandler feed initViews, which builds the presenter. bindViews then
 * wires the views and the pay-type adapter. A click on the sign button goes through a
 * duplicate-order check, a selection check and an installed-app check before
 * SelvaNoFragmentPresenter.requestPayment runs, and the SignSubmitView callbacks show or hide the
 * loading dialog, launch the third-party app or toast the error. Almost every method first asks
 * PatchProxy whether changeQuickRedirect takes over the call and, if so, returns at once without
 * running its own body.
 */
package com.vivo.wallet.selvano.fragment;

import app.blur.BlurRatioListener;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DeviceTypeHelper;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.FontUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.base.utils.EdgeToEdgeUtils;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.base.utils.MultiWindowUtils;
import com.vivo.wallet.pay.DrawableIds;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.activity.CommonCashierActivity;
import com.vivo.wallet.pay.bean.request.PaySdkData;
import com.vivo.wallet.pay.fragment.BaseCashierFragment;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.base.utils.DisplayUtils;
import com.vivo.wallet.base.utils.PkgInstallUtils;
import com.vivo.wallet.resources.utils.DarkModeUtils;
import com.vivo.wallet.resources.utils.WG2CornerUtil;
import com.vivo.wallet.resources.utils.WalletBlurUtil;
import com.vivo.wallet.resources.utils.JumpUtils;
import com.vivo.wallet.resources.utils.RequestParamsUtil;
import com.vivo.wallet.selvano.adapter.CashierSelvaNoAdapter;
import com.vivo.wallet.selvano.bean.SelvaNoParams;
import com.vivo.wallet.selvano.bean.SelvaNoSubmitResult;
import com.vivo.wallet.selvano.bean.SelvaNoType;
import com.vivo.wallet.selvano.contract.SignSubmitView;
import com.vivo.wallet.selvano.contract.SignResultQueryService;
import com.vivo.widget.hover.scene.SingleScene;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import analytics.DataReporter;

import app.expiry.NotifyData;

import app.pay.item.PayDataReporter;

import error.SelvaNoInfo;

import app.selvano.SelvaNoFragmentPresenter;

import app.selvano.deduction.SelvaNoResultHelper;

/**
 * Implements SignSubmitView so the presenter it builds in initViews can report submit start,
 * finish, success and error back to this fragment; clicks on the close icon and the sign button
 * both arrive in onClick.
 */
public class CashierSignFragment extends BaseCashierFragment implements View.OnClickListener, SignSubmitView {

    /**
     * Redirect handle checked at the top of each method through PatchProxy; the anonymous
     * listeners below declare their own copy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "CashierSelvaNoFragment";
    /**
     * Key under which the chosen contract type's payment-way code goes into the confirm-click
     * event parameters.
     */
    private static final String SIGN_WAY = "sign_way";

    private ImageView payIconImage, closeImage, brandImage;
    private TextView titleText;
    private TextView subtitleText;
    private TextView hintText;
    private CashierSelvaNoAdapter payTypeAdapter;
    private LinearLayout bottomLayout;
    private TextView agreementText;
    private WalletButton signButton;
    /**
     * clickTime marks the sign click and is reset by reportSignClick, so durations reported later
     * are measured from that reset; resumeTime is the last onResume and gives the interval
     * reported with the click.
     */
    private long clickTime, resumeTime;
    /**
     * Supplied only through setHandler; initViews finishes the page when it is still null, so
     * setHandler must be called before the view setup runs.
     */
    private Handler handler;
    private SelvaNoParams signParams;
    private String agreementNo;
    private String appId;
    private LinearLayout agreementLayout;
    private View rootView;
    private RelativeLayout headerLayout;
    private NestedScrollLayout scrollLayout;
    private NestedScrollView contentScrollView;
    private WalletDivider topDivider;
    private WalletDivider bottomDivider;
    private View backgroundView;
    private TextView payWayText;

    /**
     * Init response from the arguments; it supplies the agreement number, agreement text, order
     * number and the list of pay types to show.
     */
    private SelvaNoInfo initResponse;
    private PaySdkData paySdkData;

    /**
     * Session id created on each sign-button click and attached to that click's events and to the
     * flow reports that follow.
     */
    private String payFlowId;

    // 用于埋点
    private long sdkClickTime;  // 外部应用进入到pay sdk的点击时间
    /**
     * Launch timestamps from the arguments, -1 when absent; onResume turns them into elapsed times
     * only when they are positive.
     */
    private long evokeTime;  // evoke cashier 的时间
    /**
     * Created in initViews with this fragment as its view; it sends the sign request and starts
     * the WeChat or Alipay flow.
     */
    private SelvaNoFragmentPresenter signController;
    /**
     * Also supplied through setHandler; onSubmitSuccess stamps its start time just before the
     * third-party app is launched.
     */
    private SelvaNoResultHelper signCallback;
    /**
     * Defaults to "0" and is replaced by the argument value when one is present; it is sent with
     * the resume event.
     */
    private String connectionType = "0";
    private boolean fromPageRecreate;
    /**
     * Read from the arguments and passed to both the adapter and the presenter.
     */
    protected int loadMarketNo;

    /**
     * 展示以xx/xx/xx方式支付
     * @param payWayTextView
     * @param selectedPayTypes
     */
    private void showPayWays(TextView payWayTextView, List<SelvaNoType> selectedPayTypes) {
        // Joins the names of the given types with "/" and drops the trailing slash, so names A and
        // B give "A/B/", then "A/B", which is placed into the format string. The list must not be
        // empty, because with no names deleteCharAt(-1) throws.
        if (PatchProxy.proxy(new Object[]{payWayTextView, selectedPayTypes}, this, changeQuickRedirect, false, 14669, new Class[]{TextView.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        StringBuilder paywaySb = new StringBuilder();
        for (SelvaNoType payType : selectedPayTypes) {
            paywaySb.append(payType.getPaymentWayName());
            paywaySb.append("/");
        }
        paywaySb.deleteCharAt(paywaySb.length() - 1);
        payWayTextView.setText(MessageFormat.format(getString(ResourceIds.selvaNoWayFormat), paywaySb.toString()));
    }

    public String getPayFlowId() {
        return payFlowId;
    }

    private boolean checkAppInstalled(SelvaNoType payType) {
        // Returns false after showing a toast and opening the store page when the app a contract
        // type needs is missing; any other payment-way code passes with true.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{payType}, this, changeQuickRedirect, false, 14685, new Class[]{SelvaNoType.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        if ("WECHAT_CONTRACT".equals(payType.getPaymentWayCode())) {
            // 微信签约校验微信是否安装
            IWXAPI wxapi = WXAPIFactory.createWXAPI(getActivity(), null);
            // The WeChat SDK's own installation check decides here, since its API object is
            // created with no app id.
            if (!wxapi.isWXAppInstalled()) {
                ToastUtils.showToast(getString(ResourceIds.wechatNotInstalledTip));
                PkgInstallUtils.jumpToAppStoreDetail(getActivity(), "com.tencent.mm");
                return false;
            }
        } else if ("ALIPAY_CONTRACT".equals(payType.getPaymentWayCode())) {
            // 支付宝签约校验支付宝是否安装
            int versionCode = JumpUtils.getVersionCode(getActivity(), "com.eg.android.AlipayGphone");
            // A version code of zero or below means the Alipay package was not found on the
            // device.
            if (versionCode <= 0) {
                ToastUtils.showToast(getString(ResourceIds.alipayNotInstalledTip));
                PkgInstallUtils.jumpToAppStoreDetail(getActivity(), "com.eg.android.AlipayGphone");
                return false;
            }
        }
        return true;
    }

    private void updateBrandImage() {
        // Acts only in large-font mode, where it switches the texts and margin and then the logo
        // to the large variant; in normal font the layout's own logo stays.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14673, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!FontSizeUtils.isLargeFont()) {
            return;
        }
        updateTextLayout();
        // 动态调整文字、logo
        brandImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), PayDrawableIds.brandLogoLarge));
    }

    private void setupBlurEffect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14674, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // 初始化模糊分割线效果
        scrollLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // Registered once per call of setupBlurEffect and removed on its first layout pass, so
            // each configuration change adds exactly one new listener.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14695, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                scrollLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Space left below the agreement card minus an 85-pixel allowance sets the blur
                // scroll range; for example, a 1200-high layout with the card at y 900 and 200
                // high gives 1200 - 900 - 200 - 85 = 15.
                int scrollHeight = (int) (scrollLayout.getHeight() - agreementLayout.getY()
                    - agreementLayout.getHeight() - 85.0F);
                // A short screen can make the result zero or negative, as with a 1000-high layout
                // and the same card, so it is clamped to 1 before being passed to the blur helper.
                if (scrollHeight <= 0) {
                    scrollHeight = 1;
                }
                WalletBlurUtil.bindNestedScrollBlur(headerLayout, backgroundView,
                    contentScrollView, scrollLayout, scrollHeight, new BlurRatioListener() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void setTopBlur(float blurRatio) {
                            if (PatchProxy.proxy(new Object[]{new Float(blurRatio)}, this, changeQuickRedirect, false, 14696, new Class[]{float.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // A ratio of 0 hides the top divider; any positive ratio shows it,
                            // with the ratio used as its alpha so the line fades in while content
                            // scrolls under the header.
                            topDivider.setVisibility(blurRatio > 0 ? View.VISIBLE : View.GONE);
                            topDivider.setAlpha(blurRatio);
                        }

                        @Override
                        public void setBottomBlur(float blurRatio) {
                            if (PatchProxy.proxy(new Object[]{new Float(blurRatio)}, this, changeQuickRedirect, false, 14697, new Class[]{float.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Bottom divider follows the same rule, driven by the bottom blur
                            // ratio.
                            bottomDivider.setVisibility(blurRatio > 0 ? View.VISIBLE : View.GONE);
                            bottomDivider.setAlpha(blurRatio);
                        }
                    });
            }
        });
    }

    private void updateBackground() {
        // Dark mode gets a flat color and light mode a drawable, so calling this again after a
        // theme switch replaces the earlier background.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14677, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (DarkModeUtils.isSystemDarkMode(getActivity())) {
            backgroundView.setBackgroundColor(ContextCompat.getColor(getActivity(), ValueIds.cashierBackgroundColor));
        } else {
            backgroundView.setBackground(ContextCompat.getDrawable(getActivity(), PayDrawableIds.cashierBackground));
        }
    }

    private void updateTheme() {
        // Re-reads every themed color and icon after a configuration change when the device
        // supports night mode; otherwise the views keep what they were given at bind time.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14676, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (DeviceInfo.isNightModeSupported()) {
            // 修改ui的颜色
            agreementLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), ValueIds.cardBackgroundColor));
            closeImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), PayDrawableIds.closeIcon));
            updateBackground();
            if (FontSizeUtils.isLargeFont()) {
                brandImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), PayDrawableIds.brandLogoLarge));
            } else {
                brandImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), PayDrawableIds.brandLogo));
            }

            agreementText.setTextColor(ContextCompat.getColor(getActivity(), ValueIds.agreementTextColor));
            payWayText.setTextColor(ContextCompat.getColor(getActivity(), ValueIds.payWayTextColor));
            titleText.setTextColor(ContextCompat.getColor(getActivity(), ValueIds.titleTextColor));
            subtitleText.setTextColor(ContextCompat.getColor(getActivity(), ValueIds.titleTextColor));
            hintText.setTextColor(ContextCompat.getColor(getActivity(), ValueIds.titleTextColor));
            signButton.setFillColor(ContextCompat.getColor(getActivity(), ValueIds.buttonFillColor));
            // Refreshes the rows so the adapter redraws them with the new theme.
            payTypeAdapter.notifyDataSetChanged();
            updateTextLayout();
        }
    }

    private void reportStatus(String status) {
        // Sends a cancel-style status for the current choice and sends nothing when no type is
        // selected, because the report needs its payment-way code.
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 14693, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SelvaNoType selvaNoType = payTypeAdapter.getSelectedPayType();
        if (selvaNoType == null) {
            return;
        }
        String payWayCode = selvaNoType.getPayWayCode();
        PayUtil.reportConfirmCancel("6", signParams.getAppId(), agreementNo, payWayCode, status);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14671, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // Only gesture navigation gets the nav bar tinted to the cashier background color.
        if (NavigationUtils.isGestureNavigationEnabled(getContext())) {
            NavigationUtils.setNavBarColorWithFlag(getActivity(), ResourcesCompat.getColor(getResources(), ValueIds.cashierBackgroundColor, null));
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14682, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Saved so the sign click can report how long the page was visible before the user tapped.
        this.resumeTime = System.currentTimeMillis();
        Map<String, String> params = PayDataReporter.createSignParamsMap(initResponse, signParams, paySdkData);
        // Elapsed times are reported only when backEnabled is set and the start time is positive,
        // otherwise "-1"; an SDK click at 1000 and a resume at 1450 gives "450".
        params.put("interval_time", backEnabled && sdkClickTime > 0 ?
            String.valueOf(resumeTime - sdkClickTime) : "-1");
        params.put("time", backEnabled && evokeTime > 0 ?
            String.valueOf(resumeTime - evokeTime) : "-1");
        params.put("connection_type", connectionType);
        DataReporter.trackTraceEventWithParams("665|001|02|033", params, 1);
        PayUtil.reportPaymentEvent("6", appId, agreementNo, paySdkData != null && paySdkData.mIsFromSdk, backEnabled,
            fromPageRecreate, backEnabled ? sdkClickTime : -1, backEnabled ? evokeTime : -1);
        // Clearing the flag makes later resumes report -1 for both times until backEnabled is set
        // again.
        backEnabled = false;
    }

    private void reportSignClick(SelvaNoType payType) {
        // Called only after a non-null selection is confirmed in onClick. It reports the time
        // since the click, then resets clickTime so the result report measures from this moment.
        if (PatchProxy.proxy(new Object[]{payType}, this, changeQuickRedirect, false, 14690, new Class[]{SelvaNoType.class}, Void.TYPE).isSupported) {
            return;
        }
        String thirdAppName = PayUtil.getThirdAppName(paySdkData);
        String sdkVersionName = PayUtil.getSdkVersion(paySdkData);
        String payType1 = payType.getPayWayCode();
        String cashierOrderNo = initResponse != null ? initResponse.getTradeOrderNo() : "";
        String merchantNo = signParams.getAppId();
        String payAgreementNo = initResponse != null ? initResponse.getAgreementNo() : "";
        long duration = System.currentTimeMillis() - clickTime;
        PayDataReporter.reportPayFlowResult(thirdAppName, sdkVersionName, payType1, cashierOrderNo, merchantNo,
            payAgreementNo, String.valueOf(duration), "6", 1, payFlowId);
        clickTime = System.currentTimeMillis();
    }

    private void reportSignSubmit(SelvaNoType payType) {
        // Tolerates a null type and a missing init response by reporting empty strings; it is sent
        // only when the presenter succeeds with a WeChat or Alipay code.
        if (PatchProxy.proxy(new Object[]{payType}, this, changeQuickRedirect, false, 14692, new Class[]{SelvaNoType.class}, Void.TYPE).isSupported) {
            return;
        }
        String thirdAppName = PayUtil.getThirdAppName(paySdkData);
        String sdkVersionName = PayUtil.getSdkVersion(paySdkData);
        String payType1 = payType != null ? payType.getPayWayCode() : "";
        String cashierOrderNo = initResponse != null ? initResponse.getTradeOrderNo() : "";
        String merchantNo = signParams.getAppId();
        String payAgreementNo = initResponse != null ? initResponse.getAgreementNo() : "";
        PayDataReporter.reportDirectPay(thirdAppName, sdkVersionName, payType1, cashierOrderNo, merchantNo,
            payAgreementNo, "6", 1, false, payFlowId);
    }

    private void reportSignResult(SelvaNoType payType, String errorCode, String errorDesc, String bizSucFlag) {
        // Reports a finished sign attempt, with bizSucFlag "1" from onSubmitSuccess or "0" from
        // onError; the duration runs from the clickTime reset in reportSignClick.
        if (PatchProxy.proxy(new Object[]{payType, errorCode, errorDesc, bizSucFlag}, this, changeQuickRedirect, false, 14691, new Class[]{SelvaNoType.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        String thirdAppName = PayUtil.getThirdAppName(paySdkData);
        String sdkVersionName = PayUtil.getSdkVersion(paySdkData);
        String payType1 = payType != null ? payType.getPayWayCode() : "";
        String cashierOrderNo = initResponse != null ? initResponse.getTradeOrderNo() : "";
        String merchantNo = signParams.getAppId();
        String payAgreementNo = initResponse != null ? initResponse.getAgreementNo() : "";
        long duration = System.currentTimeMillis() - clickTime;
        PayDataReporter.reportPayFlowFull(thirdAppName, sdkVersionName, payType1, cashierOrderNo, merchantNo,
            errorCode, errorDesc, bizSucFlag, payAgreementNo, String.valueOf(duration), "6", 1, payFlowId);
    }

    private void refreshIcons() {

        // Requires payTypeAdapter and the text and agreement views, which is why bindViews calls
        // it only after building the adapter.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14672, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateTextLayout();
        payIconImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), FontSizeUtils.isLargeFont() ? PayDrawableIds.payIconLarge : PayDrawableIds.payIcon));
        payTypeAdapter.notifyDataSetChanged();
    }

    private void updateTextLayout() {
        // Changes texts and the agreement card's top margin only in large-font mode, choosing pad
        // resources when the screen counts as a pad; in normal font it just reapplies the current
        // params.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean isLargeFont = FontSizeUtils.isLargeFont();

        // The cast holds only while the agreement card sits inside a LinearLayout in the layout
        // file.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) agreementLayout.getLayoutParams();

        if (!DeviceTypeHelper.isScreenAsPadDevice(getActivity())) {
            if (isLargeFont) {
                titleText.setText(getString(ResourceIds.signTitleLargeFont));
                subtitleText.setText(getString(ResourceIds.signSubtitleLargeFont));
                hintText.setText(getString(ResourceIds.signHintLargeFont));
                layoutParams.topMargin = getResources().getDimensionPixelOffset(DrawableIds.agreementTopMargin);
            }
        } else {
            if (isLargeFont) {
                titleText.setText(getString(ResourceIds.signTitleLargeFontPad));
                subtitleText.setText(getString(ResourceIds.signSubtitleLargeFontPad));
                hintText.setText(getString(ResourceIds.signHintLargeFontPad));
                layoutParams.topMargin = getResources().getDimensionPixelOffset(DrawableIds.agreementTopMarginPad);
            }
        }
        agreementLayout.setLayoutParams(layoutParams);
    }

    private void adjustLayoutForTablet(View rootView) {
        // Applies wider tablet spacing only on a tablet that is neither in multi-window nor split
        // screen, so folded or split screens keep the phone layout.
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 14675, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = getActivity();
        // A detached fragment has no activity, and every step below needs one.
        if (activity == null) {  // just in case
            return;
        }

        // 适配折叠屏
        if (DeviceTypeHelper.isTabletDevice()
            && !activity.isInMultiWindowMode()
            && !MultiWindowUtils.isSplitScreenActivity(activity)) {
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
            relativeParams.height = getResources().getDimensionPixelSize(DrawableIds.headerHeightTablet);
            headerLayout.setLayoutParams(relativeParams);

            relativeParams = (RelativeLayout.LayoutParams) payIconImage.getLayoutParams();
            relativeParams.bottomMargin = getResources().getDimensionPixelSize(DrawableIds.payIconBottomMarginTablet);
            payIconImage.setLayoutParams(relativeParams);

            ViewGroup.LayoutParams payWayParams = payWayText.getLayoutParams();
            payWayParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            payWayText.setLayoutParams(payWayParams);
            payWayText.setMaxWidth(DisplayUtils.dpToPx(getContext(), 300.0F));
            LinearLayout layout1 = rootView.findViewById(PayResourceIds.layout1Id);
            LinearLayout layout2 = rootView.findViewById(PayResourceIds.layout2Id);
            LinearLayout layout3 = rootView.findViewById(PayResourceIds.layout3Id);
            ViewGroup.LayoutParams layoutParams1 = layout1.getLayoutParams();
            ViewGroup.LayoutParams layoutParams2 = layout2.getLayoutParams();
            ViewGroup.LayoutParams layoutParams3 = layout3.getLayoutParams();
            // Weight 0 plus wrap_content makes each of the three rows size to its content instead
            // of sharing the width, and the middle row also gets 46 dp side margins.
            if (layoutParams1 instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParams1).weight = 0f;
                layoutParams1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            if (layoutParams2 instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParams2).weight = 0f;
                layoutParams2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                ((LinearLayout.LayoutParams) layoutParams2).leftMargin = DisplayUtils.dpToPx(activity, 46F);
                ((LinearLayout.LayoutParams) layoutParams2).rightMargin = DisplayUtils.dpToPx(activity, 46F);
            }
            if (layoutParams3 instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParams3).weight = 0f;
                layoutParams3.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            // Centers the shrunken rows horizontally and relayouts the bar so the new params take
            // effect.
            bottomLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            bottomLayout.requestLayout();
            // Assumes the host is CommonCashierActivity; any other host makes this cast throw.
            CommonCashierActivity commonCashierActivity = (CommonCashierActivity) getActivity();
            commonCashierActivity.getHoverEffect().addHoverTarget(closeImage, new SingleScene(),
                38, 38, 8);
        }
    }

    @Override
    public int getLayoutId() {

        return PayResourceIds2.cashierSignLayout;
    }

    @Override
    public void initViews() {
        // Reads the launch data from the arguments, logging and continuing if reading fails, and
        // builds the presenter once the required data is present.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14667, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Bundle arguments = getArguments();
            if (arguments != null) {
                signParams = arguments.getParcelable("com.vivo.wallet.ikey.SIGN_PAY_CASHIER_PARAMS_KEY");
                initResponse = arguments.getParcelable("com.vivo.wallet.ikey.SIGN_PAY_CASHIER_INIT_RESPONSE_KEY");
                paySdkData = arguments.getParcelable("com.vivo.wallet.ikey.SIGN_PAY_PAYSDK_PARAMS_KEY");
                connectionType = arguments.getString("cashier_connection_type", "0");
                sdkClickTime = arguments.getLong("com.vivo.wallet.ikey.SDK_CLICK_TIME_KEY", -1L);
                evokeTime = arguments.getLong("evokeCashierTime", -1L);
                fromPageRecreate = arguments.getBoolean("isFromPageRecreate");
                loadMarketNo = arguments.getInt("loadMarketNo");
            }
        } catch (Exception e) {
            LogUtils2.logError(TAG, "initData:", e);
        }

        // Without the sign params, the init response or the handler from setHandler the page
        // cannot work, so it closes itself and skips presenter creation.
        if (signParams == null || initResponse == null || handler == null) {
            finish();
            return;
        }

        appId = signParams.getAppId();
        agreementNo = initResponse.getAgreementNo();
        signController = new SelvaNoFragmentPresenter(this, getActivity(), "CashierSignActivity", handler, signParams, initResponse, signCallback,
            "6", agreementNo, paySdkData != null && paySdkData.mIsFromSdk, loadMarketNo);
    }

    @Override
    public void bindViews(View rootView) {
        // Same guard as initViews: when that call closed the page, the views are left unbound.
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 14668, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // 添加空值检查
        if (signParams == null || initResponse == null || handler == null) {
            return;
        }

        EdgeToEdgeUtils.enableEdgeToEdge(getActivity(), rootView);
        this.rootView = rootView;
        headerLayout = rootView.findViewById(PayResourceIds.relativeLayoutId);
        // Header height is adjusted through the base class's helper right after lookup, before the
        // blur setup reads its size.
        adjustViewHeight(getContext(), headerLayout);

        scrollLayout = rootView.findViewById(PayResourceIds.nestedScrollLayoutId);

        contentScrollView = rootView.findViewById(PayResourceIds.nestedScrollViewId);
        topDivider = rootView.findViewById(PayResourceIds.dividerTopId);
        bottomDivider = rootView.findViewById(PayResourceIds.dividerBottomId);

        signButton = rootView.findViewById(PayResourceIds.payButtonId);
        signButton.getButtonTextView().setTypeface(FontUtils.getVivoTypefaceByWeight(FontUtils.weight80,
            FontUtils.index0));
        signButton.setOnClickListener(this);
        backgroundView = rootView.findViewById(PayResourceIds.backgroundViewId);
        payIconImage = rootView.findViewById(PayResourceIds.payIconId);
        titleText = rootView.findViewById(PayResourceIds.titleTextId);
        subtitleText = rootView.findViewById(PayResourceIds.subtitleTextId);
        hintText = rootView.findViewById(PayResourceIds.hintTextId);
        DeviceInfo.setNightMode(titleText, DeviceInfo.featureFlagB);
        DeviceInfo.setNightMode(subtitleText, DeviceInfo.featureFlagB);
        DeviceInfo.setNightMode(hintText, DeviceInfo.featureFlagB);

        bottomLayout = rootView.findViewById(PayResourceIds.headerLayoutId);

        agreementText = rootView.findViewById(PayResourceIds.agreementTextId);
        String agreementStr = initResponse.getAgreementDesc();
        agreementText.setText(TextUtils.isEmpty(agreementStr) ? getString(ResourceIds.defaultAgreementDesc)
            : agreementStr);
        DeviceInfo.setNightMode(agreementText, DeviceInfo.featureFlagB);
        closeImage = rootView.findViewById(PayResourceIds.closeImageId);
        closeImage.setOnClickListener(this);
        closeImage.setOnTouchListener(touchListener);
        brandImage = rootView.findViewById(PayResourceIds.brandImageId);
        // On ROM versions below 14 the logo loses its start-of rule and is centered in the header.
        if (VRomVersionUtils.getCurrentRomVersion() < 14.0F) {
            // 低版本系统上 logo 水平居中
            RelativeLayout.LayoutParams brandLp = (RelativeLayout.LayoutParams) brandImage.getLayoutParams();
            brandLp.removeRule(RelativeLayout.START_OF);
            brandLp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            brandImage.setLayoutParams(brandLp);
        }

        AccessibilityUtils.setCustomClassName(brandImage, View.class.getName());
        agreementLayout = rootView.findViewById(PayResourceIds.bottomLayoutId);
        WG2CornerUtil.setViewsOutlineDefaultRadius(agreementLayout);
        RecyclerView payTypeList = rootView.findViewById(PayResourceIds.payTypeListId);
        payTypeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        payWayText = rootView.findViewById(PayResourceIds.payWayTextId);
        DeviceInfo.setNightMode(payWayText, DeviceInfo.featureFlagB);
        // Pay-way text and the adapter are built from the same list of pay types shown in the init
        // response.
        showPayWays(payWayText, initResponse.getShowPayTypes());

        payTypeAdapter = new CashierSelvaNoAdapter(getActivity(), loadMarketNo);
        payTypeAdapter.setPayTypes(initResponse.getShowPayTypes());
        payTypeAdapter.setPayTypeSelectListener(new CashierSelvaNoAdapter.PayTypeSelectListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPayTypeSelected(SelvaNoType payType, boolean change) {
                // Sends the selection event only when change is false.
                if (PatchProxy.proxy(new Object[]{payType, new Byte(change ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14694, new Class[]{SelvaNoType.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!change) {
                    Map<String, String> params = PayDataReporter.createSignParamsMap(initResponse, signParams, paySdkData);
                    params.put("sign_way", payType != null ? payType.getPaymentWayCode() : "");
                    DataReporter.trackTraceEventWithParams("665|002|01|033", params, 1);
                }
            }
        });
        payTypeList.setAdapter(payTypeAdapter);
        StatusBarUtils.adjustViewForStatusBar(rootView.findViewById(PayResourceIds.statusBarViewId));
        // Order matters below: refreshIcons and the tablet pass need the adapter and every view
        // looked up above, and setupBlurEffect comes last because it measures the final layout.
        refreshIcons();

        // 适配折叠屏
        adjustLayoutForTablet(rootView);
        updateBackground();
        updateBrandImage();
        // 高斯模糊处理
        setupBlurEffect();
    }

    @Override
    public void onClick(View v) {
        // The fast double-click guard drops repeat taps, so the sign request is not sent twice.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14679, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DoubleClickHelper.isFastDoubleClick()) {
            LogUtils2.logInfo(TAG, "click double");
            return;
        }
        if (v.getId() == PayResourceIds.closeImageId) {
            // Close does not finish the page; it asks the host to show the give-up dialog.
            sendNotify("showGiveUpDialog");
        } else if (v.getId() == PayResourceIds.payButtonId) {
            // Each tap starts a new flow: fresh click time and session id, used by the reports
            // that follow.
            clickTime = System.currentTimeMillis();
            payFlowId = RequestParamsUtil.getSessionId();
            SignResultQueryService queryService = (SignResultQueryService) ARouter.getInstance().build("/pay/SignResultQueryService").navigation();
            String signAgreementNo = initResponse.getAgreementNo();
            SelvaNoType selectPayType = payTypeAdapter.getSelectedPayType();
            if (selectPayType != null) {
                Map<String, String> params = PayDataReporter.createSignParamsMap(initResponse, signParams, paySdkData);
                params.put(SIGN_WAY, selectPayType.getPaymentWayCode());
                params.put("pay_method", selectPayType.getPaymentWayCode());
                params.put("interval_time", String.valueOf(System.currentTimeMillis() - resumeTime));
                params.put("pay_flowid", payFlowId);
                DataReporter.trackTraceEventWithParams("665|003|01|033", params, 1);
                // Click events are sent only when a type is selected, but the order check below
                // runs either way.
                PayUtil.reportConfirmClick("6", appId, agreementNo, selectPayType.getPayWayCode(), resumeTime);
            }

            // 先查询交易是否存在
            if (queryService != null && queryService.isTradeOrder(signAgreementNo)) {
                // An agreement that already has a trade order skips signing and moves to the
                // processing page, even before checking the selection.
                dispatchNotify(new NotifyData("toProcessFragment"));
                reportStatus("inQuery");
                return;
            }
            // Without a selected contract type, the user gets a tip and no request is sent.
            if (selectPayType == null) {
                // 如果未选签约方式，提示并返回
                ToastUtils.showToastRes(ResourceIds.selectSignWayTip);
                return;
            }

            // 微信或支付宝未安装则不发起签约支付
            if (!checkAppInstalled(selectPayType)) {
                // 微信或支付宝未安装
                LogUtils2.logInfo(TAG, "wetchat or alipay is not installed");
                reportStatus("apkUninstall");
                return;
            }
            // 上报 sign 的 flowId
            reportSignClick(selectPayType);
            // Reports the click first, because that call resets clickTime, which the later result
            // report measures from.
            signController.requestPayment(selectPayType, signParams.getAppId());
        }
    }

    @Override
    public void onSubmitStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14680, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Presenter callback at request start: the host shows a loading dialog.
        dispatchNotify(new NotifyData("showDialog", getString(ResourceIds.loadingTip)));
    }

    @Override
    public void onSubmitFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14681, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closes the loading dialog that onSubmitStart opened.
        dispatchNotify(new NotifyData("hideDialog"));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 14670, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Re-applies font-size icons and texts, then the theme, then a new blur listener, since
        // the earlier one removed itself after its first layout.
        refreshIcons();
        // 夜间模式更新
        updateTheme();
        // 模糊效果更新
        setupBlurEffect();
    }

    @Override
    public void onSubmitSuccess(String payWayCode, String cashierParams, SelvaNoSubmitResult submitResult, boolean isContinueQueryOrder) {
        if (PatchProxy.proxy(new Object[]{payWayCode, cashierParams, submitResult, new Byte(isContinueQueryOrder ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14684, new Class[]{String.class, String.class, SelvaNoSubmitResult.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Success is reported for every payment-way code, but only the two contract codes below
        // launch a third-party app.
        reportSignResult(payTypeAdapter.getSelectedPayType(), "", "", "1");
        String thirdAppName = paySdkData != null ? paySdkData.mThirdAppName : "";
        if ("WECHAT_CONTRACT".equals(payWayCode)) {
            // Start time and submit report are set just before WeChat is launched, so timing
            // starts at the hand-off.
            signCallback.setStartTime(System.currentTimeMillis());
            reportSignSubmit(payTypeAdapter.getSelectedPayType());
            // 调起微信签约支付
            signController.handleWechatPay(cashierParams, thirdAppName, submitResult);
        } else if ("ALIPAY_CONTRACT".equals(payWayCode)) {
            // Alipay path mirrors WeChat and also passes whether the order query should continue.
            signCallback.setStartTime(System.currentTimeMillis());
            reportSignSubmit(payTypeAdapter.getSelectedPayType());
            // 调起支付宝签约支付
            signController.startAliPaySign(getActivity(), cashierParams, thirdAppName,
                submitResult, isContinueQueryOrder);
        }
    }

    public void hideFromAccessibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14688, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Safe before bindViews, because a null rootView is skipped.
        if (rootView != null) {
            rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    public SelvaNoType getCurrentPayType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14686, new Class[0], SelvaNoType.class);
        if (proxyResult.isSupported) {
            return (SelvaNoType) proxyResult.result;
        }

        // Needs bindViews to have run, since payTypeAdapter is null until then.
        return payTypeAdapter.getSelectedPayType();
    }

    public void refreshPayTypes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14689, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skips the refresh before the adapter exists or when it has no rows.
        if (payTypeAdapter != null && payTypeAdapter.getItemCount() > 0) {
            payTypeAdapter.notifyDataSetChanged();
        }
    }

    public void setHandler(Handler h, SelvaNoResultHelper callback) {
        // Must be called before initViews; a null handler there closes the page, and callback is
        // passed to the presenter.
        this.handler = h;
        signCallback = callback;
    }

    public void showForAccessibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14687, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (rootView != null) {
            rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    @Override
    public void onError(String errorCode, String errorDesc) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorDesc}, this, changeQuickRedirect, false, 14683, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Error code "9999" is not reported; other errors are reported with "10000" standing in
        // for an empty code and a fixed network text for an empty description.
        if (!"9999".equals(errorCode)) {
            String reportDesc = TextUtils.isEmpty(errorDesc) ? "网络异常" : errorDesc;
            reportSignResult(payTypeAdapter.getSelectedPayType(), TextUtils.isEmpty(errorCode) ? "10000" : errorCode,
                reportDesc, "0");
        }
        // User-facing toast uses the localized network-error string when the description is empty,
        // independent of the text sent in the report.
        errorDesc = TextUtils.isEmpty(errorDesc) ? getResources().getString(ResourceIds.networkErrorTip) :
            errorDesc;
        ToastUtils.showToast(errorDesc);
    }
}
