/*
 * Shows the recharge-success result page with the recharged amount, the paid amount and the
 * remaining balance. initViews reads three integer amounts, each defaulting to -1, plus the source
 * tag, order number and SDK payload from the arguments, and calls finish() if any amount is
 * negative. bindViews passes each amount through RaldaDorUtil.formatAmount into the visible text
 * and the accessibility descriptions, and sets up the toolbar and the bottom button. Both exits
 * call handleBackClick and then report a click. Exposure is reported on resume while the page is
 * visible. Every report map has "result" set to "1" and "amount" set to the raw payAmount.
 */
package com.vivo.wallet.raldador.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.FontUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.bean.request.PaySdkData;
import com.vivo.wallet.pay.fragment.BaseCashierFragment;
import com.vivo.wallet.resources.component.CusTypefaceTextView;
import com.vivo.wallet.resources.utils.DarkModeUtils;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import analytics.DataReporter;

import raldador.RaldaDorUtil;

/**
 * 虚币充值成功结果页
 */
public class RaldaDorRechargeResultSuccessFragment extends BaseCashierFragment implements View.OnClickListener {
    /**
     * Passed into each PatchProxy.proxy call in this class; nothing in the class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private WalletToolBar toolBar;
    private TextView titleTextView;
    private TextView rechargeAmountView;
    private CusTypefaceTextView payAmountView;
    private TextView labelView;
    private TextView balanceView;
    private WalletButton button;

    /**
     * These amounts are -1 when their key is missing from a present bundle. They stay 0 when there
     * is no bundle at all, because initViews returns before reading them.
     */
    private int balance;
    private int payAmount;
    private int rechargeAmount;
    private String sourceFrom;
    private String orderNumber;
    private PaySdkData paySdkData;

    @Override
    public int getLayoutId() {
        return com.vivo.wallet.pay.PayResourceIds2.resId73;
    }

    @Override
    public void initViews() {
        // When the proxy result is supported, the method body is skipped; each guarded method
        // below follows the same pattern.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15067, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle arguments = getArguments();
        // With a null bundle the validity check below never runs, so the page binds with all three
        // amounts at 0.
        if (arguments == null) return;
        balance = arguments.getInt("argsKeyBalance", -1);
        payAmount = arguments.getInt("argsKeyPayAmount", -1);
        rechargeAmount = arguments.getInt("argsKeyRechargeAmount", -1);
        sourceFrom = arguments.getString("argsKeySourceFrom");
        orderNumber = arguments.getString("argsKeyOrderNumber");
        paySdkData = arguments.getParcelable("argsKeyPaySdkData");

        // Zero passes this check; only the -1 default or another negative value triggers logging
        // and finish(). No other step in this method follows finish().
        if (balance < 0 || payAmount < 0 || rechargeAmount < 0) {
            LogUtils2.logError("RaldaDorRechargeResultSucc", "参数异常");
            finish();
        }
    }

