/*
 * Shows an entry screen for adding a bank card. onViewCreated binds the views, records the current
 * dark-mode state, warns with a settings dialog when there is no connected network, fills nfcState
 * and hasBindBankCard and reports a page event. A tap on the bind-card layout is filtered against
 * rapid repeats, then routes to the bind-card activity carrying those stored values, which is why
 * they must be set before any click. onConfigurationChanged re-applies the themed background when
 * dark mode flips. Every method first defers to PatchProxy and skips its body when the proxy
 * reports isSupported.
 */
package com.vivo.wallet.bankcard.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.bankcard.utils.BankcardReportUtils;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.FontUtils;
import com.vivo.wallet.resources.utils.DarkModeUtils;
import com.vivo.wallet.resources.utils.ViewStyleUtils;
import com.vivo.wallet.resources.utils.WindowUtils;

import java.util.HashMap;
import java.util.Map;

import resources.DrawableResourceIds;
import app.bankcard.resources.ViewResourceIds;
import app.bankcard.resources.StringResourceIds;
import resources.LayoutResourceIds;

import animation5.ViewPressUtils;
import animation5.WidgetStyleUtils;

import analytics.DataReporter;

public class AddBankCardFragment extends Fragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RelativeLayout bindCardLayout;
    /**
     * Taken from the fragment arguments in onViewCreated: an empty string when there are no
     * arguments, and null when the bundle lacks the key.
     */
    private String hasBindBankCard;
    /**
     * Holds the dark-mode state the views were last styled for; updateNightMode compares against
     * it and flips it.
     */
    private boolean isNightMode;
    /**
     * Starts empty and becomes "1" when DeviceInfo.isEseSupported() is true, otherwise "2"; both
     * reported events send it as is_nfc.
     */
    private String nfcState = "";
    private TextView statusText;
    private RelativeLayout themeLayout;

    private void navigateToBindCard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 422, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The click event carries the NFC state and a fixed button type, then the route forwards
        // hasBindBankCard unchanged to the bind-card activity.
        Map<String, String> reportMap = new HashMap<>();
        reportMap.put("is_nfc", this.nfcState);
        reportMap.put("button_type", "17");
        DataReporter.trackTraceEventWithParams("189|002|01|033", reportMap, 2);
        ARouter.getInstance().build("/bankcard/bindcard_activity").withInt("BindCardSourceKey", 1).withString("has_bind_bank_card", this.hasBindBankCard).withString("scene_external_use_pay_sdk", "1").navigation();
    }

    private void checkNetworkConnection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the host activity, which is present because this runs from onViewCreated. A null
        // active network or one that is not connected shows the dialog; otherwise nothing happens.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getActivity().getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            VAlertDialog dialog = new VAlertDialogBuilder(getActivity(), -2).setTitle(StringResourceIds.networkErrorTitle).setMessage(StringResourceIds.networkErrorMessage).setPositiveButton(StringResourceIds.goSettingsButton, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialog2, int which) {
                    if (PatchProxy.proxy(new Object[]{dialog2,new Integer(which)}, this, changeQuickRedirect, false, 427, new Class[]{DialogInterface.class,Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The activity is re-read when the button is pressed, because the fragment may
                    // have been detached since the dialog opened; a null or finishing activity
                    // skips opening wireless settings.
                    Activity activity = AddBankCardFragment.this.getActivity();
                    if (!(activity == null || activity.isFinishing())) {
                        activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                    }
                }
            }).setNegativeButton(StringResourceIds.cancelButton, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialog2, int which) {
                    if (PatchProxy.proxy(new Object[]{dialog2,new Integer(which)}, this, changeQuickRedirect, false, 426, new Class[]{DialogInterface.class,Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialog2.cancel();
                }
            }).create();
            dialog.show();
            WidgetStyleUtils.applyPositiveButtonStyle(dialog);
        }
    }

    private void initAccessibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 418, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Makes accessibility services announce the layout as a button, since it is a clickable
        // RelativeLayout.
        AccessibilityUtils.setCustomClassName(this.bindCardLayout, Button.class.getName());
    }

    private void updateNightMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The utility compares the current mode with the stored flag. For example, a stored false
        // with the system now dark flips the flag to true and reloads the drawable so it resolves
        // for the dark theme.
        if (DarkModeUtils.isDarkModeChanged(getActivity(), this.isNightMode)) {
            this.isNightMode = !this.isNightMode;
            this.themeLayout.setBackground(ContextCompat.getDrawable(getActivity(), DrawableResourceIds.addBankCardBackground));
            ViewStyleUtils.setBoldText(this.statusText);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 424, new Class[] { View.class }, Void.TYPE).isSupported) {
            return;
        }
        // Only bind-card layout clicks are handled, and isFastClick drops quick repeat taps so one
        // tap opens one activity and sends one report.
        if (view.getId() == ViewResourceIds.bindCardLayout) {
            if (!DoubleClickHelper.isFastClick()) {
                navigateToBindCard();
                // The submit report is sent after navigation with empty card fields and the
                // button's label text.
                BankcardReportUtils.reportCardInfoSubmit("", "", "", "0", getString(StringResourceIds.bindCardButtonText));
            }

        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onConfigurationChanged(@NonNull Configuration config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 419, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onConfigurationChanged(config);
        // Runs after the superclass so that a uiMode change from switching dark mode restyles the
        // views without recreating the fragment.
        updateNightMode();
    }

    @Override // androidx.fragment.app.Fragment
    @Nullable
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup view, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater,view,savedInstanceState}, this, changeQuickRedirect, false, 416, new Class[]{LayoutInflater.class,ViewGroup.class,Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(LayoutResourceIds.addBankCardLayout, view, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 421, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onResume();
        // Reports on every resume, including returns from the bind-card activity, not only the
        // first display.
        BankcardReportUtils.reportCardInfo("", "2", "0");
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view,savedInstanceState}, this, changeQuickRedirect, false, 417, new Class[]{View.class,Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Seeds the flag from the system before any views are styled, so later updateNightMode
        // calls have a baseline to compare against.
        this.isNightMode = DarkModeUtils.isSystemDarkMode(getActivity());
        this.themeLayout = (RelativeLayout) view.findViewById(ViewResourceIds.themeLayout);
        this.bindCardLayout = (RelativeLayout) view.findViewById(ViewResourceIds.bindCardLayout);
        this.bindCardLayout.setOnClickListener(this);
        ViewPressUtils.enablePressEffect(this.bindCardLayout, 1);
        ((TextView) view.findViewById(ViewResourceIds.title)).setTypeface(FontUtils.getVivoTypefaceByWeight(FontUtils.weight80, FontUtils.index0));
        this.statusText = (TextView) view.findViewById(ViewResourceIds.statusText);
        ViewStyleUtils.setBoldText(this.statusText);
        // The network check runs each time the view is created, so recreating the view can show
        // the dialog again.
        checkNetworkConnection();
        this.nfcState = DeviceInfo.isEseSupported() ? "1" : "2";
        Map<String, String> reportMap = new HashMap<>();
        reportMap.put("is_nfc", this.nfcState);
        reportMap.put("pagetype", "3");
        DataReporter.trackTraceEventWithParams("189|001|02|033", reportMap, 1);
        this.hasBindBankCard = getArguments() != null ? getArguments().getString("has_bind_bank_card") : "";
        initAccessibility();
    }

    public void setStatusBarMode(int mode) {
        if (PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 425, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Passes the host activity and the given mode to WindowUtils.finishActivity, and does
        // nothing else.
        WindowUtils.finishActivity(getActivity(), mode);
    }
}
