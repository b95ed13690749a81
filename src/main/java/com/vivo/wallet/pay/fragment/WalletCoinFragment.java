/*
 * Shows a bottom sheet where the user chooses between deducting wallet coins and not using them.
 * The CashierDataManager from setCoinModel supplies the scale, option count, unit amount, balance
 * text and current choice. That model and the Context stored in onAttach must be in place before
 * onCreateDialog, which builds the PayDialog and fills its views through initViews. Arguments read
 * in onCreate become report parameters shared by the exposure and click events. Tapping an option
 * updates the radio buttons, dispatches "selectWalletAmountAmount" with the chosen amount and
 * closes the sheet. Configuration changes re-apply colours when night mode is supported.
 */
package com.vivo.wallet.pay.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torviria.widget.vclickdrawable.ClickHighlightDrawable;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletRadioButton;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.util.CashierDataManager;
import com.vivo.wallet.resources.utils.WalletUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import app.api.ServerUrls;

import app.sheet.PayDialog;

import analytics.DataReporter;

import app.expiry.NotifyData;

public class WalletCoinFragment extends BaseSheetFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PayDialog bottomDialog;
    private CashierDataManager coinModel;
    /**
     * Set in onAttach and used to build the dialog, backgrounds and colours, so it is null before
     * the fragment attaches.
     */
    private Context context;
    /**
     * Filled from coinModel.getMaxCoupons() in initViews. It is the amount dispatched when the
     * first option is tapped and is multiplied by the scale for display.
     */
    private int unitPrice;
    private TextView titleText;
    ViewGroup firstOptionLayout;
    TextView deductionText;
    ViewGroup secondOptionLayout;
    TextView secondOptionText;
    private WalletRadioButton secondRadioButton;
    private WalletRadioButton firstRadioButton;
    private TextView balanceText;
    /**
     * Shared by every event this sheet reports. Entries persist, so a button_name set by one click
     * stays in the map for later events.
     */
    private final HashMap<String, String> reportParams = new HashMap<>();

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8295, new Class[]{Bundle.class}, Dialog.class);
        if (proxyResult.isSupported) {
            return (Dialog) proxyResult.result;
        }
        // Inflated without a parent, because the PayDialog hosts the view rather than a view
        // group.
        View dialogView = getLayoutInflater().inflate(PayResourceIds2.vivo_wallet_coin_bottom_sheet_dialog, (ViewGroup) null, false);
        this.bottomDialog = new PayDialog(this.context);
        this.bottomDialog.setContentView(dialogView);
        this.bottomDialog.setTitle(ResourceIds.wallet_coin_des);
        if (NavigationUtils.isImmersiveV2Supported()) {
            this.bottomDialog.setEdgeToEdge(true);
        }
        this.bottomDialog.applyContentView();
        this.bottomDialog.setCloseButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8302, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // cancel() is used rather than dismiss(), so any cancel listener on the dialog
                    // also runs.
                    WalletCoinFragment.this.bottomDialog.cancel();
                }
            }
        });
        this.bottomDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                PatchProxyResult keyResult = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 8303, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (keyResult.isSupported) {
                    return (Boolean) keyResult.result;
                }
                // Only the release (ACTION_UP, 1) of the back key (KEYCODE_BACK, 4) is consumed,
                // and only while attached to an activity. Every other key event returns false and
                // gets default handling.
                if (WalletCoinFragment.this.getActivity() == null || keyCode != 4 || event.getAction() != 1) {
                    return false;
                }
                WalletCoinFragment.this.bottomDialog.cancel();
                return true;
            }
        });
        // Runs only after bottomDialog is assigned, because initViews reads its title view when
        // large fonts are on.
        initViews(dialogView);
        return this.bottomDialog;
    }

    /**
     * Returns true when s holds at least one character in the CJK ideograph range 一 to 龥. s must
     * be non-null because Pattern.matcher rejects null. The pattern is compiled again on every
     * call.
     */
    private static boolean containsChinese(String s) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 8301, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return Pattern.compile("[一-龥]").matcher(s).find();
    }

    /**
     * Copies four argument values into reportParams and stores tradeOrderNo under the key orderid.
     * A missing key is stored as null, and with no arguments nothing is added.
     */
    public void collectArguments() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8294, new Class[0], Void.TYPE).isSupported) {
            Bundle paramsBundle = getArguments();
            if (paramsBundle != null) {
                this.reportParams.put("appId", paramsBundle.getString("appId"));
                this.reportParams.put("orderid", paramsBundle.getString("tradeOrderNo"));
                this.reportParams.put("package", paramsBundle.getString("package"));
                this.reportParams.put("vivopay_sdk_version", paramsBundle.getString("vivopay_sdk_version"));
            }
        }
    }

    public void initViews(View contentView) {
        if (!PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 8296, new Class[]{View.class}, Void.TYPE).isSupported) {
            contentView.setClickable(true);
            this.titleText = (TextView) contentView.findViewById(PayResourceIds.title_text_id);
            this.firstRadioButton = (WalletRadioButton) contentView.findViewById(PayResourceIds.first_radio_id);
            this.secondRadioButton = (WalletRadioButton) contentView.findViewById(PayResourceIds.second_radio_id);
            this.balanceText = (TextView) contentView.findViewById(PayResourceIds.gift_balance_text_id);
            this.deductionText = (TextView) contentView.findViewById(PayResourceIds.gift_deduction_text_id);
            this.secondOptionText = (TextView) contentView.findViewById(PayResourceIds.second_option_text_id);
            this.firstOptionLayout = (ViewGroup) contentView.findViewById(PayResourceIds.first_option_id);
            this.secondOptionLayout = (ViewGroup) contentView.findViewById(PayResourceIds.second_option_id);
            this.firstOptionLayout.setOnClickListener(this);
            this.secondOptionLayout.setOnClickListener(this);
            // Both option rows get a fresh highlight drawable; applyTheme builds them again after
            // a configuration change.
            this.firstOptionLayout.setBackground(new ClickHighlightDrawable(this.context, BaseLib.getContext().getColor(ValueIds.colorSurface)));
            this.secondOptionLayout.setBackground(new ClickHighlightDrawable(this.context, BaseLib.getContext().getColor(ValueIds.colorSurface)));
            DeviceInfo.setNightMode(this.balanceText, DeviceInfo.nightModeFlag);
            DeviceInfo.setNightMode(this.firstRadioButton, DeviceInfo.nightModeFlag);
            DeviceInfo.setNightMode(this.secondRadioButton, DeviceInfo.nightModeFlag);
            DeviceInfo.setNightMode(this.deductionText, DeviceInfo.nightModeFlag);
            DeviceInfo.setNightMode(this.secondOptionText, DeviceInfo.nightModeFlag);
            // Under large fonts, the four texts and the dialog title are resized together, which
            // needs bottomDialog to exist already.
            if (FontSizeUtils.isLargeFont()) {
                List<TextView> listTextView = new ArrayList<>();
                listTextView.add(this.titleText);
                listTextView.add(this.deductionText);
                listTextView.add(this.secondOptionText);
                listTextView.add(this.balanceText);
                listTextView.add(this.bottomDialog.getTitleView());
                FontSizeUtils.resetFontSizeIfNeeded(getActivity(), listTextView, 5);
            }
            // Example: scale 100, option count 2 and unit price 3 give a title built from 2 and
            // 300. The deduction text is built from 300 and the yuan string formatted from 3.
            int scale = this.coinModel.getWalletCoinScale();
            int maxCount = this.coinModel.getOptionCount();
            this.unitPrice = this.coinModel.getMaxCoupons();
            String balanceWriting = this.coinModel.getWalletCoinWritings();
            this.titleText.setText(getString(ResourceIds.wallet_coin_total_title_des, Integer.valueOf(maxCount), Integer.valueOf(this.unitPrice * scale)));
            String templet = getString(ResourceIds.wallet_coin_deduction_text, Integer.valueOf(scale * this.unitPrice), WalletUtils.formatYuanWithGrouping(String.valueOf(this.unitPrice)));
            SpannableString spanString = new SpannableString(templet);
            ForegroundColorSpan span = new ForegroundColorSpan(this.context.getColor(ValueIds.dimenDividerHeight));
            // Colours the characters between the first 扣 and the first 元, excluding both. For
            // example, with 扣 at index 6 and 元 at index 8 only index 7 is coloured. Both
            // characters must appear after index 0 for the span to be set.
            if (templet.indexOf("扣") > 0 && templet.indexOf("元") > 0) {
                spanString.setSpan(span, templet.indexOf("扣") + 1, templet.indexOf("元"), 17);
            }
            this.deductionText.setText(spanString);
            TextView textView = this.balanceText;
            // Balance text that contains no CJK ideograph is treated as URL-encoded and decoded;
            // text that has one is shown unchanged.
            if (!containsChinese(balanceWriting)) {
                balanceWriting = ServerUrls.urlDecode(balanceWriting);
            }
            textView.setText(balanceWriting);
            // The first option is checked when the current discount type is positive, otherwise
            // the second.
            boolean isOpt = false;
            if (this.coinModel.getDiscountType() > 0) {
                isOpt = true;
            }
            this.firstRadioButton.setChecked(isOpt);
            this.secondRadioButton.setChecked(!isOpt);
            // Runs after both option texts are set, because the accessibility descriptions are
            // read from them.
            updateAccessibility();
            // Sent once per dialog build with the parameters collected in onCreate.
            DataReporter.trackTraceEventWithParams("079|023|02|033", this.reportParams, 1);
        }
    }

    /**
     * Gives each option row a radio-button description built from that row's text and its button,
     * so screen readers announce the row as one choice.
     */
    private void updateAccessibility() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8300, new Class[0], Void.TYPE).isSupported) {
            AccessibilityUtils.setRadioButtonDescription(this.firstOptionLayout, this.deductionText.getText().toString(), this.firstRadioButton);
            AccessibilityUtils.setRadioButtonDescription(this.secondOptionLayout, this.secondOptionText.getText().toString(), this.secondRadioButton);
        }
    }

    /**
     * Must be called before onCreateDialog, because initViews and onClick read the model without a
     * null check.
     */
    public void setCoinModel(CashierDataManager coinModel2) {
        this.coinModel = coinModel2;
    }

    @Override
    public void onAttach(@NonNull Context context2) {
        if (!PatchProxy.proxy(new Object[]{context2}, this, changeQuickRedirect, false, 8292, new Class[]{Context.class}, Void.TYPE).isSupported) {
            super.onAttach(context2);
            this.context = context2;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8293, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            // Arguments are read here, before the dialog is built, so the exposure event in
            // initViews already carries them.
            collectArguments();
        }
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8297, new Class[]{View.class}, Void.TYPE).isSupported) {
            // The second option dispatches 0 and unchecks coin use. The first dispatches unitPrice
            // and checks it. Any other view resends the current discount type and keeps the
            // matching state. For example, discount type 3 and a tap on the second option dispatch
            // 0.
            int id = view.getId();
            int amount = this.coinModel.getDiscountType();
            boolean useCoin = false;
            boolean wasUsingCoin = amount > 0;
            if (id == PayResourceIds.second_option_id) {
                amount = 0;
            } else if (id == PayResourceIds.first_option_id) {
                amount = this.unitPrice;
                useCoin = true;
            } else {
                useCoin = wasUsingCoin;
            }
            this.firstRadioButton.setChecked(useCoin);
            this.secondRadioButton.setChecked(!useCoin);
            dispatchNotify(new NotifyData("selectWalletAmountAmount", amount));
            // The sheet closes before the click is reported, whichever option was chosen.
            this.bottomDialog.cancel();
            // button_name holds the visible deduction text when coins are used, otherwise the
            // wallet_coin_dont_use_tip string.
            this.reportParams.put("button_name", useCoin ? this.deductionText.getText().toString() : getString(ResourceIds.wallet_coin_dont_use_tip));
            DataReporter.trackTraceEventWithParams("079|023|01|033", this.reportParams, 2);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (!PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 8298, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            super.onConfigurationChanged(newConfig);
            applyTheme(newConfig);
        }
    }

    /**
     * Does nothing unless night mode is supported. It re-applies colours and backgrounds for the
     * new configuration, then rebuilds the span from plain text. toString() drops the old span, so
     * the highlight is recreated with the colour for the new theme.
     */
    private void applyTheme(@NonNull Configuration newConfig) {
        if (!PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 8299, new Class[]{Configuration.class}, Void.TYPE).isSupported && DeviceInfo.isNightModeSupported()) {
            this.bottomDialog.updateForConfiguration(newConfig);
            this.titleText.setTextColor(ContextCompat.getColor(BaseLib.getContext(), ValueIds.textTitle));
            this.balanceText.setTextColor(ContextCompat.getColor(BaseLib.getContext(), ValueIds.colorTextTertiary));
            this.balanceText.setBackground(ContextCompat.getDrawable(BaseLib.getContext(), PayDrawableIds.vivo_wallet_gift_balance_bg));
            this.firstRadioButton.setRadioBackgroundAndFrameColor(ContextCompat.getColor(this.context, ValueIds.colorTrack), ContextCompat.getColor(this.context, ValueIds.colorInputStroke));
            this.secondRadioButton.setRadioBackgroundAndFrameColor(ContextCompat.getColor(this.context, ValueIds.colorTrack), ContextCompat.getColor(this.context, ValueIds.colorInputStroke));
            this.firstOptionLayout.setBackground(new ClickHighlightDrawable(this.context, BaseLib.getContext().getColor(ValueIds.colorSurface)));
            this.secondOptionLayout.setBackground(new ClickHighlightDrawable(this.context, BaseLib.getContext().getColor(ValueIds.colorSurface)));
            this.secondOptionText.setTextColor(ContextCompat.getColor(BaseLib.getContext(), ValueIds.colorButtonText));
            this.deductionText.setTextColor(ContextCompat.getColor(BaseLib.getContext(), ValueIds.colorButtonText));
            String templet = this.deductionText.getText().toString();
            SpannableString spanString = new SpannableString(templet);
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(BaseLib.getContext(), ValueIds.dimenDividerHeight));
            if (templet.indexOf("扣") > 0 && templet.indexOf("元") > 0) {
                spanString.setSpan(span, templet.indexOf("扣") + 1, templet.indexOf("元"), 17);
            }
            this.deductionText.setText(spanString);
        }
    }
}
