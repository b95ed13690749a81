/*
 * A settings row for the pay/NFC settings screen, inflated from Layouts.melmeRaOtherItem and set
 * up from XML attributes: a type code, title, optional subtitle, divider flags and a padding
 * style. Rows whose type code is "double_click_power" show a toggle switch. Every other row shows
 * an arrow and, on click, opens a deep link into the wallet package or an activity in the NFC base
 * app. The construction order is fixed: inflate, then readAttributes, then bindViews, which sets
 * the row's visibility, colors, accessibility text and exposure analytics. Outside callers use
 * refreshSwitchState, updateSwitchItemState and onStringResult (search highlighting); clicks go
 * through onClick, then clickToJump, then jumpToUrl. Each method first asks PatchProxy whether a
 * replacement handles the call, and returns at once if isSupported is true.
 */
package com.vivo.wallet.nfc.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.widget.components.divider.VDivider;
import com.torviria.widget.listitem.ListItemColorIds;
import com.torviria.widget.vclickdrawable.ClickHighlightDrawable;
import com.vivo.expose.model.ExposeAppData;
import com.vivo.expose.model.ExposeDataProvider;
import com.vivo.expose.view.ExposableLinearLayout;
import com.vivo.ic.BaseLib;
import com.vivo.pay.payresources.util.SettingUtil;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletMoveBoolButton;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.TalkbackUtils;
import com.vivo.wallet.base.utils.RomUtils;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.ViewStyleUtils;
import com.vivo.wallet.resources.utils.LegacyAppUtils;

import wallet.resources.ids.StringCallback;

import wallet.settings.event.SettingUpdateEvent;
import wallet.settings.event.LoginSuccessEvent;
import wallet.settings.event.SettingRefreshEvent;
import wallet.settings.event.SettingCloseEvent;

import wallet.settings.util.HighlightAnimator;

import app.account.WalletAccountUtils;

import wallet.face.res.ViewIds;
import wallet.face.res.Layouts;
import wallet.face.res.Strings;
import wallet.face.res.Dimens;
import res.StyleableAttrs;
import wallet.face.res.Colors;

import app.melmera.PaySettingTracker;
import app.melmera.MelmeRaUtils;
import app.melmera.LogUtils2;
import app.melmera.PropertyUtil;
import app.melmera.SwipeManager;

import pay.apk.PayApkUtils;

import org.greenrobot.eventbus.EventBus;

public class MelmeRaOtherItemView extends ExposableLinearLayout implements View.OnClickListener, StringCallback {


    /**
     * Shared by every instance and handed to PatchProxy.proxy in each method; the methods only run
     * their own bodies when the proxy reports isSupported as false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Never null after construction: it falls back to BaseLib.getContext(), so the later null
     * checks on context do not fire for an instance built through these constructors.
     */
    private final Context context;
    /**
     * Selects the row's behaviour: its deep link, its NFC base app activity, whether it is the
     * switch row, and whether a search result highlights it. readAttributes overwrites it with the
     * XML value, which is null when the attribute is absent.
     */
    private String itemTypeCode = "";
    private String itemTitle = "";
    /**
     * Starts as null but readAttributes always replaces it, with "" when no subtitle resource is
     * given. An empty subtitle picks the single-line title layout.
     */
    private String itemSubtitle = null;
    private boolean showDivider = false;
    private boolean showSwitchDivider = false;
    private WalletMoveBoolButton moveBoolButton;
    /**
     * True only for the "double_click_power" row. It shows the switch instead of the arrow, drops
     * the click highlight and makes onClick ignore taps.
     */
    private boolean switchShowItem = false;
    private RelativeLayout contentLayout;
    /**
     * Read from XML with a default of 2; values 1 to 4 choose the top and bottom padding in
     * bindViews on the isFuntouch15 path, and any other value leaves the inflated layout's padding
     * unchanged.
     */
    private Integer padStyle;
    private LinearLayout twoLineLayout;
    protected int primaryColorId;
    private TextView titleTextView;
    private TextView summaryTextView;
    protected int summaryColorId;
    /**
     * Read once in bindViews from PropertyUtil.isSupportSecureElement(). It is passed to
     * SwipeManager.isSupportDoubleClick both when the switch is refreshed and when exposure data
     * is built.
     */
    private boolean nfcEnabled;
    /**
     * One instance is reused for every exposure report; the provider clears its analytics map
     * before filling it again.
     */
    private ExposeAppData exposeData;
    private TextView singleLineTextView;
    private HighlightAnimator searchHelper;

