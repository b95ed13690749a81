/*
 * Shows the recharge-failure result page and reports its analytics events. initViews copies the
 * source tag, order number and SDK payload from the fragment arguments into fields. bindViews sets
 * up the toolbar, the two text views and the bottom button, and both the back arrow and the button
 * leave through handleBackClick. Each analytics event takes its parameters from buildReportParams,
 * which reads those three fields and fixes "result" to "0". Every method except getLayoutId and
 * getPageName starts with a PatchProxy check that ends the method early when the proxy result is
 * marked supported.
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
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.bean.request.PaySdkData;
import com.vivo.wallet.pay.fragment.BaseCashierFragment;
import com.vivo.wallet.resources.utils.DarkModeUtils;

import java.util.HashMap;
import java.util.Map;

import analytics.DataReporter;

/**
 * 虚币充值失败结果页
 */
public class RaldaDorRechargeResultFailFragment extends BaseCashierFragment implements View.OnClickListener {
    /**
     * Passed into each PatchProxy.proxy call in this class; nothing in the class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private WalletToolBar toolBar;
    private TextView titleTextView;
    private TextView descTextView;
    private WalletButton button;

    /**
     * Only initViews sets these three fields. They stay null when there is no arguments bundle,
     * and buildReportParams then writes empty strings or "0" for them.
     */
    private String sourceFrom;
    private String orderNumber;
    private PaySdkData paySdkData;

    @Override
    public int getLayoutId() {
        return com.vivo.wallet.pay.PayResourceIds2.resId72;
    }

    @Override
    public void initViews() {
        // When the proxy result is supported, the rest of the method is skipped; the same guard
        // opens each method below that uses changeQuickRedirect.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15056, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle arguments = getArguments();
        // Without arguments the fragment still binds and reports, only with default parameter
        // values.
        if (arguments == null) return;
        sourceFrom = arguments.getString("argsKeySourceFrom");
        orderNumber = arguments.getString("argsKeyOrderNumber");
        paySdkData = arguments.getParcelable("argsKeyPaySdkData");
    }

    @Override
    public void bindViews(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 15057, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        toolBar = rootView.findViewById(PayResourceIds.toolBarId);
        toolBar.setTitle(getString(ResourceIds.resId2131822383));
        toolBar.setNavigationIcon(3859);
        toolBar.setNavigationContentDescription(getString(ResourceIds.resId2131821450));
        // The back arrow reports first, using a fixed string resource as the button name, and then
        // calls handleBackClick. The bottom button does these two steps in the opposite order.
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15066, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                String reportName = getString(ResourceIds.resId2131821955);
                reportButtonClick(reportName);
                handleBackClick();
            }
        });

        titleTextView = rootView.findViewById(PayResourceIds.titleTextViewId);
        // Each text view that updateColorTheme recolors later gets the same night-mode call here.
        DeviceInfo.setNightMode(titleTextView, DeviceInfo.featureFlagB);
        descTextView = rootView.findViewById(PayResourceIds.descTextViewId);
        DeviceInfo.setNightMode(descTextView, DeviceInfo.featureFlagB);

        button = rootView.findViewById(PayResourceIds.buttonId);
        // Only the button's inner text view gets the custom typeface; the button background is
        // recolored separately in updateColorTheme.
        button.getButtonTextView().setTypeface(FontUtils.getVivoTypefaceByWeight(FontUtils.weight80, FontUtils.index0));
        button.setOnClickListener(this);
    }

    @Override
    public String getPageName() {
        return "RaldaDorRechargeResultFail";
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15060, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the bottom button is handled here; any other view routed to this listener is
        // ignored.
        if (v.equals(button)) {
            // The button leaves first and then reports, with the button's current on-screen text
            // as button_name.
            handleBackClick();
            // 埋点上报
            String reportName = button.getButtonTextView().getText().toString();
            reportButtonClick(reportName);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 15058, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Runs after the super call so the theme check sees the new configuration.
        updateColorTheme();
    }

    private void updateColorTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15059, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The inherited isFullScreen flag is passed to isDarkModeChanged and flipped whenever that
        // call returns true, so it holds the state the next configuration change is compared with.
        // For example, flag false and a change detected: the flag becomes true and the views are
        // recolored once.
        boolean isDarkModeOpen = DarkModeUtils.isDarkModeChanged(getContext(), isFullScreen);
        if (isDarkModeOpen) {
            isFullScreen = !isFullScreen;
            // When no change is detected, no colors are touched.
            toolBar.applyBlackTheme();
            titleTextView.setTextColor(ContextCompat.getColor(getActivity(), ValueIds.colorPurple));
            descTextView.setTextColor(ContextCompat.getColor(getActivity(), ValueIds.dimenCornerLarge));
            button.setFillColor(ContextCompat.getColor(getActivity(), ValueIds.colorWarning));
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15061, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // An exposure event is sent only while the fragment is visible; resuming while hidden
        // sends nothing.
        if (!isHidden()) {
            reportPageExposure();
        }
    }

    private void reportPageExposure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15062, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DataReporter.trackTraceEventWithParams("584|001|02|033", buildReportParams(), 1);
    }

    private void reportButtonClick(String buttonName) {
        if (PatchProxy.proxy(new Object[]{buttonName}, this, changeQuickRedirect, false, 15063, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // buildReportParams returns a new map on each call, so adding button_name here never
        // reaches later exposure events.
        Map<String, String> map = buildReportParams();
        map.put("button_name", buttonName);
        DataReporter.trackTraceEventWithParams("584|002|01|033", map, 1);
    }

    private Map<String, String> buildReportParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15064, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // The map is built from null-safe values. With paySdkData null, "package" and
        // "vivopay_sdk_version" are empty strings and "is_vivopay_sdk" is "0".
        Map<String, String> map = new HashMap<>();
        map.put("package", paySdkData == null ? "" : paySdkData.mThirdAppName);
        map.put("vivopay_sdk_version", paySdkData == null ? "" : String.valueOf(paySdkData.mSdkVersion));
        // This is "1" only when paySdkData exists and its mIsFromSdk flag is true.
        map.put("is_vivopay_sdk", paySdkData == null || !paySdkData.mIsFromSdk ? "0" : "1");
        map.put("source_from", sourceFrom == null ? "" : sourceFrom);
        // "result" is fixed to "0" on this page; the success page sends "1" under the same event
        // codes.
        map.put("result", "0");
        map.put("orderid", orderNumber != null ? orderNumber : "");
        return map;
    }
}
