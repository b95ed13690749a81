/*
 * Drives a reminder settings screen with three subscription switches and a reminder-time row, for
 * subclasses that supply the page key, title and three scene codes. onCreate builds the views,
 * then initData shows cached subscription states from WalletStore and asks
 * WelfareSubscribePresenter for fresh ones, which come back through the SubscriptionView
 * callbacks. Turning a switch on first checks system notifications; if they are off, a dialog
 * sends the user to settings and records which switch to retry in onResume. Each accepted toggle
 * or time choice goes to the presenter's subscribe, and back navigation returns every switch state
 * keyed by scene code.
 */
package com.vivo.wallet.redpacket.view;

import app.blur.BlurRatioListener;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.torviria.widget.components.switches.VMoveBoolButton;
import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.LoadingView;
import com.vivo.wallet.base.component.view.vivo.WalletListContent;
import com.vivo.wallet.base.component.view.vivo.WalletListHeading;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.redpacket.bean.SubscriptionInfo;
import com.vivo.wallet.redpacket.bean.SubscriptionInfoListResponse;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.component.datetimepicker.custom.WeekDayTimePickerDialog;
import com.vivo.wallet.resources.component.datetimepicker.custom.WeekDayTimePicker;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.WG2CornerUtil;
import com.vivo.wallet.resources.utils.WalletBlurUtil;
import com.vivo.wallet.resources.utils.JumpUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.effect.SpringEffectHelper;

import analytics.DataReporter;

import app.redpacket.mvp.SubscriptionView;

import app.redpacket.presenter.WelfareSubscribePresenter;

import app.redpacket.presenter2.RedPacketUtil;

import animation5.WidgetStyleUtils;

/**
 * Subclasses provide getPageKey, getSubscriptionParams and getPageName. In each method here the
 * body runs only when PatchProxy.proxy reports the call as not supported; when it is supported,
 * void methods do nothing and isMessagePushClosed returns the proxy's result instead.
 */
