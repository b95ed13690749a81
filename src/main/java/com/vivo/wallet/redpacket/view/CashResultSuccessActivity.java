/*
 * Shows the success page after a balance cash-out, a wealth-management redemption or a red-packet
 * withdrawal, and reports its analytics events. onCreate calls initView and then initData.
 * initView reads the intent extras, binds the views, sets up the desktop-icon checkbox and
 * inflates a progress panel chosen by cashType. initData fills in the views from whichever data
 * object arrived and attaches that panel. The fields cashType, resultCode, remindState and
 * pageShowTime carry state from setup and clicks into the show, click and exit events sent from
 * onResume, initClick and onDestroy.
 */
package com.vivo.wallet.redpacket.view;

import app.blur.BlurRatioListener;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.BubbleTextView;
import com.vivo.wallet.base.component.view.timeline.TimeLineAdapter;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletCheckBox;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.FontUtils;
import com.vivo.wallet.base.utils.LogUtils;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.pay.DrawableIds;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.redpacket.bean.RedPacketWithdrawBean;
import com.vivo.wallet.resources.bean.PersonBalanceCash;
import com.vivo.wallet.resources.bean.PersonBalanceManageOut;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.utils.DateUtil;
import com.vivo.wallet.resources.utils.DesktopIconUtils;
import com.vivo.wallet.resources.utils.FingerPayGuideHelper;
import com.vivo.wallet.resources.utils.ViewStyleUtils;
import com.vivo.wallet.resources.utils.WalletBlurUtil;
import com.vivo.wallet.resources.utils.WalletUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.effect.SpringEffectHelper;

import model.WaveFloat2Setter;

import analytics.DataReporter;

import app.redpacket.presenter2.RedPacketUtil;

/**
 * Result page shown after a cash-out or withdrawal has succeeded.
 * It shows the order and bank info, offers a checkbox for adding the
 * wallet desktop icon and reports page events to analytics.
 * <p>
 * The intent carries one of:
 * <ul>
 *   <li>{@code PersonBalanceCash.Data}</li>
 *   <li>{@code RedPacketWithdrawBean.WithdrawData}</li>
 *   <li>{@code PersonBalanceManageOut.Data}</li>
 * </ul>
 */