    @Override
    public void bindViews(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 15068, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        toolBar = rootView.findViewById(PayResourceIds.toolBarId);
        // On this page the toolbar gets the black theme at bind time, before any configuration
        // change.
        toolBar.applyBlackTheme();
        toolBar.setTitle(getString(ResourceIds.resId2131822383));
        toolBar.setNavigationIcon(3859);
        toolBar.setNavigationContentDescription(getString(ResourceIds.resId2131821372));
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15077, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The back arrow leaves first and then reports, using a fixed string resource as
                // the button name.
                handleBackClick();
                String reportName = getString(ResourceIds.resId2131821954);
                reportButtonClick(reportName);
            }
        });

        titleTextView = rootView.findViewById(PayResourceIds.successTitleTextViewId);
        DeviceInfo.setNightMode(titleTextView, DeviceInfo.featureFlagB);

        rechargeAmountView = rootView.findViewById(PayResourceIds.rechargeAmountViewId);
        DeviceInfo.setNightMode(rechargeAmountView, DeviceInfo.featureFlagB);
        // The integer is converted to a string, formatted, and inserted as the argument of a
        // MessageFormat pattern from resources. The visible text and the content description use
        // two different patterns. MessageFormat treats single quotes in a pattern as quoting, so a
        // pattern needs doubled quotes to show one.
        rechargeAmountView.setText(MessageFormat.format(getString(ResourceIds.resId2131822369), RaldaDorUtil.formatAmount(String.valueOf(rechargeAmount))));
        rechargeAmountView.setContentDescription(MessageFormat.format(getString(ResourceIds.resId2131822370), RaldaDorUtil.formatAmount(String.valueOf(rechargeAmount))));
        payAmountView = rootView.findViewById(PayResourceIds.payAmountViewId);
        DeviceInfo.setNightMode(payAmountView, DeviceInfo.featureFlagB);
        // Unlike the other two amounts, the paid amount is shown as the bare formatted value with
        // no pattern.
        payAmountView.setText(RaldaDorUtil.formatAmount(String.valueOf(payAmount)));
        // The description is built by appending a string resource to the text already set, so it
        // must come after setText.
        payAmountView.setContentDescription(payAmountView.getText().toString() + getString(ResourceIds.resId2131821375));

        labelView = rootView.findViewById(PayResourceIds.labelViewId);
        DeviceInfo.setNightMode(labelView, DeviceInfo.featureFlagB);

        balanceView = rootView.findViewById(PayResourceIds.balanceViewId);
        DeviceInfo.setNightMode(balanceView, DeviceInfo.featureFlagB);
        // The balance follows the same format-then-insert path as the recharge amount, again with
        // separate visible and spoken patterns.
        balanceView.setText(MessageFormat.format(getString(ResourceIds.resId2131822346), RaldaDorUtil.formatAmount(String.valueOf(balance))));
        balanceView.setContentDescription(MessageFormat.format(getString(ResourceIds.resId2131822347), RaldaDorUtil.formatAmount(String.valueOf(balance))));
        button = rootView.findViewById(PayResourceIds.buttonId);
        button.getButtonTextView().setTypeface(FontUtils.getVivoTypefaceByWeight(FontUtils.weight80, FontUtils.index0));
        button.setOnClickListener(this);
    }

    @Override
    public String getPageName() {
        return "RaldaDorRechargeResultSucc";
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15071, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the bottom button is handled: it leaves first, then reports its current on-screen
        // text as button_name.
        if (v.equals(button)) {
            handleBackClick();
            // 埋点上报
            String reportName = button.getButtonTextView().getText().toString();
            reportButtonClick(reportName);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 15069, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        updateColorTheme();
    }

    private void updateColorTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The inherited isFullScreen flag is flipped each time isDarkModeChanged returns true, so
        // it holds the state the next check is compared with.
        boolean isDarkModeOpen = DarkModeUtils.isDarkModeChanged(getContext(), isFullScreen);
        if (isDarkModeOpen) {
            isFullScreen = !isFullScreen;
            // The toolbar, all five text views and the button fill are recolored together, and
            // only when a change is detected.
            toolBar.applyBlackTheme();
            titleTextView.setTextColor(ContextCompat.getColor(getActivity(), ValueIds.colorDisabled));
            rechargeAmountView.setTextColor(ContextCompat.getColor(getActivity(), ValueIds.dimenMarginSmall));
            payAmountView.setTextColor(ContextCompat.getColor(getActivity(), ValueIds.colorMask));
            labelView.setTextColor(ContextCompat.getColor(getActivity(), ValueIds.dimenCornerLarge));
            balanceView.setTextColor(ContextCompat.getColor(getActivity(), ValueIds.dimenCornerLarge));
            button.setFillColor(ContextCompat.getColor(getActivity(), ValueIds.colorWarning));
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // An exposure event is sent only while the fragment is visible.
        if (!isHidden()) {
            reportPageExposure();
        }
    }

    private void reportPageExposure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15073, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DataReporter.trackTraceEventWithParams("584|001|02|033", buildReportParams(), 1);
    }

    private void reportButtonClick(String buttonName) {
        if (PatchProxy.proxy(new Object[]{buttonName}, this, changeQuickRedirect, false, 15074, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // buildReportParams returns a new map on each call, so button_name is added only to this
        // click event.
        Map<String, String> map = buildReportParams();
        map.put("button_name", buttonName);
        DataReporter.trackTraceEventWithParams("584|002|01|033", map, 1);
    }

    private Map<String, String> buildReportParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15075, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, String> map = new HashMap<>();
        // With paySdkData null, "package" and "vivopay_sdk_version" are empty strings and
        // "is_vivopay_sdk" is "0".
        map.put("package", paySdkData == null ? "" : paySdkData.mThirdAppName);
        map.put("vivopay_sdk_version", paySdkData == null ? "" : String.valueOf(paySdkData.mSdkVersion));
        map.put("is_vivopay_sdk", paySdkData != null && paySdkData.mIsFromSdk ? "1" : "0");
        map.put("source_from", sourceFrom == null ? "" : sourceFrom);
        // This "1" separates success events from failure events, which share the same event codes
        // but send "0".
        map.put("result", "1");
        map.put("orderid", orderNumber != null ? orderNumber : "");
        // The raw integer is sent, not the formatAmount output; for example, payAmount 600 is sent
        // as "600".
        map.put("amount", String.valueOf(payAmount));
        return map;
    }

}