public abstract class BaseReminderSettingActivity extends BaseActivity implements View.OnClickListener, SubscriptionView {
    /**
     * Passed to each PatchProxy.proxy call together with a method-specific number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private WelfareSubscribePresenter settingPresenter;
    private VAlertDialog reminderDialog;
    private WeekDayTimePickerDialog weekPickerDialog;
    /**
     * Re-entry guard for handleStateChange: true between calls, false only while one call is
     * working out what to send.
     */
    private boolean stateSettled = true;
    /**
     * Set once cached states are shown, so a later empty list or load error does not overwrite
     * them with defaults.
     */
    private boolean dataLoaded = false;
    /**
     * Tag of the switch ("1", "2" or "3") to turn on again after the user returns from
     * notification settings; set by the dialog's positive button, read and cleared in onResume.
     */
    private String pendingSwitchKey;
    /**
     * Tag of the switch that last opened the notification dialog; copied into pendingSwitchKey
     * only when the user chooses to go to settings.
     */
    private String pendingSwitchType;
    private ScrollView scrollView;
    private WalletToolBar toolBar;
    private LoadingView loadingView;
    protected WalletListHeading heading;
    protected WalletListContent primaryContent;
    protected VLoadingMoveBoolButton primarySwitch;
    protected WalletListContent timeContent;
    protected WalletListContent secondaryContent;
    protected VLoadingMoveBoolButton secondarySwitch;
    protected WalletListContent tertiaryContent;
    protected VLoadingMoveBoolButton tertiarySwitch;
    /**
     * Scene codes from getSubscriptionParams under keys "1", "2" and "3"; initData finishes the
     * screen unless all three are non-empty, so later code calls equals on them without null
     * checks.
     */
    private String primarySceneCode;
    private String secondarySceneCode;
    private String tertiarySceneCode;

    
    /**
     * Cached data, when present, is shown at once and the request is still made; without a cache
     * the loading view is shown until the presenter answers. For example, params with only keys
     * "1" and "2" lack a third code, so the activity finishes without any request.
     */
    private void initData()
    {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9771, new Class[0], void.class).isSupported) {
            Map<String, String> result = this.getSubscriptionParams();
            if (result != null && !result.isEmpty()) {
                this.primarySceneCode = result.get("1");
                this.secondarySceneCode = result.get("2");
                this.tertiarySceneCode = result.get("3");
                if (!TextUtils.isEmpty(this.primarySceneCode) && !TextUtils.isEmpty(this.secondarySceneCode) && !TextUtils.isEmpty(this.tertiarySceneCode)) {
                    // Reads the list cached under getPageKey(); null means nothing usable is
                    // cached.
                    SubscriptionInfoListResponse.SubscriptionInfoListData data = WalletStore.getParcelable(this.getPageKey(), null, SubscriptionInfoListResponse.SubscriptionInfoListData.class, true);
                    if (data != null) {
                        this.dataLoaded = true;
                        LogUtils2.info("WelfareReminderSettingActivity", "加载订阅配置缓存");
                        this.showSubscriptionList(data);
                    } else {
                        this.showLoading();
                    }

                    // Runs in both branches, so states shown from the cache are refreshed from the
                    // presenter's result.
                    this.settingPresenter.getSubscriptionList(this.primarySceneCode, this.secondarySceneCode, this.tertiarySceneCode);
                } else {
                    this.finish();
                }
            } else {
                this.finish();
            }
        }
    }

    
    /**
     * Gate for every user toggle. Turning on is refused while system notifications for the wallet
     * package are off: the dialog is shown and the switch goes back to off. Otherwise a closed
     * in-app message-push flag is reopened before the new state is applied. Turning off skips both
     * checks.
     */
    private void handleRemindSwitch(VLoadingMoveBoolButton button, boolean isChecked, final String sceneType)
    {
        if (!PatchProxy.proxy(new Object[]{button, new Byte(isChecked ? (byte) 1 : (byte) 0), sceneType}, this, changeQuickRedirect, false, 9777, new Class[]{VLoadingMoveBoolButton.class, boolean.class, String.class}, void.class).isSupported) {
            if (isChecked) {
                if (!AppUtils.getInstance().isNotificationsEnabledForPackage("com.vivo.wallet")) {
                    LogUtils2.info("WelfareReminderSettingActivity", "remindChecked setting notification is close!");
                    this.showNotificationDialog(sceneType);
                    // Reverts the visual state only; nothing is sent to the presenter for this
                    // toggle.
                    this.setSwitchCheckedQuietly(button, false);
                    return;
                }

                // A false stored push flag is set back to true before subscribing, so turning on a
                // reminder also reopens it.
                if (this.isMessagePushClosed()) {
                    LogUtils2.warn("WelfareReminderSettingActivity", "remindChecked auto open wallet notify");
                    WalletStore.putBoolean("com.vivo.wallet.spkey.MESSAGE_PUSH_OPEN_KEY", true, true);
                }

                this.applySwitchState(button, true);
            } else {
                this.applySwitchState(button, false);
            }

        }
    }

    
    /**
     * Rebuilds the spoken title-and-subtitle description of all three rows after switch states
     * change in bulk.
     */
    private void refreshAccessibility()
    {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9769, new Class[0], void.class).isSupported) {
            this.updateAccessibility( this.primaryContent, this.primarySwitch );
            this.updateAccessibility( this.secondaryContent, this.secondarySwitch );
            this.updateAccessibility( this.tertiaryContent, this.tertiarySwitch );
        }
    }

    
    /**
     * The toolbar blur follows the scroll ratio passed to setTopBlur; the bottom ratio is ignored.
     */
    private void setupBlurBackground()
    {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9768, new Class[0], void.class).isSupported) {
            WalletBlurUtil.bindScrollViewBlur( this.scrollView, this.toolBar, null, new BlurRatioListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void setTopBlur( float ratio )
                {
                    if (!PatchProxy.proxy(new Object[]{new Float(ratio)}, this, changeQuickRedirect, false, 9795, new Class[]{float.class}, void.class).isSupported) {
                        WalletBlurUtil.updateToolbarBlur(BaseReminderSettingActivity.this, BaseReminderSettingActivity.this.toolBar, ratio);
                    }
                }

                @Override
                public void setBottomBlur( float ratio )
                {
                }
            } );
        }
    }

    
    /**
     * Navigation taps go to onNavigationClick, which calls onBackPressed, so the toolbar back
     * arrow returns the same result intent as the system back key.
     */
    private void setupToolBar()
    {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9772, new Class[0], void.class).isSupported) {
            this.toolBar.setBackgroundColor(ContextCompat.getColor(this, ValueIds.colorStatusBar));
            this.toolBar.setTitle(this.getPageName());
            this.toolBar.setNavigationIcon(3859);
            this.toolBar.setNavigationContentDescription(this.getString(ResourceIds.navigationBackDescription));
            this.toolBar.setNavigationOnClickListener((v) -> {
                this.onNavigationClick(v);
            });
        }
    }

    
    public void showLoading()
    {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9785, new Class[0], void.class).isSupported) {
            this.loadingView.updateLoadingState2(1);
        }
    }

    
    /**
     * Fallback when no subscription state is known: all switches off, time row disabled and a
     * default daily summary that onClick and handleStateChange later parse.
     */
    private void showDefaultStates()
    {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9787, new Class[0], void.class).isSupported) {
            LogUtils2.debug("WelfareReminderSettingActivity", "showDefaultStates");
            this.primarySwitch.setChecked(false);
            this.secondarySwitch.setChecked(false);
            this.tertiarySwitch.setChecked(false);
            this.timeContent.setEnabled(false);
            // This text has 8 characters, so onClick accepts it: split at the space it gives
            // weekType "每日", week "" and time "20:00".
            this.timeContent.setSummary("每日 20:00");
            this.refreshAccessibility();
        }
    }

    @Override
    public void hideLoading() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9786, new Class[0], void.class).isSupported) {
            this.loadingView.updateLoadingState2(0);
        }
    }

    @Override
    public void showSubscriptionList(SubscriptionInfoListResponse.SubscriptionInfoListData infoListData) {
        if (!PatchProxy.proxy(new Object[]{infoListData}, this, changeQuickRedirect, false, 9782, new Class[]{SubscriptionInfoListResponse.SubscriptionInfoListData.class}, void.class).isSupported) {
            // An empty or missing list resets to defaults only when no cached data was shown
            // earlier.
            if (infoListData != null && infoListData.getInfoList() != null && !infoListData.getInfoList().isEmpty()) {
                for (SubscriptionInfo info : infoListData.getInfoList()) {
                    boolean isChecked = info.getSubscribeStatusBoolean();
                    if (this.primarySceneCode.equals(info.getSceneCode())) {
                        this.primarySwitch.setChecked(isChecked);
                        this.timeContent.setEnabled(isChecked);
                        // Cycle "1" gives "每日", a space and remindTime, e.g. remindTime "20:00"
                        // gives "每日 20:00".
                        if ("1".equals(info.getRemindCycle())) {
                            this.timeContent.setSummary(String.format("%s%s%s", "每日", " ", info.getRemindTime()));
                        } else if ("2".equals(info.getRemindCycle())) {
                            try {
                                this.timeContent.setSummary(String.format("%s%s%s%s", "每", RedPacketUtil.getWeekdayName((new SimpleDateFormat("yyyyMMdd", Locale.CHINA)).parse(info.getRemindDate())), " ", info.getRemindTime()));
                            } catch (ParseException e) {
                                LogUtils2.debug("WelfareReminderSettingActivity", e.getMessage());
                            }
                        }
                    } else if (this.secondarySceneCode.equals(info.getSceneCode())) {
                        this.secondarySwitch.setChecked(isChecked);
                    } else if (this.tertiarySceneCode.equals(info.getSceneCode())) {
                        this.tertiarySwitch.setChecked(isChecked);
                    }
                }

                this.refreshAccessibility();
            } else {
                LogUtils2.debug("WelfareReminderSettingActivity", "infoListData is null or empty");
                if (!this.dataLoaded) {
                    this.showDefaultStates();
                }
            }
        }
    }

    /**
     * Must run after setContentView and before initData. Each switch is tagged "1", "2" or "3",
     * the same keys used by getSubscriptionParams, handleStateChange and the pending-switch logic.
     */
    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9767, new Class[0], void.class).isSupported) {
            this.toolBar = (WalletToolBar)this.findViewById(PayResourceIds.reminderToolBar);
            this.loadingView = (LoadingView)this.findViewById(PayResourceIds.reminderLoadingView);
            this.heading = (WalletListHeading)this.findViewById(PayResourceIds.reminderHeading);
            this.primaryContent = (WalletListContent)this.findViewById(PayResourceIds.primaryReminderItem);
            this.primarySwitch = this.primaryContent.getSwitchButton();
            // 2 is View.IMPORTANT_FOR_ACCESSIBILITY_NO: the switch itself is skipped by
            // accessibility services and the row carries the description set in
            // updateAccessibility.
            this.primarySwitch.setImportantForAccessibility(2);
            this.primarySwitch.setTag("1");
            this.timeContent = (WalletListContent)this.findViewById(PayResourceIds.reminderTimeItem);
            this.secondaryContent = (WalletListContent)this.findViewById(PayResourceIds.secondaryReminderItem);
            this.secondarySwitch = this.secondaryContent.getSwitchButton();
            this.secondarySwitch.setImportantForAccessibility(2);
            this.secondarySwitch.setTag("2");
            this.tertiaryContent = (WalletListContent)this.findViewById(PayResourceIds.tertiaryReminderItem);
            this.tertiarySwitch = this.tertiaryContent.getSwitchButton();
            this.tertiarySwitch.setImportantForAccessibility(2);
            this.tertiarySwitch.setTag("3");
            this.scrollView = (ScrollView)this.findViewById(PayResourceIds.reminderScrollView);
            SpringEffectHelper.applySpringEffect(this, this.scrollView, true);
            this.setupToolBar();
            WG2CornerUtil.setViewsCornerBackground(this, this.findViewById(PayResourceIds.primaryReminderGroup), this.findViewById(PayResourceIds.secondaryReminderGroup), this.findViewById(PayResourceIds.tertiaryReminderGroup));
            this.timeContent.setBackground(WG2CornerUtil.createBeldeDexStyle3(this));
            this.secondaryContent.setBackground(WG2CornerUtil.createBeldeDexStyle3(this));
            this.tertiaryContent.setBackground(WG2CornerUtil.createBeldeDexStyle3(this));
            this.timeContent.setOnClickListener(this);
            // Reset before the listener is attached, so this initial state does not reach
            // handleRemindSwitch or send a subscription.
            this.primarySwitch.setChecked(false);
            this.primarySwitch.setOnBBKCheckedChangeListener((VMoveBoolButton.OnBBKCheckedChangeListener) (button, checked) -> {
                this.onPrimarySwitchChanged(button, checked);
            });
            this.secondarySwitch.setChecked(false);
            this.secondarySwitch.setOnBBKCheckedChangeListener((VMoveBoolButton.OnBBKCheckedChangeListener) (button, checked) -> {
                this.onSecondarySwitchChanged(button, checked);
            });
            this.tertiarySwitch.setChecked(false);
            this.tertiarySwitch.setOnBBKCheckedChangeListener((VMoveBoolButton.OnBBKCheckedChangeListener) (button, checked) -> {
                this.onTertiarySwitchChanged(button, checked);
            });
            this.refreshAccessibility();
            this.setupBlurBackground();
        }
    }

    /**
     * Key for the WalletStore cache read in initData; also given to the presenter.
     */
    abstract String getPageKey();

    @Override
    public void onSubscribeSuccess() {
    }

    @Override
    public void showSubscriptionError() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9783, new Class[0], void.class).isSupported) {
            // A failed load keeps cached states when they were shown; otherwise every switch falls
            // back to the defaults.
            if (!this.dataLoaded) {
                this.showDefaultStates();
            }
        }
    }

    /**
     * Chooses pay_page_type "1" (else "2") in tracking events and which page name appears in the
     * notification dialog text; subclasses may override it.
     */
    public boolean isPayPageMode() {
        return true;
    }

    /**
     * Must map "1", "2" and "3" to non-empty scene codes, or initData finishes the activity.
     */
    abstract Map<String, String> getSubscriptionParams();

    /**
     * Used as the toolbar title and as page_name in the dialog tracking events.
     */
    abstract String getPageName();

    @Override
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9775, new Class[0], void.class).isSupported) {
            // Each switch's state is returned under its scene code with RESULT_OK (-1), e.g. codes
            // A, B, C with only the first switch on give extras A=true, B=false, C=false.
            Intent intent = new Intent();
            intent.putExtra(this.primarySceneCode, this.primarySwitch.isChecked());
            intent.putExtra(this.secondarySceneCode, this.secondarySwitch.isChecked());
            intent.putExtra(this.tertiarySceneCode, this.tertiarySwitch.isChecked());
            this.setResult(-1, intent);
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9776, new Class[]{View.class}, void.class).isSupported) {
            // Only the time row registers this listener. A tap while the picker is already open is
            // ignored.
            if (v.getId() == PayResourceIds.reminderTimeItem) {
                if (this.weekPickerDialog != null && this.weekPickerDialog.isShowing()) {
                    return;
                }

                // The current summary presets the picker. Text of 8 or 9 characters is split at
                // the space; a weekly text first drops its leading "每", so its first part becomes
                // week and weekType becomes "每周". Any other length leaves all three empty, so the
                // picker uses its own defaults.
                String current = this.timeContent.getSummaryView().getText().toString();
                String weekType = "";
                String week = "";
                String time = "";
                if (current.length() != 8 && current.length() != 9) {
                    LogUtils2.debug("WelfareReminderSettingActivity", "格式不符，使用选择器默认时间");
                } else {
                    weekType = "每日";
                    String[] array;
                    if (current.contains("每日")) {
                        array = current.split(" ");
                    } else {
                        array = current.substring(1).split(" ");
                        week = array[0];
                        weekType = "每周";
                    }

                    time = array[1];
                }

                // A new dialog is built on each tap, so it is preset from the summary as it is
                // now.
                this.weekPickerDialog = new WeekDayTimePickerDialog(this, new WeekDayTimePickerDialog.OnDateTimeSelectedListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDateTimeSelected( WeekDayTimePicker picker, String day, String week, String time )
                    {
                        if (!PatchProxy.proxy(new Object[]{picker, day, week, time}, this, changeQuickRedirect, false, 9796, new Class[]{WeekDayTimePicker.class, String.class, String.class, String.class}, void.class).isSupported) {
                            StringBuilder displayText = new StringBuilder();
                            // The summary is rebuilt from the picked values before the request is
                            // sent, so the row shows the new choice even if the request later
                            // fails.
                            if (BaseReminderSettingActivity.this.weekPickerDialog.getPicker().isDayMode()) {
                                displayText.append("每").append(week).append(" ").append(time);
                            } else {
                                displayText.append(day).append(" ").append(time);
                            }

                            BaseReminderSettingActivity.this.timeContent.setSummary(displayText);
                            // The status reflects the switch as it is now, so picking a time while
                            // the switch is off still sends "0" together with the new time and
                            // week.
                            String switchStatus = BaseReminderSettingActivity.this.primarySwitch.isChecked() ? "1" : "0";
                            BaseReminderSettingActivity.this.settingPresenter.subscribe(BaseReminderSettingActivity.this.primarySwitch, BaseReminderSettingActivity.this.primarySceneCode, switchStatus, time, week, DataReporter.getISpm(), true);
                        }
                    }
                }, weekType, week, time);
                this.weekPickerDialog.show();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9766, new Class[]{Bundle.class}, void.class).isSupported) {
            // The decor view color is set before super.onCreate, and the status and navigation
            // bars take the same overlay color after it.
            this.setDecorViewColorInt(ContextCompat.getColor(BaseLib.getContext(), ValueIds.colorOverlay));
            super.onCreate(savedInstanceState);
            StatusBarUtils.setStatusBarColor2(this, ContextCompat.getColor(this, ValueIds.colorOverlay), true);
            this.setNavigationBarColor(ContextCompat.getColor(this, ValueIds.colorOverlay));
            this.setContentView(PayResourceIds2.reminderSettingLayout);
            // Created before initData, which calls getSubscriptionList on it; the string passed is
            // also the tag used in this class's logs.
            this.settingPresenter = new WelfareSubscribePresenter(this, "WelfareReminderSettingActivity", this.getPageKey());
            this.initView();
            this.initData();
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9788, new Class[0], void.class).isSupported) {
            super.onDestroy();
            // The null check covers a destroy after an onCreate whose body did not run, for
            // example when the proxy handled it.
            if (this.settingPresenter != null) {
                this.settingPresenter.detachView();
            }

        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9774, new Class[0], void.class).isSupported) {
            super.onResume();
            this.restorePendingSwitch();
            // Cleared after the replay attempt whether or not notifications were enabled, so one
            // trip to settings retries at most once.
            this.pendingSwitchKey = "";
            Map<String, String> map = new HashMap<>();
            map.put("pay_page_type", this.isPayPageMode() ? "1" : "2");
            // Reports a page exposure event on each resume, with pay_page_type "1" in pay page
            // mode and "2" otherwise.
            DataReporter.trackTraceEventWithParams("633|001|02|033", map, 1);
        }
    }

    
    /**
     * Sets the switch directly and keeps the time row's enabled state matched to the primary
     * switch; unlike applySwitchState it sends nothing to the presenter.
     */
    private void setSwitchCheckedQuietly(VLoadingMoveBoolButton button, boolean state)
    {
        if (!PatchProxy.proxy(new Object[]{button, new Byte(state ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9789, new Class[]{VLoadingMoveBoolButton.class, boolean.class}, void.class).isSupported) {
            button.setChecked(state);
            // The tag is the same string literal set in initView, so this identity comparison
            // matches the primary switch.
            if (button.getTag() == "1") {
                this.timeContent.setEnabled(state);
            }

        }
    }

    
    /**
     * Sends event "633|002|01|033" with the new status, page type and, when the row title has
     * text, that title as switch_name.
     */
    private void trackSwitchClick(boolean isChecked, TextView titleView)
    {
        if (!PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0), titleView}, this, changeQuickRedirect, false, 9790, new Class[]{boolean.class, TextView.class}, void.class).isSupported) {
            Map<String, String> map = new HashMap<>();
            map.put("switch_status", isChecked ? "1" : "0");
            map.put("pay_page_type", this.isPayPageMode() ? "1" : "2");
            if (titleView != null && !TextUtils.isEmpty(titleView.getText())) {
                map.put("switch_name", titleView.getText().toString());
            }

            DataReporter.trackTraceEventWithParams("633|002|01|033", map, 1);
        }
    }

    /**
     * Negative-button handler of the notification dialog; it does nothing, so cancel leaves the
     * switch off and records no retry.
     */
    private static void onNoopDialogClick(DialogInterface dialog, int which)
    {
    }

    
    /**
     * Replays a turn-on for the switch saved in pendingSwitchKey through handleRemindSwitch, but
     * only when notifications are now enabled; with them still off nothing happens, and onResume
     * then drops the key.
     */
    private void restorePendingSwitch()
    {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9773, new Class[0], void.class).isSupported) {
            if (AppUtils.getInstance().isNotificationsEnabledForPackage("com.vivo.wallet")) {
                if ("1".equals(this.pendingSwitchKey)) {
                    this.handleRemindSwitch(this.primarySwitch, true, "1");
                } else if ("2".equals(this.pendingSwitchKey)) {
                    this.handleRemindSwitch(this.secondarySwitch, true, "2");
                } else if ("3".equals(this.pendingSwitchKey)) {
                    this.handleRemindSwitch(this.tertiarySwitch, true, "3");
                }
            }
        }
    }

    
    /**
     * Sends the change through handleStateChange, then sets the content description from the new
     * state.
     */
    private void applySwitchState(VLoadingMoveBoolButton button, boolean state)
    {
        if (!PatchProxy.proxy(new Object[]{button, new Byte(state ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9780, new Class[]{VLoadingMoveBoolButton.class, boolean.class}, void.class).isSupported) {
            this.handleStateChange(button, state);
            button.setContentDescription(AccessibilityUtils.getSwitchDescription(state));
        }
    }

    
    private boolean isMessagePushClosed()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9778, new Class[0], boolean.class);
        // True only when the stored flag is false; a missing flag counts as open because the
        // default passed is true.
        return !result.isSupported ? !WalletStore.getBoolean("com.vivo.wallet.spkey.MESSAGE_PUSH_OPEN_KEY", true, true) : (Boolean) result.result;
    }

    @Override
    public void updateSubscribeButton(VLoadingMoveBoolButton button, boolean previousState, String errorMsg) {
        if (!PatchProxy.proxy(new Object[]{button, new Byte(previousState ? (byte) 1 : (byte) 0), errorMsg}, this,
                changeQuickRedirect, false, 9784, new Class[]{VLoadingMoveBoolButton.class, boolean.class, String.class}, void.class).isSupported) {
            ToastUtils.showToast(TextUtils.isEmpty(errorMsg) ? this.getString(ResourceIds.subscribeFailedTip) : errorMsg);
            if (button != null && !previousState) {
                this.setSwitchCheckedQuietly(button, !button.isChecked());
            }
        }
    }

    
    /**
     * Works out what to send for one switch: the primary switch also sends the time and weekday
     * read from the summary, the other two send empty strings. Turning off sends status "0" with
     * empty time and week.
     */
    private void handleStateChange(VLoadingMoveBoolButton button, boolean isChecked)
    {
        if (!PatchProxy.proxy(new Object[]{button, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                9781, new Class[]{VLoadingMoveBoolButton.class, boolean.class}, void.class).isSupported) {
            LogUtils2.debug("WelfareReminderSettingActivity", "handleStateChange: " + button.getId() + ", " + isChecked);
            // A call arriving while another is still mid-computation puts the switch back to the
            // opposite state and sends nothing.
            if (!this.stateSettled) {
                this.setSwitchCheckedQuietly(button, !isChecked);
            } else {
                this.stateSettled = false;
                String sceneCode;
                String time;
                String week;
                String current;
                if (button.getTag() == "1") {
                    sceneCode = this.primarySceneCode;
                    this.trackSwitchClick(isChecked, this.primaryContent.getTitleView());
                    week = "";
                    current = "";
                    if (this.timeContent.getSummaryView() != null && this.timeContent.getSummaryView().getText() != null) {
                        current = this.timeContent.getSummaryView().getText().toString();
                    }

                    // With "每日 20:00", time is "20:00" and week stays "". With a weekly summary,
                    // week is array[0] without its leading "每". Text with no space is sent as the
                    // time itself.
                    if (current.contains(" ")) {
                        String[] array = current.split(" ");
                        time = array[1];
                        if (!current.contains("每日")) {
                            week = array[0].startsWith("每") ? array[0].substring(1) : array[0];
                        }
                    } else {
                        time = current;
                    }
                } else {
                    if (button.getTag() == "2") {
                        sceneCode = this.secondarySceneCode;
                        this.trackSwitchClick(isChecked, this.secondaryContent.getTitleView());
                    } else if (button.getTag() == "3") {
                        sceneCode = this.tertiarySceneCode;
                        this.trackSwitchClick(isChecked, this.tertiaryContent.getTitleView());
                    } else {
                        // A button with no known tag gets an empty scene code but is still sent.
                        sceneCode = "";
                    }

                    time = "";
                    week = "";
                }

                // The guard is released before the switch is set and the request sent, so the next
                // toggle is handled normally.
                this.stateSettled = true;
                this.setSwitchCheckedQuietly(button, isChecked);
                if (isChecked) {
                    // Toggles pass getFSpm and false, while the time picker passes getISpm and
                    // true.
                    this.settingPresenter.subscribe(button, sceneCode, "1", time, week, DataReporter.getFSpm(), false);
                } else {
                    this.settingPresenter.subscribe(button, sceneCode, "0", "", "", DataReporter.getFSpm(), false);
                }

            }
        }
    }

    
    /**
     * Sets the row's description to "title,subtitle" together with the switch's inner button; does
     * nothing if the row, the switch or either text view is null.
     */
    private void updateAccessibility(WalletListContent listContent, VLoadingMoveBoolButton switchView)
    {
        if (!PatchProxy.proxy(new Object[]{listContent, switchView}, this, changeQuickRedirect, false,
                9770, new Class[]{WalletListContent.class, VLoadingMoveBoolButton.class}, void.class).isSupported) {
            if (listContent != null && switchView != null && listContent.getTitleView() != null && listContent.getSubtitleView() != null) {
                AccessibilityUtils.setSwitchDescription(listContent, (listContent.getTitleView().getText() + "," + listContent.getSubtitleView().getText()),
                        switchView.getMoveBoolButton());
            }

        }
    }

    
    /**
     * The dialog is built once and reused; its positive button reads pendingSwitchType when
     * tapped, so it retries whichever switch opened the dialog last.
     */
    private void showNotificationDialog(final String sceneType)
    {
        if (!PatchProxy.proxy(new Object[]{sceneType}, this, changeQuickRedirect, false, 9779, new Class[]{String.class}, void.class).isSupported) {
            this.pendingSwitchType = sceneType;
            if (this.reminderDialog == null) {
                this.reminderDialog = (new VAlertDialogBuilder(this, -2)).setTitle(ResourceIds.notificationDialogTitle).setMessage(
                        this.getString(ResourceIds.notificationDialogMessage, this.getString(this.isPayPageMode() ? ResourceIds.payPageName : ResourceIds.otherPageName))).setPositiveButton(ResourceIds.goToSettings,
                        new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick( DialogInterface dialog, int which )
                            {
                                if (!PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 9797, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                                    // Saving the key here, and not on cancel, is what lets
                                    // onResume replay the turn-on after the user comes back from
                                    // settings.
                                    JumpUtils.jumpToSystemNotificationSetting(BaseReminderSettingActivity.this);
                                    BaseReminderSettingActivity.this.pendingSwitchKey = BaseReminderSettingActivity.this.pendingSwitchType;
                                    Map<String, String> result = new HashMap<>();
                                    result.put("page_name", BaseReminderSettingActivity.this.getPageName());
                                    DataReporter.trackTraceEventWithParams("995|001|01|033", result, 2);
                                }
                            }
                        } ).setNegativeButton(ResourceIds.cancel, (dialog, which) -> {
                            BaseReminderSettingActivity.onNoopDialogClick(dialog, which);
                }).create();
            }

            // Shown only if the activity is not finishing and the dialog is not already up; the
            // style and exposure event below run on every call regardless.
            if (!this.isFinishing() && !this.reminderDialog.isShowing()) {
                this.reminderDialog.show();
            }

            WidgetStyleUtils.applyPositiveButtonStyle(this.reminderDialog);
            Map<String, String> map = new HashMap<>();
            map.put("page_name", this.getPageName());
            DataReporter.trackTraceEventWithParams("995|001|02|033", map, 1);
        }
    }

    private void onNavigationClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9791, new Class[]{View.class}, void.class).isSupported) {
            this.onBackPressed();
        }
    }

    private void onTertiarySwitchChanged(VMoveBoolButton button, boolean isChecked) {
        // The button passed in is not used; the stored tertiarySwitch is handed on with tag "3",
        // and the row then announces the new state.
        if (!PatchProxy.proxy(new Object[]{button, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9792, new Class[]{VMoveBoolButton.class, boolean.class}, void.class).isSupported) {
            this.handleRemindSwitch(this.tertiarySwitch, isChecked, "3");
            AccessibilityUtils.announceSwitchState(this.tertiaryContent, isChecked);
        }
    }

    private void onSecondarySwitchChanged(VMoveBoolButton button, boolean isChecked) {
        if (!PatchProxy.proxy(new Object[]{button, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9793, new Class[]{VMoveBoolButton.class, boolean.class}, void.class).isSupported) {
            this.handleRemindSwitch(this.secondarySwitch, isChecked, "2");
            AccessibilityUtils.announceSwitchState(this.secondaryContent, isChecked);
        }
    }

    private void onPrimarySwitchChanged(VMoveBoolButton button, boolean isChecked) {
        if (!PatchProxy.proxy(new Object[]{button, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9794, new Class[]{VMoveBoolButton.class, boolean.class}, void.class).isSupported) {
            // The time row follows the toggle before the checks run; if handleRemindSwitch refuses
            // the turn-on, setSwitchCheckedQuietly disables the row again.
            this.timeContent.setEnabled(isChecked);
            this.handleRemindSwitch(this.primarySwitch, isChecked, "1");
            AccessibilityUtils.announceSwitchState(this.primaryContent, isChecked);
        }
    }
}