    public MelmeRaOtherItemView(Context context) {
        this(context, null);
    }

    public MelmeRaOtherItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MelmeRaOtherItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be assigned before initView, because inflation, attribute reading and
        // all resource lookups go through this field rather than getContext().
        this.context = context != null ? context : BaseLib.getContext();
        setGravity(Gravity.CENTER_VERTICAL);
        initView(attrs);
    }

    /**
     * Opens a deep link inside the wallet package. The URL first passes through
     * SettingUtil.convertJumpUrl, and setPackage limits resolution to that one package. Empty URLs
     * are ignored.
     */
    private void jumpToUrl(String jumpUrl) {
        if (PatchProxy.proxy(new Object[]{jumpUrl}, this, changeQuickRedirect, false, 6196, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(jumpUrl)) {
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse(SettingUtil.convertJumpUrl(jumpUrl)));
        intent.setPackage("com.vivo.wallet");
        // Only on low-memory devices is the target started in a new task with CLEAR_TOP, which
        // drops any activities above an existing instance of it.
        if (LegacyAppUtils.isLowMemoryDevice()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);

        // Posted only after startActivity returns normally; if the start throws, the exception
        // reaches the caller (clickToJump logs it) and no refresh event is sent.
        EventBus.getDefault().post(new SettingRefreshEvent());
    }

    /**
     * Chooses where a tapped row leads. If the pay-setting status is not 1, it posts
     * LoginSuccessEvent and stops. If the wallet package is missing or unsupported, it can fall
     * back to the NFC base app for three type codes, and otherwise shows the install guide.
     * Example: "desktop_shortcut" with no wallet but a supported base app matches no branch, so
     * the install guide is shown.
     */
    private void clickToJump() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6195, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (SettingUtil.getPaySettingStatus() != 1) {
            EventBus.getDefault().post(new LoginSuccessEvent());
            return;
        }
        // Without a supported wallet app, fall back to the NFC base app's settings pages
        if (!AppUtils.isAppInstalled("com.vivo.wallet") || !MelmeRaUtils.isWalletSupported(context)) {
            if (AppUtils.isAppInstalled("com.vivo.nfcbaseapp") && MelmeRaUtils.isNfcBaseAppSupported(context)) {
                // Each fallback names an explicit component. A failed start, such as a missing
                // activity, lands in the catch block and shows the install guide instead of
                // crashing.
                if (TextUtils.equals("smart_select_card", itemTypeCode)) {
                    try {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("com.vivo.nfcbaseapp", "com.vivo.pay.swipe.activity.AutoSwingSettingActivity"));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        PayApkUtils.showInstallGuide(context, "3", Strings.installGuideTip);
                    }
                    return;
                }
                if (TextUtils.equals("swipe_not_disturb", itemTypeCode)) {
                    try {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("com.vivo.nfcbaseapp", "com.vivo.pay.swipe.activity.SwipeModeSettingActivity"));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        PayApkUtils.showInstallGuide(context, "3", Strings.installGuideTip);
                    }
                    return;
                }
                if (TextUtils.equals("swipe_verify_pwd", itemTypeCode)) {
                    try {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("com.vivo.nfcbaseapp", "com.vivo.pay.swipe.activity.SwipeVerifyActivity"));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        PayApkUtils.showInstallGuide(context, "3", Strings.installGuideTip);
                    }
                    return;
                }
            }
            // Reached when the base app is absent or unsupported, or when the type code is not one
            // of the three that have a base-app screen.
            PayApkUtils.showInstallGuide(context, "3", Strings.installGuideTip);
            return;
        }
        String wallet2JumpUrl = getWalletDefaultDpUrl();
        // Failures to build or start the wallet intent are only logged, so the tap silently does
        // nothing.
        try {
            jumpToUrl(wallet2JumpUrl);
        } catch (Exception e) {
            LogUtils2.logError("MelmeRaOtherItemView", "clickToJump:: " +e.getMessage());
        }
    }

    /**
     * Links the row and its switch for accessibility through SettingUtil.bindSwitchAccessibility.
     * It only acts when the switch is visible, which means only on the "double_click_power" row.
     */
    private void requestMoveButtonFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (moveBoolButton == null || context == null) {
            return;
        }
        if (moveBoolButton.getVisibility() != VISIBLE) {
            return;
        }
        SettingUtil.bindSwitchAccessibility(this, moveBoolButton);
    }

    /**
     * Copies the custom attributes into fields. A title or subtitle resource id of 0 (not set)
     * becomes "", and the TypedArray is recycled in finally even if a lookup throws.
     */
    private void readAttributes(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 6189, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.MelmeRaOtherItemView);
        try {
            itemTypeCode = typedArray.getString(StyleableAttrs.MelmeRaOtherItemView_itemTypeCode);

            int itemTitleId = typedArray.getResourceId(StyleableAttrs.MelmeRaOtherItemView_itemTitle, 0);
            itemTitle = itemTitleId > 0 ? context.getString(itemTitleId) : "";

            int itemSubtitleId = typedArray.getResourceId(StyleableAttrs.MelmeRaOtherItemView_itemSubtitle, 0);
            itemSubtitle = itemSubtitleId > 0 ? context.getString(itemSubtitleId) : "";

            showDivider = typedArray.getBoolean(StyleableAttrs.MelmeRaOtherItemView_showDivider, false);
            showSwitchDivider = typedArray.getBoolean(StyleableAttrs.MelmeRaOtherItemView_showSwitchDivider, false);
            // Read before bindViews runs, because bindViews unboxes padStyle in its padding
            // comparisons.
            padStyle = typedArray.getInt(StyleableAttrs.MelmeRaOtherItemView_padStyle, 2);

        } finally {
            typedArray.recycle();
        }
    }


    /**
     * Builds the row's spoken label from the title, adding a full-width comma and the subtitle
     * only when one exists. Example: title "A" with subtitle "B" gives "A，B"; with no subtitle it
     * gives "A".
     */
    private void updateContentDescription() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6198, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(itemTitle);
        sb.append(TextUtils.isEmpty(itemSubtitle) ? "" : "，" + itemSubtitle);
        setContentDescription(sb.toString());
    }


    private void initView(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 6188, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // The inflation must come before bindViews, because every findViewById there depends on
        // the inflated children. readAttributes sits between the two because bindViews reads the
        // flags and padStyle it sets.
        LayoutInflater.from(context).inflate(Layouts.melmeRaOtherItem, this);
        readAttributes(attrs);
        bindViews();
    }

    /**
     * Called when the switch changes. It announces "opened" or "closed" followed by
     * "title，subtitle，" for accessibility, then resets SwipeManager's double-click mark and
     * reports the new state. The parameter shadows the field, so the announcement goes through
     * this.moveBoolButton.
     */
    private void onMoveButtonCheckedChanged(WalletMoveBoolButton moveBoolButton, boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{moveBoolButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6205, new Class[]{WalletMoveBoolButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(itemTitle).append("，");
            sb.append(itemSubtitle).append("，");
            String contentDescription = sb.toString();
            String stateDescription = (isChecked ? context.getString(Strings.switchOpened) + contentDescription : context.getString(Strings.switchClosed) + contentDescription);
            (this.moveBoolButton).announceForAccessibility(stateDescription);
        } catch (Exception e) {
            // Only the announcement is wrapped, so a failure here still lets the SwipeManager
            // reset and the tracking report run.
            LogUtils2.logError("MelmeRaOtherItemView", "mMoveBoolButton broadcast e " + e.getMessage());
        }
        SwipeManager.resetDoubleClickMark(isChecked);
        PaySettingTracker.reportSwitchChanged(isChecked);
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean isFuntouch15 = RomUtils.isFuntouchOs15();
        contentLayout = findViewById(ViewIds.contentLayout);

        // Padding per position: 1 uses a larger first-item top, 2 is symmetric middle padding, 3
        // uses the plain vertical padding, and 4 uses a larger last-item bottom. Without the
        // isFuntouch15 flag, one legacy padding is applied whatever padStyle is.
        if (isFuntouch15) {
            if (1 == padStyle) {
                contentLayout.setPadding(context.getResources().getDimensionPixelSize(Dimens.itemPaddingHorizontal),
                        context.getResources().getDimensionPixelSize(Dimens.itemPaddingTopFirst),
                        context.getResources().getDimensionPixelSize(Dimens.itemPaddingHorizontal),
                        context.getResources().getDimensionPixelSize(Dimens.itemPaddingVertical));
            } else if (2 == padStyle) {
                contentLayout.setPadding(context.getResources().getDimensionPixelSize(Dimens.itemPaddingHorizontal),
                        context.getResources().getDimensionPixelSize(Dimens.itemPaddingVerticalMiddle),
                        context.getResources().getDimensionPixelSize(Dimens.itemPaddingHorizontal),
                        context.getResources().getDimensionPixelSize(Dimens.itemPaddingVerticalMiddle));
            } else if (3 == padStyle) {
                contentLayout.setPadding(context.getResources().getDimensionPixelSize(Dimens.itemPaddingHorizontal),
                        context.getResources().getDimensionPixelSize(Dimens.itemPaddingVertical),
                        context.getResources().getDimensionPixelSize(Dimens.itemPaddingHorizontal),
                        context.getResources().getDimensionPixelSize(Dimens.itemPaddingVertical));
            } else if (4 == padStyle) {
                contentLayout.setPadding(context.getResources().getDimensionPixelSize(Dimens.itemPaddingHorizontal),
                        context.getResources().getDimensionPixelSize(Dimens.itemPaddingVerticalMiddle),
                        context.getResources().getDimensionPixelSize(Dimens.itemPaddingHorizontal),
                        context.getResources().getDimensionPixelSize(Dimens.itemPaddingBottomLast));
            }
        } else {
            contentLayout.setPadding(context.getResources().getDimensionPixelSize(Dimens.itemPaddingHorizontalLegacy),
                    context.getResources().getDimensionPixelSize(Dimens.itemPaddingVerticalLegacy),
                    context.getResources().getDimensionPixelSize(Dimens.itemPaddingHorizontalLegacy),
                    context.getResources().getDimensionPixelSize(Dimens.itemPaddingVerticalLegacy));
        }


        singleLineTextView = findViewById(ViewIds.singleLineTitle);
        twoLineLayout = findViewById(ViewIds.twoLineLayout);
        titleTextView = findViewById(ViewIds.title);
        summaryTextView = findViewById(ViewIds.summary);
        // Only in the isDomesticStyle16 style is the arrow icon restyled through ViewStyleUtils.
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            ImageView rightIcon = findViewById(ViewIds.arrowIcon);
            ViewStyleUtils.setDefaultIcon(rightIcon);
        }
        // Resolves a theme-aware primary text color id. The name, type and package strings are the
        // fallback resource passed to VGlobalThemeUtils.
        primaryColorId = VGlobalThemeUtils.getGlobalIdentifier(context, ListItemColorIds.primaryTextColor, false, "vigour_text_color_primary_light", "color", "vivo");
        // Both title views get the same 16sp size, primary color and weight, so the row looks the
        // same whichever layout updateTitleLayout later shows.
        if (singleLineTextView != null) {
            singleLineTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            singleLineTextView.setTextColor(VResUtils.getColor(context, primaryColorId));
            VTextWeightUtils.setTextWeight60(singleLineTextView);
        }
        if (titleTextView != null) {
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            titleTextView.setTextColor(VResUtils.getColor(context, primaryColorId));
            VTextWeightUtils.setTextWeight60(titleTextView);
        }
        if (summaryTextView != null) {
            summaryTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
            summaryColorId = VGlobalThemeUtils.getGlobalIdentifier(context, ListItemColorIds.summaryTextColor, false, "vigour_preference_summary_ex_text_color", "color", "vivo");
            summaryTextView.setTextColor(VResUtils.getColor(context, summaryColorId));
            VTextWeightUtils.setTextWeight55(summaryTextView);
        }
        VDivider dividerView = findViewById(ViewIds.divider);
        // The two dividers never show together: the plain divider needs showDivider and no
        // isFuntouch15 flag, while the OS divider needs showSwitchDivider and the flag.
        dividerView.setVisibility(showDivider && !isFuntouch15 ? VISIBLE : GONE);
        DeviceInfo.setNightMode(dividerView, DeviceInfo.dividerMode);
        OsDivider osDividerView = findViewById(ViewIds.osDivider);
        osDividerView.refreshDividerHeight();
        osDividerView.setVisibility(showSwitchDivider && isFuntouch15 ? VISIBLE : GONE);

        searchHelper = new HighlightAnimator();
        exposeData = new ExposeAppData();
        nfcEnabled = PropertyUtil.isSupportSecureElement();
        // The switch row is decided only here and in updateSwitchItemState; it swaps the arrow for
        // the switch and hides the row itself from TalkBack.
        switchShowItem = "double_click_power".equals(itemTypeCode);
        findViewById(ViewIds.arrowIcon).setVisibility(switchShowItem ? GONE : VISIBLE);
        moveBoolButton = findViewById(ViewIds.moveBoolButton);
        moveBoolButton.setVisibility(switchShowItem ? VISIBLE : GONE);
        if (switchShowItem) {
            TalkbackUtils.ignoreForTalkback(this);
        }
        // The row is also the switch's click listener, but onClick returns early for switch rows,
        // so state changes reach this view only through the checked-change listener.
        moveBoolButton.setCheckedCallBack(true);
        moveBoolButton.setOnClickListener(this);
        moveBoolButton.setOnBBKCheckedChangeListener(this::onMoveButtonCheckedChanged);
        // The switch row gets no click-highlight background because tapping it opens nothing.
        contentLayout.setBackground(switchShowItem ? null : new ClickHighlightDrawable(context, context.getColor(Colors.clickHighlight)));
        // These three calls run last, since they read the title, subtitle and switch state
        // prepared above.
        updateTitleLayout();
        refreshSwitchState();
        updateContentDescription();
        setOnClickListener(this);

        // Registers the exposure data for the page model given by PaySettingTracker. The provider
        // below rebuilds the analytics on every exposure.
        setExposeData(PaySettingTracker.getPageModel(), new ExposeDataProvider() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @NonNull
            @Override
            public ExposeAppData getExposeAppData() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6206, new Class[0], ExposeAppData.class);
                if (result.isSupported) {
                    return (ExposeAppData) result.result;
                }
                // The shared map is cleared first so keys from an earlier exposure do not carry
                // over.
                if (exposeData.getAnalyticsEventHashMap() != null) {
                    exposeData.getAnalyticsEventHashMap().clear();
                }
                if (TextUtils.equals("double_click_power", itemTypeCode)) {
                    // The switch row reports "1" or "0" from the same SwipeManager check used to
                    // set the switch, then reports whether the switch currently shows as checked.
                    // Other rows report their title as button_name.
                    exposeData.putAnalytics("switch_status", SwipeManager.isSupportDoubleClick(nfcEnabled, context) ? "1" : "0");
                    if (moveBoolButton != null) {
                        PaySettingTracker.reportSwitchConfirmed(moveBoolButton.isChecked());
                    }
                } else {
                    exposeData.putAnalytics("button_name", itemTitle);
                }
                return exposeData;
            }
        });
    }

    /**
     * Uses the two-line layout (title plus summary) only when the subtitle is non-empty; otherwise
     * it shows the title in the single-line view and hides the two-line container.
     */
    private void updateTitleLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(itemSubtitle)) {
            singleLineTextView.setVisibility(GONE);
            twoLineLayout.setVisibility(VISIBLE);
            titleTextView.setText(itemTitle);
            summaryTextView.setText(itemSubtitle);
        } else {
            singleLineTextView.setVisibility(VISIBLE);
            singleLineTextView.setText(itemTitle);
            twoLineLayout.setVisibility(GONE);
        }
    }

    /**
     * Maps the type code to a wallet deep link. Six codes have their own page. Any other code,
     * including "double_click_power", falls through to the wallet home link in url. An empty or
     * null code returns that home link before the switch, which could not accept null.
     */
    private String getWalletDefaultDpUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6197, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String url = "vivowallet://com.vivo.wallet/wallet/home?source=com.vivo.browser&page=com.vivo.browser.activity&eff=4&prbd=1&f_spm=42_16_558_1_12_20230808";
        if (TextUtils.isEmpty(itemTypeCode)) {
            return "vivowallet://com.vivo.wallet/wallet/home?source=com.vivo.browser&page=com.vivo.browser.activity&eff=4&prbd=1&f_spm=42_16_558_1_12_20230808";
        }
        switch (itemTypeCode) {
            case "wallet_all_setting":
                url = "vivowallet://com.vivo.wallet/personcenter/setting?ig=2&eff=4&bf=1&f_spm=146_110_558_1_655_20230725&prbd=1";
                break;
            case "desktop_shortcut":
                url = "vivowallet://com.vivo.wallet/swing/ShortCutSettingActivity?ig=2&eff=4&bf=1&f_spm=146_110_558_1_654_20230725&prbd=1";
                break;
            case "smart_select_card":
                url = "vivowallet://com.vivo.wallet/swing/AutoSwingSettingActivity?ig=2&eff=4&bf=1&f_spm=146_110_558_1_651_20230725&prbd=1";
                break;
            case "auto_open_nfc":
                url = "vivowallet://com.vivo.wallet/melmera/auto_open_nfc_activity?ig=2&eff=4&bf=1&f_spm=146_110_558_1_650_20230725&prbd=1";
                break;
            case "swipe_not_disturb":
                url = "vivowallet://com.vivo.wallet/swing/SwipeModeSettingActivity?ig=2&eff=4&bf=1&f_spm=146_110_558_1_652_20230725&prbd=1";
                break;
            case "swipe_verify_pwd":
                url = "vivowallet://com.vivo.wallet/swing/SwipeVerifyActivity?ig=2&eff=4&bf=1&f_spm=146_110_558_1_653_20230725&prbd=1";
                break;
        }
        return url;
    }

    /**
     * Re-reads the double-click support state and applies it to the switch, then refreshes the
     * accessibility binding. Rows without the switch are left untouched.
     */
    public void refreshSwitchState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        if (switchShowItem) {
            boolean showSwitch = SwipeManager.isSupportDoubleClick(nfcEnabled, context);
            moveBoolButton.setChecked(showSwitch);
            requestMoveButtonFocus();
        }
    }

    /**
     * Recomputes the switch flag and the row background only; the arrow and switch visibility stay
     * as bindViews set them.
     */
    public void updateSwitchItemState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (context == null || contentLayout == null) {
            return;
        }
        switchShowItem = "double_click_power".equals(itemTypeCode);
        contentLayout.setBackground(switchShowItem ? null : new ClickHighlightDrawable(context, context.getColor(Colors.clickHighlight)));
    }

    /**
     * Search callback: it highlights this row's content through HighlightAnimator only when the
     * searched type code equals this row's code. An empty code is ignored.
     */
    @Override
    public void onStringResult(String typeCode) {
        if (PatchProxy.proxy(new Object[]{typeCode}, this, changeQuickRedirect, false, 6200, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.logInfo("MelmeRaOtherItemView", "searchTypeCode: " + typeCode + " mItemTypeCode: " + itemTypeCode);
        if (TextUtils.isEmpty(typeCode)) {
            return;
        }
        if (TextUtils.equals(itemTypeCode, typeCode) && searchHelper != null && contentLayout != null) {
            searchHelper.addHighlight(contentLayout);
        }
    }

    /**
     * This override and the two generateLayoutParams overrides below only add the PatchProxy check
     * before deferring to LinearLayout.
     */
    @Override
    public LinearLayout.LayoutParams generateDefaultLayoutParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6201, new Class[0], ViewGroup.LayoutParams.class);
        if (result.isSupported) {
            return (LinearLayout.LayoutParams) result.result;
        }
        return super.generateDefaultLayoutParams();
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 6202, new Class[]{ViewGroup.LayoutParams.class}, ViewGroup.LayoutParams.class);
        if (result.isSupported) {
            return (LinearLayout.LayoutParams) result.result;
        }
        return super.generateLayoutParams(p);
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 6203, new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        if (result.isSupported) {
            return (LinearLayout.LayoutParams) result.result;
        }
        return super.generateLayoutParams(attrs);
    }

    /**
     * Same pattern: when not proxied, it returns the standard ViewGroup overlay.
     */
    @Override
    public ViewGroupOverlay getOverlay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6204, new Class[0], ViewOverlay.class);
        if (result.isSupported) {
            return (ViewGroupOverlay) result.result;
        }
        return super.getOverlay();
    }

    /**
     * Row tap handler. The checks run in order: fast repeat taps, rows without a type code and the
     * switch row are dropped. A click is then tracked; an unsupported device posts
     * SettingUpdateEvent, and a logged-out user posts SettingCloseEvent. Only after all of these
     * does clickToJump run.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6194, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.logDebug("MelmeRaOtherItemView", "onClick mItemTypeCode: " + itemTypeCode + " mIsSwitchShowItem: " + switchShowItem);
        if (context == null) {
            return;
        }
        if (DoubleClickHelper.isFastDoubleClick()) {
            return;
        }
        if (TextUtils.isEmpty(itemTypeCode)) {
            return;
        }
        if (switchShowItem) {
            return;
        }
        // Tracking happens after the fast-click and switch-row filters but before the support and
        // login checks, so taps that end in those events are still counted.
        PaySettingTracker.reportItemClick(itemTypeCode);
        if (!SettingUtil.isDeviceSupported()) {
            EventBus.getDefault().post(new SettingUpdateEvent());
            return;
        }

        if (!WalletAccountUtils.isUserLoggedIn()) {
            EventBus.getDefault().post(new SettingCloseEvent());
            return;
        }

        clickToJump();
    }
}