@Route(path = "/pay/CashResultSuccessActivity")
public class CashResultSuccessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Patch hook shared by every method here. Each method first passes its arguments to
     * PatchProxy.proxy with this field and a method-specific number, and returns early (with
     * ppr.result when there is a return value) if the call is reported as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // Text of the result button, reported to analytics
    private String buttonText = "";
    // How the page was left, reported to analytics: 1 = result button, 2 = navigation close, 3 = otherwise
    int resultCode = 3;
    // 1 when the reminder checkbox is shown, else 0
    private int remindState;
    // Cash-out type from the intent, -1 when absent
    private int cashType;
    // Epoch ms timestamp when the page was created
    private long pageShowTime;
    // IS_OPEN_FP flag from the intent, passed to the fingerprint guide helper
    private boolean fpEnabled;
    // Progress panel added to the content container
    private View extraView;
    private LayoutInflater layoutInflater;
    /**
     * Filled from the "PersonBalanceCash" extra; when non-null, initData shows its bank, amount,
     * fee and order fields and attaches extraView.
     */
    private PersonBalanceCash.Data cashData;
    /**
     * Filled from the "PersonManageCash" extra; when non-null, initData fills the shared views and
     * builds the schedule timeline from it.
     */
    private PersonBalanceManageOut.Data manageData;
    /**
     * Filled from the "RedPacketWithdraw" parcelable extra; when non-null, initData hides the
     * header and bank row and shows the withdrawal method, target and times.
     */
    private RedPacketWithdrawBean.WithdrawData withdrawData;
    // Toolbar at the top
    private WalletToolBar toolBar;
    private FrameLayout contentContainer;
    private RelativeLayout bankRow;
    private WalletButton submitButton;
    // Checkbox for adding the wallet desktop icon
    private WalletCheckBox remindCheckBox;
    // Bubble shown while the reminder checkbox is visible and checked
    private BubbleTextView bubbleText;
    /**
     * Created in initView and recreated lazily in saveRemindPreference if still null; used there
     * to put the wallet icon on the desktop.
     */
    private DesktopIconUtils remindStore;
    private ImageView logoView;
    private RecyclerView timelineView;
    private View dividerView;
    /**
     * Step icons of the withdrawal progress panel, set only when cashType is 2; otherwise they
     * stay null and applyBackgroundStyle(false) styles firstLogoView and secondLogoView instead.
     */
    private View panelView;
    private View panelViewB;
    private View panelViewC;
    private ImageView firstLogoView;
    private ImageView secondLogoView;
    /**
     * Built at the end of initView with currentActivity and the request tag, then given fpEnabled
     * through checkFingerPay2.
     */
    private FingerPayGuideHelper authHelper;
    // Text views recolored in applyTextColors
    private TextView headerText;
    private TextView bankNameText;
    private TextView amountText;
    private TextView statusText;
    private TextView serviceChargeText;
    private TextView labelText;
    private TextView summaryText;
    private TextView targetText;
    private TextView tipText;
    private TextView hintText;
    private TextView orderTime;
    private TextView orderNoText;
    /**
     * The "bankName" intent extra; in the management branch of initData it becomes the target text
     * when the data has both a bank name and a target bank number.
     */
    private String bankName;
    /**
     * Looked up inside extraView only in the cash branch of initData, so it stays null for the
     * other cases.
     */
    private TextView createTimeText;
    /**
     * Set to this in onCreate before initView runs, because initView hands it to
     * FingerPayGuideHelper; if initView ran first, the helper would receive null.
     */
    protected Activity currentActivity;

    /**
     * Static accessor so the anonymous checkbox listener in initView can reach the private bubble
     * view.
     */
    static BubbleTextView getBubbleText(CashResultSuccessActivity activity) {
        return activity.bubbleText;
    }

    /**
     * Sends the page-exit event from onDestroy. The status argument is resultCode, and button_name
     * carries the button text only when status is neither 2 nor 3. For example, resultCode 1
     * reports buttonText, while 2 (navigation close) or 3 (default) reports an empty name.
     * Comparing the status as a string gives the same result as comparing the integers.
     */
    private void reportPageExit(String value, long time, int result,
                                String type, int status, long millis) {
        Object[] param = new Object[]{value, Long.valueOf(time), Integer.valueOf(result),
                                      type, Integer.valueOf(status), Long.valueOf(millis)};
        ChangeQuickRedirect qRedirect = changeQuickRedirect;
        Class[] args = new Class[]{String.class,
                                   Long.TYPE, Integer.TYPE,
                                   String.class, Integer.TYPE, Long.TYPE};
        Class ret = Void.TYPE;
        PatchProxyResult ppr = PatchProxy.proxy(param, this, qRedirect, false, 9813, args, ret);
        if (ppr.isSupported) {
            return;
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        String buttonName;
        // String.valueOf(status) turns, say, 2 into "2", so this test is true only for the values
        // other than 2 and 3, such as 1 from the result button.
        if (!"2".equals(String.valueOf(status)) && !"3".equals(String.valueOf(status))) {
            buttonName = value;
        } else {
            buttonName = "";
        }

        params.put("button_name", buttonName);
        params.put("page_result", String.valueOf(result));
        params.put("business_type", type);
        params.put("click_time", String.valueOf(time));
        params.put("page_show_time", String.valueOf(millis));
        params.put("type", String.valueOf(status));
        LogUtils.info("PersonCenterCashResultSuccessActivity", params.toString());
        DataReporter.trackTraceEventWithParams("181|001|30|033", params, 2);
    }

    /**
     * Sends the page-show event on every onResume. The is_option value is remindState, so it shows
     * whether the desktop-icon checkbox was offered on this page.
     */
    private void reportPageShow(long time, int result, String type, int status) {
        Object[] param = new Object[]{Long.valueOf(time), Integer.valueOf(result), type, Integer.valueOf(status)};
        ChangeQuickRedirect qRedirect = changeQuickRedirect;
        Class[] args = new Class[]{Long.TYPE, Integer.TYPE, String.class, Integer.TYPE};
        Class ret = Void.TYPE;
        PatchProxyResult ppr = PatchProxy.proxy(param, this, qRedirect, false, 9806, args, ret);
        if (ppr.isSupported) {
            return;
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page_show_time", String.valueOf(time));
        params.put("page_result", String.valueOf(result));
        params.put("business_type", type);
        params.put("is_option", String.valueOf(status));
        LogUtils.info("PersonCenterCashResultSuccessActivity", params.toString());
        DataReporter.trackTraceEventWithParams("181|001|02|033", params, 1);
    }

    /**
     * Static accessor used by the anonymous blur listener in setupBlurOnScroll to reach the
     * private toolbar.
     */
    static WalletToolBar getToolBar(CashResultSuccessActivity activity) {
        return activity.toolBar;
    }

    /**
     * Sends the result-button click event. initClick always passes 0 for both status and option,
     * and passes pageShowTime so the click can be paired with the show time.
     */
    private void reportButtonClick(String value, long time, int result,
                                   String type, int status, long millis, int option) {
        Object[] param = new Object[]{value, Long.valueOf(time), Integer.valueOf(result),
                                      type, Integer.valueOf(status), Long.valueOf(millis),
                                      Integer.valueOf(option)};
        ChangeQuickRedirect qRedirect = changeQuickRedirect;
        Class[] args = new Class[]{String.class,
                                   Long.TYPE, Integer.TYPE,
                                   String.class, Integer.TYPE, Long.TYPE, Integer.TYPE};
        Class ret = Void.TYPE;
        PatchProxyResult ppr = PatchProxy.proxy(param, this, qRedirect, false, 9811, args, ret);
        if (ppr.isSupported) {
            return;
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("button_value", value);
        params.put("business_type", type);
        params.put("click_time", String.valueOf(time));
        params.put("page_show_time", String.valueOf(millis));
        params.put("option_status", String.valueOf(status));
        params.put("is_option", String.valueOf(option));
        params.put("page_result", String.valueOf(result));
        LogUtils.info("PersonCenterCashResultSuccessActivity", params.toString());
        DataReporter.trackTraceEventWithParams("181|002|01|033", params, 2);
    }

    /**
     * Maps cashType to the business_type code sent with every analytics event: 0 gives "31", 1
     * gives "41", 2 gives "130", and anything else, including the default -1 when the extra is
     * missing, gives "999".
     */
    private String getCashTypeCode() {
        PatchProxyResult ppr = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9814, new Class[0],
                                                String.class);
        if (ppr.isSupported) {
            return (String) ppr.result;
        } else {
            String code;
            if (cashType == 0) {
                code = String.valueOf(31);
            } else if (cashType == 1) {
                code = String.valueOf(41);
            } else if (cashType == 2) {
                code = String.valueOf(130);
            } else {
                code = "999";
            }

            return code;
        }
    }

    /**
     * Reformats a server time string for display. Empty input, input DateUtil cannot parse, and an
     * empty formatted result all return the original string unchanged, so the view shows the raw
     * value rather than nothing. The pattern leaves month and day unpadded, so a single-digit
     * month shows as one digit.
     */
    private String formatDate(String value) {
        PatchProxyResult ppr = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 9809, new Class[]{String.class},
                                                String.class);
        if (ppr.isSupported) {
            return (String) ppr.result;
        } else if (TextUtils.isEmpty(value)) {
            return value;
        } else {
            Date date = DateUtil.parseDateTime(value);
            if (date == null) {
                return value;
            } else {
                String formatted = DateUtil.formatDate(date, "yyyy/M/d HH:mm:ss");
                return TextUtils.isEmpty(formatted) ? value : formatted;
            }
        }
    }

    // Colors: -16217873 (0xFF0888EF) for reached steps, -3355444 (0xFFCCCCCC) for pending ones
    private List<WaveFloat2Setter> buildTimelineItems(PersonBalanceManageOut.Data data) {
        // Turns the schedule details into timeline rows. Only lists of exactly two or three
        // entries produce rows; a null, empty or other-sized list gives an empty list and the
        // timeline shows nothing. The first entry always uses the reached style. A later entry is
        // reached only if its own success flag is "1", and with three entries the last is forced
        // to pending whenever the middle one is not "1", whatever the last one's own flag says.
        PatchProxyResult ppr = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9808,
                                                new Class[]{PersonBalanceManageOut.Data.class},
                                                List.class);
        if (ppr.isSupported) {
            return (List) ppr.result;
        }
        List<WaveFloat2Setter> items = new ArrayList<>();
        // data itself must be non-null here; showTimeline is only called from initData after
        // manageData was checked for null.
        if (data.getmScheduleDetails() != null && data.getmScheduleDetails().size() > 0) {
            if (data.getmScheduleDetails().size() == 2) {
                PersonBalanceManageOut.Data.Details item0 = data
                        .getmScheduleDetails().get(0);
                PersonBalanceManageOut.Data.Details item1 = data
                        .getmScheduleDetails().get(1);
                items.add(new WaveFloat2Setter(item0.getmOperation(), formatDate(item0.getmDateTime()), true,
                                               getResources().getDrawable(PayDrawableIds.timelineStart),
                                               false, -16217873, true, -16217873));
                if ("1".equals(item1.getmIsSuccessed())) {
                    items.add(new WaveFloat2Setter(item1.getmOperation(), formatDate(item1.getmDateTime()),
                                                   true, getResources()
                                                       .getDrawable(PayDrawableIds.timelineEndDone),
                                                   true, -16217873, false, -16217873));
                } else {
                    items.add(new WaveFloat2Setter(item1.getmOperation(), formatDate(item1.getmDateTime()),
                                                   false, getResources()
                                                       .getDrawable(PayDrawableIds.timelineEndPending),
                                                   true, -3355444, false, -3355444));
                }
            } else if (data.getmScheduleDetails().size() == 3) {
                PersonBalanceManageOut.Data.Details item0 = data
                        .getmScheduleDetails().get(0);
                PersonBalanceManageOut.Data.Details item1 = data
                        .getmScheduleDetails().get(1);
                PersonBalanceManageOut.Data.Details item2 = data
                        .getmScheduleDetails().get(2);
                items.add(new WaveFloat2Setter(item0.getmOperation(), formatDate(item0.getmDateTime()),
                                               true, getResources()
                                                   .getDrawable(PayDrawableIds.timelineStart),
                                               false, -16217873, true, -16217873));
                if ("1".equals(item1.getmIsSuccessed())) {
                    items.add(new WaveFloat2Setter(item1.getmOperation(), formatDate(item1.getmDateTime()),
                                                   true, getResources()
                                                       .getDrawable(PayDrawableIds.timelineMiddleDone),
                                                   true, -16217873, true, -16217873));
                    // Only checked when the middle step succeeded, because a step cannot be shown
                    // as reached after a pending one.
                    if ("1".equals(item2.getmIsSuccessed())) {
                        items.add(new WaveFloat2Setter(item2.getmOperation(), formatDate(item2.getmDateTime()),
                                                       true, getResources()
                                                           .getDrawable(PayDrawableIds.timelineEndDone),
                                                       true, -16217873, false, -16217873));
                    } else {
                        items.add(new WaveFloat2Setter(item2.getmOperation(), formatDate(item2.getmDateTime()),
                                                       false, getResources()
                                                           .getDrawable(PayDrawableIds.timelineEndPending),
                                                       true, -3355444, false, -3355444));
                    }
                } else {
                    items.add(new WaveFloat2Setter(item1.getmOperation(), formatDate(item1.getmDateTime()),
                                                   false, getResources()
                                                       .getDrawable(PayDrawableIds.timelineMiddlePending),
                                                   true, -3355444, false, -3355444));
                    items.add(new WaveFloat2Setter(item2.getmOperation(), formatDate(item2.getmDateTime()),
                                                   false, getResources()
                                                       .getDrawable(PayDrawableIds.timelineEndPending),
                                                   true, -3355444, false, -3355444));
                }
            }
        }

        return items;
    }

    /**
     * Runs when the result button is clicked and only acts if the checkbox was shown. If checked,
     * it adds the wallet desktop icon with the "7" argument. If unchecked, it stores the current
     * time, which initRemindCheckBox later reads to keep the checkbox hidden until the remind
     * interval has passed.
     */
    private void saveRemindPreference() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9816, new Class[0],
                             Void.TYPE).isSupported) {
            return;
        }

        if (remindCheckBox.getVisibility() != View.VISIBLE) {
            return;
        }

        if (remindCheckBox.isChecked()) {
            if (remindStore == null) {
                remindStore = new DesktopIconUtils();
            }

            remindStore.showWalletIcon("7");
        } else {
            DesktopIconUtils.setCheckboxCancelTime(System.currentTimeMillis());
        }
    }

    /**
     * Makes the timeline list visible and gives it a vertical layout and an adapter built from
     * buildTimelineItems. The adapter's highlight and normal colours come from resources,
     * separately from the per-row colours.
     */
    private void showTimeline(PersonBalanceManageOut.Data data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9807,
                             new Class[]{PersonBalanceManageOut.Data.class}, Void.TYPE).isSupported) {
            return;
        }

        timelineView.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        TimeLineAdapter adapter = new TimeLineAdapter(buildTimelineItems(data));
        adapter.setHighlightColor(getResources().getColor(ValueIds.colorChipNormal));
        adapter.setNormalColor(getResources().getColor(ValueIds.styleDialog));
        timelineView.setLayoutManager(layoutManager);
        timelineView.setAdapter(adapter);
    }

    /**
     * Ties the toolbar's blur to the scroll position. Each top-blur ratio from WalletBlurUtil is
     * passed to updateToolbarBlur, and the bottom-blur callback does nothing.
     */
    private void setupBlurOnScroll(ScrollView scrollView) {
        if (PatchProxy.proxy(new Object[]{scrollView}, this, changeQuickRedirect, false, 9800,
                             new Class[]{ScrollView.class}, Void.TYPE).isSupported) {
            return;
        }

        WalletBlurUtil.bindScrollViewBlur(scrollView, toolBar, null,
                                          new BlurRatioListener() {
                                              public static ChangeQuickRedirect changeQuickRedirect;

                                              @Override
                                              public void setTopBlur(float ratio) {
                                                  if (PatchProxy.proxy(new Object[]{Float.valueOf(ratio)}, this, changeQuickRedirect, false, 9821,
                                                                       new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                                                      return;
                                                  }

                                                  WalletBlurUtil.updateToolbarBlur(CashResultSuccessActivity.this, CashResultSuccessActivity.getToolBar(CashResultSuccessActivity.this), ratio);
                                              }

                                              @Override
                                              public void setBottomBlur(float ratio) {
                                              }
                                          });
    }

    /**
     * Navigation handler. It sets resultCode to 2 after finish(), which still works because
     * finish() only schedules the teardown, and onDestroy reads resultCode later to report how the
     * page was left.
     */
    private void onCloseClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9819, new Class[]{View.class},
                             Void.TYPE).isSupported) {
            return;
        }

        finish();
        resultCode = 2;
    }

    /**
     * Decides whether to offer the desktop-icon checkbox. It must run after remindCheckBox,
     * submitButton and bubbleText are bound in initView. The checkbox shows only when the desktop
     * guide is not due and the last cancel is older than the remind interval. When shown, it
     * starts checked only if the configured default is "1"; when hidden, the submit button gets a
     * top margin from a dimension resource instead.
     */
    private void initRemindCheckBox() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9815, new Class[0],
                             Void.TYPE).isSupported) {
            return;
        }

        long checkboxCancelTime = DesktopIconUtils.getCheckboxCancelTime();
        long periodTime = System.currentTimeMillis() - checkboxCancelTime;
        LogUtils.debug("PersonCenterCashResultSuccessActivity", "getCheckboxCancelTimeSp=" + checkboxCancelTime + ",periodTime=" + periodTime);
        // The interval is read as a string and parsed. A null or non-numeric value throws, is
        // logged, and falls back to 7 days. With 7, the threshold is 7 × 24 × 60 × 60 × 1000 =
        // 604,800,000 ms, so a cancel 8 days ago shows the checkbox and one 6 days ago hides it.
        long checkboxRemindInterval;
        try {
            String checkboxRemindIntervalStr = DesktopIconUtils.getCheckboxRemindInterval();
            LogUtils.debug("PersonCenterCashResultSuccessActivity", "getCheckboxRemindInterval=" + checkboxRemindIntervalStr);
            checkboxRemindInterval = Long.parseLong(checkboxRemindIntervalStr);
        } catch (Exception e) {
            LogUtils.error("PersonCenterCashResultSuccessActivity", "Long.parseLong Exception:" + e);
            checkboxRemindInterval = 7L;
        }

        String payResultCheckDefault = DesktopIconUtils.getPayResultCheckboxDefault();
        LogUtils.debug("PersonCenterCashResultSuccessActivity", "getPayResultCheckDefault=" + payResultCheckDefault);
        // The interval is given in days
        if (!DesktopIconUtils.shouldShowDesktopGuide() && periodTime > checkboxRemindInterval * 24L * 60L * 60L * 1000L) {
            // remindState is later sent as is_option in the show event from onResume.
            remindState = 1;
            remindCheckBox.setVisibility(View.VISIBLE);
            remindCheckBox.setChecked("1".equals(payResultCheckDefault));
        } else {
            remindState = 0;
            remindCheckBox.setVisibility(View.GONE);
            RelativeLayout.LayoutParams submitLp = (RelativeLayout.LayoutParams) submitButton.getLayoutParams();
            int submitMarginTop = getResources().getDimensionPixelSize(DrawableIds.divider);
            submitLp.topMargin = submitMarginTop;
        }

        // The bubble appears only with a visible, checked box; unchecking it later hides the
        // bubble through the listener set in initView, but checking it again does not bring the
        // bubble back.
        if (remindCheckBox.getVisibility() == View.VISIBLE && remindCheckBox.isChecked()) {
            bubbleText.setVisibility(View.VISIBLE);
        } else {
            bubbleText.setVisibility(View.GONE);
        }
    }

    /**
     * Reapplies the text, divider, checkbox and button colours from resources, then restyles the
     * progress icons. It runs on every configuration change, so colours that depend on the
     * configuration, such as a day or night switch, are picked up without recreating the page.
     */
    private void applyTextColors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9802, new Class[0],
                             Void.TYPE).isSupported) {
            return;
        }

        toolBar.setNavigationIcon(3859);
        bankNameText.setTextColor(ContextCompat.getColor(this, ValueIds.colorRed));
        amountText.setTextColor(ContextCompat.getColor(this, ValueIds.colorHighlight));
        headerText.setTextColor(ContextCompat.getColor(this, ValueIds.colorRed));
        statusText.setTextColor(ContextCompat.getColor(this, ValueIds.dimenPaddingLarge));
        serviceChargeText.setTextColor(ContextCompat.getColor(this, ValueIds.colorRed));
        labelText.setTextColor(ContextCompat.getColor(this, ValueIds.colorHighlight));
        dividerView.setBackgroundColor(ContextCompat.getColor(this, ValueIds.stringSuccess));
        summaryText.setTextColor(ContextCompat.getColor(this, ValueIds.dimenPaddingLarge));
        targetText.setTextColor(ContextCompat.getColor(this, ValueIds.colorHighlight));
        tipText.setTextColor(ContextCompat.getColor(this, ValueIds.dimenPaddingLarge));
        orderTime.setTextColor(ContextCompat.getColor(this, ValueIds.colorHighlight));
        hintText.setTextColor(ContextCompat.getColor(this, ValueIds.dimenPaddingLarge));
        orderNoText.setTextColor(ContextCompat.getColor(this, ValueIds.colorHighlight));
        remindCheckBox
        .setTextColor(ContextCompat.getColor(this, ValueIds.dimenMarginSmall));
        submitButton.setFillColor(ContextCompat.getColor(this, ValueIds.colorWarning));
        // Passes the same cashType == 2 choice that initView used to pick the panel, so only the
        // icon views that exist in the inflated panel are styled.
        applyBackgroundStyle(cashType == 2);
    }

    /**
     * Styles the progress-panel icons. The highlighted form styles the three step icons of the
     * withdrawal panel, giving the second and third the same look. The other form styles the two
     * logos of the cash panel. The matching views must already be bound, so it must follow the
     * panel inflation in initView.
     */
    private void applyBackgroundStyle(boolean isHighlighted) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isHighlighted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9803,
                             new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (isHighlighted) {
            ViewStyleUtils.applyViewIconStyle(panelView, 1049922, 24, 400,
                                              ValueIds.colorBackgroundFloating,
                                              PayDrawableIds.timelineStart);
            ViewStyleUtils.applyViewIconStyle(panelViewC, 1048590, 24, 400,
                                              ValueIds.colorAccentPrimary,
                                              PayDrawableIds.timelineEndPending);
            ViewStyleUtils.applyViewIconStyle(panelViewB, 1048590, 24, 400,
                                              ValueIds.colorAccentPrimary,
                                              PayDrawableIds.timelineEndPending);
        } else {
            ViewStyleUtils.applyViewIconStyle(firstLogoView, 1049922, 24, 400,
                                              ValueIds.colorBackgroundFloating,
                                              PayDrawableIds.timelineStart);
            ViewStyleUtils.applyViewIconStyle(secondLogoView, 1048590, 24, 400,
                                              ValueIds.colorBackgroundFloating,
                                              PayDrawableIds.timelineEndDone);
        }
    }

    /**
     * Returns the class name. initView passes it to FingerPayGuideHelper as its tag.
     */
    @Override
    public String getRequestTag() {
        PatchProxyResult ppr = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9817, new Class[0],
                                                String.class);
        if (ppr.isSupported) {
            return (String) ppr.result;
        }

        return this.getClass().getName();
    }

    /**
     * Handles the result button only; clicks on other views do nothing. It saves the checkbox
     * choice, sets resultCode to 1 before the click event so onDestroy later reports an exit by
     * the button, and reports page_result 3 for withdrawals (cashType 2) or 1 otherwise.
     */
    public void initClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9810, new Class[]{View.class},
                             Void.TYPE).isSupported) {
            return;
        }

        if (view.getId() == PayResourceIds.resultButton) {
            saveRemindPreference();
            resultCode = 1;
            int pageType = cashType == 2 ? 3 : 1;
            reportButtonClick(buttonText, System.currentTimeMillis(), pageType,
                              getCashTypeCode(), 0, pageShowTime, 0);
            // The page closes itself only for cashType -1, 0 or 2; with cashType 1 the click is
            // reported but the page stays open.
            if (cashType == -1 || cashType == 0 || cashType == 2) {
                this.finish();
            }
        }
    }

    /**
     * Fills in the views after initView has bound them and inflated extraView. The three data
     * branches are independent. If more than one object were present, a later branch would
     * overwrite the texts set by an earlier one.
     */
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9804, new Class[0],
                             Void.TYPE).isSupported) {
            return;
        }

        toolBar.setTitle(getString(ResourceIds.cashResultTitle));
        toolBar.setNavigationIcon(3859);
        toolBar.setNavigationContentDescription(getString(ResourceIds.navigationBack));
        toolBar.setNavigationOnClickListener(v -> onCloseClick(v));

        String feeRateStr;
        String infoFeeStr;
        // Amounts here go through formatFenWithGrouping, while the withdrawal branch uses
        // formatYuanWithGrouping, so the two data types carry amounts in different units.
        if (cashData != null) {
            bankNameText.setText(cashData.getBankName());
            ((RequestBuilder) ((RequestBuilder) Glide.with(BaseLib.getContext()).load(cashData.getLogoURL())
                .fallback(PayDrawableIds.bankLogoPlaceholder)).placeholder(PayDrawableIds.bankLogoPlaceholder)).
            into(logoView);
            amountText.setText(WalletUtils.formatFenWithGrouping(cashData.getWithdrawAmount()));
            feeRateStr = getString(ResourceIds.serviceChargeFormat, WalletUtils.formatFenWithGrouping(cashData.getServiceCharge()));
            serviceChargeText.setText(feeRateStr);
            infoFeeStr = getString(ResourceIds.bankCardFormat, cashData.getBankName(),
                                   RedPacketUtil.getCardTypeName(cashData.getCardType()),
                                   RedPacketUtil.getBankCardTail(cashData.getTargetBankNo()));
            targetText.setText(infoFeeStr);
            orderTime.setText(formatDate(cashData.getOrderCreateTime()));
            orderNoText.setText(cashData.getOrderNo());
            // The lookup is made inside extraView, so it needs the panel inflated in initView; the
            // order create time is shown raw here but formatted in orderTime.
            createTimeText = (TextView) extraView.findViewById(PayResourceIds.orderCreateTimeText);
            contentContainer.addView(extraView);
            createTimeText.setText(cashData.getOrderCreateTime());
        }

        if (manageData != null) {
            bankNameText.setText(manageData.getmBankName());
            ((RequestBuilder) ((RequestBuilder) Glide.with(BaseLib.getContext()).load(manageData.getLogoURL())
                .fallback(PayDrawableIds.bankLogoPlaceholder)).placeholder(PayDrawableIds.bankLogoPlaceholder)).
            into(logoView);
            amountText.setText(WalletUtils.formatFenWithGrouping(manageData.getmTranAmount()));
            feeRateStr = getString(ResourceIds.serviceChargeFormat, WalletUtils.formatFenWithGrouping(manageData.getmServiceCharge()));
            serviceChargeText.setText(feeRateStr);
            // Both fields must be non-empty to show the bankName extra; otherwise a default target
            // string is shown.
            if (!TextUtils.isEmpty(manageData.getmBankName()) && !TextUtils.isEmpty(manageData.getmTargetBankNo())) {
                targetText.setText(bankName);
            } else {
                targetText.setText(getString(ResourceIds.defaultCashTarget));
            }

            orderTime.setText(formatDate(manageData.getmOrderCreateTime()));
            orderNoText.setText(manageData.getmOrderNo());
            showTimeline(manageData);
        }

        // The withdrawal branch hides the header and the bank row and shows the withdrawal
        // method's name and logo in the bank views.
        if (withdrawData != null) {
            headerText.setVisibility(View.GONE);
            feeRateStr = WalletUtils.formatYuanWithGrouping(withdrawData.getWithdrawAmount());
            amountText.setText(feeRateStr);
            bankRow.setVisibility(View.GONE);
            bankNameText.setText(withdrawData.getWithdrawMethodName());
            ((RequestBuilder) ((RequestBuilder) Glide.with(BaseLib.getContext()).load(withdrawData.getWithdrawTargetLogo())
                .fallback(PayDrawableIds.bankLogoPlaceholder)).placeholder(PayDrawableIds.bankLogoPlaceholder)).
            into(logoView);
            targetText.setText(withdrawData.getWithdrawTarget());
            orderTime.setText(formatDate(withdrawData.getWithDrawCreatedTime()));
            orderNoText.setText(String.valueOf(withdrawData.getOrderId()));
            contentContainer.addView(extraView);
            TextView createTimeText = (TextView) extraView.findViewById(PayResourceIds.withdrawCreateTimeText);
            TextView estimatedToAccountTimeText = (TextView) extraView.findViewById(PayResourceIds.estimatedArrivalTimeText);
            createTimeText.setText(formatDate(withdrawData.getWithDrawCreatedTime()));
            estimatedToAccountTimeText.setText(formatDate(withdrawData.getEstimatedToAccountTime()));
        }

        // The activity's onClick handles the button, so every click passes the double-click filter
        // before initClick.
        submitButton.setOnClickListener(this);
        StringBuilder amountContent = new StringBuilder();
        // The content description joins the amount text with a suffix string so accessibility
        // services read the amount as one phrase; a null text adds nothing before the suffix.
        if (amountText.getText() != null) {
            amountContent.append(amountText.getText().toString());
        } else {
            amountContent.append("");
        }

        amountContent.append(getString(ResourceIds.amountDescriptionSuffix));
        findViewById(PayResourceIds.amountLayout).setContentDescription(amountContent.toString());
    }

    /**
     * Sets the layout and bar colours, reads the intent, binds views, prepares the checkbox,
     * inflates the progress panel and sets up fingerprint guidance and toolbar blur. initData
     * relies on every view and on extraView bound here.
     */
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9799, new Class[0],
                             Void.TYPE).isSupported) {
            return;
        }

        setContentView(PayResourceIds2.activityCashResultSuccess);
        StatusBarUtils.setStatusBarColor2(this, getResources().getColor(ValueIds.colorChipSelected), true);
        navigationBarConfig(null, true, ValueIds.colorChipSelected, ValueIds.colorChipSelected);
        remindStore = new DesktopIconUtils();
        Intent intent = getIntent();
        // The extras are read twice, and the second reads overwrite the first with the same
        // values. A failed cast is caught and logged, leaving the remaining fields at their
        // defaults; cashType is then 0 if the failure happens before it is read.
        if (intent != null) {
            try {
                cashData = (PersonBalanceCash.Data) getIntent().getSerializableExtra("PersonBalanceCash");
                manageData = (PersonBalanceManageOut.Data) getIntent().getSerializableExtra("PersonManageCash");
                bankName = getIntent().getStringExtra("bankName");
                // -1 is the default when the extra is missing; getCashTypeCode maps it to "999"
                // and initClick finishes the page for it.
                cashType = getIntent().getIntExtra("PersonBalanceCashType", -1);
                withdrawData = (RedPacketWithdrawBean.WithdrawData) intent.getParcelableExtra("RedPacketWithdraw");
                bankName = intent.getStringExtra("bankName");
                cashType = intent.getIntExtra("PersonBalanceCashType", -1);
                // Defaults to true when the extra is absent.
                fpEnabled = intent.getBooleanExtra("com.vivo.wallet.ikey.IS_OPEN_FP", true);
            } catch (Exception e) {
                LogUtils.error("PersonCenterCashResultSuccessActivity", "Exception:" + e);
            }
        }

        // Captured once per creation and sent in the click and exit events so they can be matched
        // with this page's show time.
        pageShowTime = System.currentTimeMillis();
        bankNameText = (TextView) findViewById(PayResourceIds.bankNameText);
        DeviceInfo.setNightMode(bankNameText, DeviceInfo.featureFlagB);
        amountText = (TextView) findViewById(PayResourceIds.amountText);
        DeviceInfo.setNightMode(amountText, DeviceInfo.featureFlagB);
        statusText = (TextView) findViewById(PayResourceIds.statusText);
        DeviceInfo.setNightMode(statusText, DeviceInfo.featureFlagB);
        serviceChargeText = (TextView) findViewById(PayResourceIds.serviceChargeText);
        DeviceInfo.setNightMode(serviceChargeText, DeviceInfo.featureFlagB);
        labelText = (TextView) findViewById(PayResourceIds.labelText);
        DeviceInfo.setNightMode(labelText, DeviceInfo.featureFlagB);
        dividerView = findViewById(PayResourceIds.divider);
        DeviceInfo.setNightMode(dividerView, DeviceInfo.featureFlagB);
        summaryText = (TextView) findViewById(PayResourceIds.summaryText);
        DeviceInfo.setNightMode(summaryText, DeviceInfo.featureFlagB);
        targetText = (TextView) findViewById(PayResourceIds.targetText);
        DeviceInfo.setNightMode(targetText, DeviceInfo.featureFlagB);
        tipText = (TextView) findViewById(PayResourceIds.tipText);
        DeviceInfo.setNightMode(tipText, DeviceInfo.featureFlagB);
        orderTime = (TextView) findViewById(PayResourceIds.orderTimeText);
        DeviceInfo.setNightMode(orderTime, DeviceInfo.featureFlagB);
        hintText = (TextView) findViewById(PayResourceIds.hintText);
        DeviceInfo.setNightMode(hintText, DeviceInfo.featureFlagB);
        timelineView = (RecyclerView) findViewById(PayResourceIds.timelineList);
        orderNoText = (TextView) findViewById(PayResourceIds.orderNoText);
        DeviceInfo.setNightMode(orderNoText, DeviceInfo.featureFlagB);
        submitButton = (WalletButton) findViewById(PayResourceIds.resultButton);
        submitButton.getButtonTextView().setTypeface(FontUtils.getVivoTypefaceByWeight(FontUtils.weight80, FontUtils.index0));
        // The button text is read once here and reused as button_value and button_name in the
        // analytics events.
        buttonText = submitButton.getButtonTextView().getText().toString();
        logoView = (ImageView) findViewById(PayResourceIds.bankLogo);
        bankRow = (RelativeLayout) findViewById(PayResourceIds.bankRow);
        contentContainer = (FrameLayout) findViewById(PayResourceIds.contentContainer);
        toolBar = (WalletToolBar) findViewById(PayResourceIds.toolbar);
        remindCheckBox = (WalletCheckBox) findViewById(PayResourceIds.remindCheckBox);
        remindCheckBox.setCheckBackgroundColor(ContextCompat.getColor(this, ValueIds.colorWarning));
        DeviceInfo.setNightMode(remindCheckBox, DeviceInfo.featureFlagB);
        bubbleText = (BubbleTextView) findViewById(PayResourceIds.bubbleText);
        headerText = (TextView) findViewById(PayResourceIds.headerText);
        DeviceInfo.setNightMode(headerText, DeviceInfo.featureFlagB);
        ScrollView scrollView = (ScrollView) findViewById(PayResourceIds.scrollView);
        SpringEffectHelper.applySpringEffect(this, scrollView, true);
        // The listener only hides the bubble on uncheck; it never shows it.
        remindCheckBox
        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{view, Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9820,
                                     new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                if (!isChecked) {
                    getBubbleText(CashResultSuccessActivity.this).setVisibility(View.GONE);
                }
            }
        });
        // Called after remindCheckBox, submitButton and bubbleText are bound, which it needs.
        initRemindCheckBox();
        layoutInflater = getLayoutInflater();
        if (cashType == 2) {
            // Inflated with no parent because initData attaches it to contentContainer later.
            extraView = layoutInflater.inflate(PayResourceIds2.withdrawProgressPanel, null);
            View progressContent = extraView.findViewById(PayResourceIds.progressContent);
            // Larger font levels need a taller panel
            if (FontSizeUtils.getFontLevel() >= 4) {
                ViewGroup.LayoutParams layoutParams = progressContent.getLayoutParams();
                // Font level 4 takes one height resource and any higher level another; levels
                // below 4 keep the height from the layout.
                int heightRes = FontSizeUtils.getFontLevel() == 4 ? DrawableIds.toolbarBack : DrawableIds.toolbarShadow;
                layoutParams.height = getResources().getDimensionPixelSize(heightRes);
                progressContent.setLayoutParams(layoutParams);
            }

            panelView = extraView.findViewById(PayResourceIds.firstStepIcon);
            panelViewC = extraView.findViewById(PayResourceIds.secondStepIcon);
            panelViewB = extraView.findViewById(PayResourceIds.thirdStepIcon);
            applyBackgroundStyle(true);
        } else {
            // For every cashType other than 2, including -1 and 1, the two-step cash panel is
            // used.
            extraView = layoutInflater.inflate(PayResourceIds2.cashProgressPanel, null);
            firstLogoView = (ImageView) extraView.findViewById(PayResourceIds.firstStepLogo);
            secondLogoView = (ImageView) extraView.findViewById(PayResourceIds.secondStepLogo);
            applyBackgroundStyle(false);
        }

        // currentActivity is already set by onCreate at this point.
        authHelper = new FingerPayGuideHelper(currentActivity, getRequestTag());
        authHelper.checkFingerPay2(fpEnabled);
        setupBlurOnScroll(scrollView);
    }

    /**
     * Ignores a fast repeat click on the same view id, so the result button cannot save the
     * preference, report or finish twice from a double tap.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9818, new Class[]{View.class},
                             Void.TYPE).isSupported) {
            return;
        }

        if (DoubleClickHelper.isFastDoubleClickWithId(view.getId())) {
            return;
        }

        initClick(view);
    }

    /**
     * The super call runs first, then the colours are reapplied for the new configuration.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 9801,
                             new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onConfigurationChanged(newConfig);
        applyTextColors();
    }

    /**
     * The window feature is requested before initView, because Android only accepts window
     * features before setContentView. currentActivity is set before initView too, because initView
     * hands it to the fingerprint helper.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9798,
                             new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        currentActivity = this;
        initView();
        initData();
    }

    /**
     * Reports the exit with the last resultCode: 1 after the result button, 2 after the navigation
     * close, and 3 for any other exit, such as the system back.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9812, new Class[0],
                             Void.TYPE).isSupported) {
            return;
        }

        super.onDestroy();
        int pageType = cashType == 2 ? 3 : 1;
        reportPageExit(buttonText, System.currentTimeMillis(), pageType,
                       getCashTypeCode(), resultCode, pageShowTime);
    }

    /**
     * Reports a show event on every resume, not only the first, using the remindState set by
     * initRemindCheckBox.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9805, new Class[0],
                             Void.TYPE).isSupported) {
            return;
        }

        super.onResume();
        LogUtils.info("PersonCenterCashResultSuccessActivity", "isShowCheckBox : " + remindState);
        int pageType = cashType == 2 ? 3 : 1;
        reportPageShow(System.currentTimeMillis(), pageType, getCashTypeCode(), remindState);
    }
}
