/*
 * Drives a pay-way selection list inside a fragment or activity. It reads the fragment's
 * arguments, splits the pay types from a query response into usable and unavailable lists, and
 * binds both to a PayWayAdapter on a WalletFastListView. Tapping a usable row selects it and
 * reports it through PayTypeCallback, while tapping the row just after them starts the bind-card
 * flow. After a successful bind-card event the presenter re-queries pay types, and
 * onQueryPayTypeResponse selects the new card and refreshes the list. parseArguments and
 * restoreQueryResponse should run before initView, which hands the adapter the parsed fields and
 * the two shared lists.
 */
package com.vivo.wallet.pay.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.component.view.vivo.WalletRadioButton;
import com.vivo.wallet.base.component.view.vivo.responsive.WalletFastListView;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.bean.request.PaySdkData;
import com.vivo.wallet.resources.bean.BaseRequestParams;
import com.vivo.wallet.resources.bean.CashierParams;
import com.vivo.wallet.resources.bean.PayType;
import com.vivo.wallet.resources.bean.QueryPayTypeResponse;
import com.vivo.wallet.resources.utils.BankCardUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback2.PayTypeCallback;
import app.cashier.presenter.PayWayPresenter;
import app.effect.SpringEffectHelper;
import app.event2.BillDetailItem;
import app.pay.item.PayDataReporter;
import app.pay.ui.PayWayAdapter;

import analytics.DataReporter;

import http.HttpManager;

public class PayWayDealer {
    /**
     * Passed to every PatchProxy.proxy check; when that check reports isSupported, the method's
     * own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String LOG_TAG = "PayWayDealer";

    /**
     * Given to the adapter as its card-name resolver in initView, so it must be set through
     * setTextMapper before initView or the adapter gets null.
     */
    public interface PayWayTextMapper {
        String mapText(String text);
    }

    /**
     * Given to the adapter as its discount type in initView; it stays 0 unless setListMode runs
     * first.
     */
    private int listMode;

    private PayWayAdapter payWayAdapter;

    /**
     * Cleared and refilled in place by updatePayWays and never reassigned, so the object handed to
     * the adapter in initView stays the same list.
     */
    private final List<PayType> usablePayTypes;

    /**
     * Holds rows whose status is neither empty nor "1"; emptied entirely when bindCardSource is
     * 31.
     */
    private final List<PayType> unavailablePayWays;

    private PayTypeCallback payTypeCallback;

    private QueryPayTypeResponse queryResponse;

    private String paymentWayCode;

    private String bankCardId;

    /**
     * Copied from payWayParams in parseArguments; stays 0 when those params are absent.
     */
    private int bindCardSource = 0;

    private PayType selectedPayType;

    private CashierParams cashierParams;

    private BaseRequestParams payWayParams;

    /**
     * Card id from the last successful bind-card event; selectBoundCard consumes it and resets it
     * to empty.
     */
    private String boundCardId;

    private PaySdkData paySdkData;

    private String jumpSource;

    private final Activity activity;

    private final Fragment fragment;

    private WalletFastListView listView;

    /**
     * Read from the fragment arguments; when true, selecting a row schedules no close and
     * dismissPayWayDialog takes the finish path.
     */
    public boolean shouldFinishActivity;

    private PayWayTextMapper textMapper;

    /**
     * Assigned from outside; cancelRequest and onBindCardEvent use it without a null check, so it
     * must be set before either runs.
     */
    public PayWayPresenter presenter;

    public PayWayDealer(Activity activity, Fragment fragment, PayTypeCallback callback) {
        shouldFinishActivity = false;
        this.activity = activity;
        this.fragment = fragment;
        this.payTypeCallback = callback;
        usablePayTypes = new ArrayList<>();
        unavailablePayWays = new ArrayList<>();
    }

    /**
    * Closes the dialog fragment, or goes back in the activity, after a short delay.
    */
    private void dismissDelayed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9224, new Class[0], void.class).isSupported) {
            // Without a list view there is nothing to post on, so nothing is closed.
            if (listView != null) {
                // Runs the close on the UI thread 200 ms later.
                listView.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9228, new Class[0], void.class).isSupported) {
                            // A dialog fragment is cancelled only if its dialog is still showing,
                            // and in that case the activity is never sent back.
                            if (PayWayDealer.this.fragment instanceof DialogFragment) {
                                if (((DialogFragment) PayWayDealer.this.fragment).getDialog() != null && ((DialogFragment) PayWayDealer.this.fragment).getDialog().isShowing()) {
                                    ((DialogFragment) PayWayDealer.this.fragment).getDialog().cancel();
                                    return;
                                }
                                return;
                            }
                            if (PayWayDealer.this.activity != null) {
                                PayWayDealer.this.activity.onBackPressed();
                            }
                        }
                    }
                }, 200L);
            }
        }
    }

    /**
     * Status decides the split: a null or empty status and "1" count as usable, and any other
     * value counts as unavailable. For statuses [null, "1", "2"], the usable list gets the first
     * two and the unavailable list gets the third. Null or empty input leaves both lists empty.
     */
    private void updatePayWays(List<PayType> payTypes) {
        if (PatchProxy.proxy(new Object[]{payTypes}, this, changeQuickRedirect, false, 9217, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        this.usablePayTypes.clear();
        this.unavailablePayWays.clear();
        if (payTypes != null && payTypes.size() > 0) {
            for (PayType item : payTypes) {
                LogUtils2.info(LOG_TAG, item.toString());
                if (TextUtils.isEmpty(item.getStatus()) || "1".equals(item.getStatus())) {
                    LogUtils2.info(LOG_TAG, "dividPayWay" + item.getCardId() + " " + item.getBankName());
                    this.usablePayTypes.add(item);
                } else {
                    this.unavailablePayWays.add(item);
                }
            }
            // For bind-card source 31, no unavailable rows are kept.
            if (this.bindCardSource == 31) {
                this.unavailablePayWays.clear();
            }
        }
    }

    private void showScrollBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9226, new Class[0], void.class).isSupported) {
            return;
        }
        if (listView != null) {
            listView.setScrollBarShow(true);
        }
    }

    /**
     * Sends a trace event only for bind-card sources that BankCardUtils treats as a valid slot; it
     * runs on each tap of a usable row, just before the selection.
     */
    private void reportExposure() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9214, new Class[0], void.class).isSupported) {
            if (BankCardUtils.isValidSlot(this.bindCardSource)) {
                Map<String, String> params = new HashMap<>();
                params.put("button_name", activity.getString(ResourceIds.selectPayWayButtonName));
                DataReporter.trackTraceEventWithParams("079|008|01|033", params, 2);
            }
        }
    }

    /**
     * Requires initView to have run, because listView and payWayAdapter are used without null
     * checks.
     */
    private void refreshPayWayList(List<PayType> payTypes) {
        if (PatchProxy.proxy(new Object[]{payTypes}, this, changeQuickRedirect, false, 9216, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        LogUtils2.info(LOG_TAG, "refresh pay way dialog fragment list");
        updatePayWays(payTypes);
        // When the list is scrolled past its first row, the adapter is set again, which redraws
        // the list from the top; otherwise a data-change notification is used.
        if (listView.getFirstVisiblePosition() > 0) {
            listView.setAdapter(payWayAdapter);
        } else {
            payWayAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Looks for the pay type whose card id equals boundCardId, and if several match the last one
     * wins. For the H5 source it is only stored as selectedPayType for a later
     * notifyPayWaySelected; for other sources it is flagged as new and reported at once. The
     * adapter marks it selected only when a match exists and a callback is set.
     */
    private void selectBoundCard(@NonNull List<PayType> payTypes) {
        if (PatchProxy.proxy(new Object[]{payTypes}, this, changeQuickRedirect, false, 9215, new Class[]{List.class}, void.class).isSupported || TextUtils.isEmpty(this.boundCardId)) {
            return;
        }
        PayType newAddedPayType = null;
        for (PayType payType : payTypes) {
            if (payType != null && this.boundCardId.equals(payType.getCardId())) {
                newAddedPayType = payType;
            }
        }
        if (this.payTypeCallback != null && newAddedPayType != null) {
            if ("h5Source".equals(this.jumpSource)) {
                this.selectedPayType = newAddedPayType;
            } else {
                newAddedPayType.setIsNewAdded(true);
                this.payTypeCallback.onPayTypeSelected(newAddedPayType);
            }
            this.payWayAdapter.setSelectedPayWayCode(this.boundCardId);
        }
        // Cleared even when no match was found, so later responses return early instead of
        // reselecting.
        this.boundCardId = "";
    }

    /**
     * position indexes usablePayTypes directly, which holds because the click listener calls this
     * only for positions below that list's size.
     */
    private void selectPayWay(View view, int position) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 9213, new Class[]{View.class, int.class}, void.class).isSupported) {
            return;
        }
        WalletRadioButton radio = (WalletRadioButton) view.findViewById(PayResourceIds.radioButtonId);
        radio.setChecked(true);
        this.selectedPayType = this.usablePayTypes.get(position);
        if (this.payTypeCallback != null) {
            this.payTypeCallback.onPayTypeSelected(this.selectedPayType);
        }
        // With shouldFinishActivity set, no delayed close is scheduled here.
        if (!this.shouldFinishActivity) {
            dismissDelayed();
        }
    }

    /**
     * Copies argument values into fields. With no fragment it returns at once, and with no
     * arguments the fields keep their earlier values. bindCardSource is re-derived from whatever
     * payWayParams holds afterwards.
     */
    public void parseArguments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9210, new Class[0], void.class).isSupported) {
            return;
        }
        if (this.fragment == null) {
            return;
        }
        Bundle paras = this.fragment.getArguments();
        if (paras != null) {
            this.queryResponse = (QueryPayTypeResponse) paras.getSerializable("com.vivo.wallet.ikey.paytyperesopnse");
            this.paymentWayCode = paras.getString("com.vivo.wallet.ikey.paymentwaycode");
            this.bankCardId = paras.getString("com.vivo.wallet.ikey.bankcardId");
            this.shouldFinishActivity = paras.getBoolean("com.vivo.wallet.ikey.shouldfinsihcurrentactivity");
            this.payWayParams = paras.getParcelable("com.vivo.wallet.ikey.PAYWAY_PARAMS_KEY");
            this.cashierParams = paras.getParcelable("com.vivo.wallet.ikey.CASHIER_PARAMS_KEY");
            this.paySdkData = paras.getParcelable("paysdkparams");
            this.jumpSource = paras.getString("com.vivo.wallet.ikey.jumpPaywayFragmentSource");
        }
        if (this.payWayParams != null) {
            this.bindCardSource = this.payWayParams.getBindCardSource();
        }
    }

    /**
     * Acts only on code "0" with non-null data and a non-null pay-type list. The bound card is
     * selected before the refresh, so the adapter already has the selected code when the list
     * redraws.
     */
    public void onQueryPayTypeResponse(QueryPayTypeResponse response) {
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 9219, new Class[]{QueryPayTypeResponse.class}, void.class).isSupported) {
            if (response == null) {
                LogUtils2.error(LOG_TAG, "query paytype response is empty");
                return;
            }
            if ("0".equals(response.getCode()) && response.getData() != null) {
                List<PayType> payTypes = response.getData().getPayTypes();
                if (payTypes != null) {
                    LogUtils2.info(LOG_TAG, "bind card success");
                    selectBoundCard(payTypes);
                    refreshPayWayList(payTypes);
                    return;
                }
                LogUtils2.error(LOG_TAG, "query paytype data is empty after bind card!");
            }
        }
    }

    public void showPayWayToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9220, new Class[0], void.class).isSupported) {
            return;
        }
        ToastUtils.showToast(ResourceIds.payWayToastText);
    }

    /**
     * Reports the stored selectedPayType only for the H5 source; for any other source the callback
     * receives null.
     */
    public void notifyPayWaySelected() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9223, new Class[0], void.class).isSupported) {
            if (this.payTypeCallback != null) {
                this.payTypeCallback.onPayTypeSelected("h5Source".equals(this.jumpSource) ? this.selectedPayType : null);
            }
        }
    }

    /**
     * With shouldFinishActivity and an activity, a dialog fragment finishes the activity without
     * notifying, and any other fragment only notifies and stays open. Otherwise it notifies first
     * and then schedules the delayed close.
     */
    public void dismissPayWayDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9222, new Class[0], void.class).isSupported) {
            return;
        }
        if (this.shouldFinishActivity && this.activity != null) {
            if (this.fragment instanceof DialogFragment) {
                this.activity.finish();
            } else {
                notifyPayWaySelected();
            }
            return;
        }
        notifyPayWaySelected();
        dismissDelayed();
    }

    public void initView(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9212, new Class[]{View.class}, void.class).isSupported) {
            // Without both an activity and a view, no adapter or list view is created.
            if (this.activity != null && view != null) {
                this.payWayAdapter = new PayWayAdapter(this.activity, this.usablePayTypes, this.unavailablePayWays, this.paymentWayCode, this.bankCardId);
                this.payWayAdapter.setPayScene(this.bindCardSource);
                this.payWayAdapter.setCardNameResolver(this.textMapper);
                this.payWayAdapter.setDiscountType(this.listMode);
                this.listView = (WalletFastListView) view.findViewById(PayResourceIds.payWayList);
                LogUtils2.debug(LOG_TAG, "setSpringEffect result = " + SpringEffectHelper.applySpringEffect(this.activity, this.listView, true));
                this.listView.setAdapter(this.payWayAdapter);
                this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view2, int position, long id) {
                        if (!PatchProxy.proxy(new Object[]{parent, view2, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 9227, new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class).isSupported) {
                            // Positions below the usable count are pay types, and the position
                            // right after them is the add-card row; higher positions are ignored.
                            // With 3 usable types, taps on 0 to 2 select, a tap on 3 starts
                            // binding, and taps on 4 and up do nothing.
                            if (position < PayWayDealer.this.usablePayTypes.size()) {
                                PayWayDealer.this.reportExposure();
                                PayWayDealer.this.selectPayWay(view2, position);
                            } else if (position == PayWayDealer.this.usablePayTypes.size()) {
                                // Fast repeated taps return here, so the bind-card flow starts
                                // once per deliberate tap.
                                if (DoubleClickHelper.isFastDoubleClick()) {
                                    return;
                                }
                                // The third argument is true only for bind source 102, and the
                                // fourth is true only when SDK data is present and marked as
                                // coming from the SDK.
                                PayUtil.startBindCardFlow(PayWayDealer.this.activity, PayWayDealer.this.bindCardSource, PayWayDealer.this.bindCardSource == 102, PayWayDealer.this.paySdkData != null && PayWayDealer.this.paySdkData.mIsFromSdk);
                                PayDataReporter.reportCashierPageEvent(PayWayDealer.this.cashierParams, PayWayDealer.this.paySdkData, "020|002|01|033", PayWayDealer.this.bindCardSource, BankCardUtils.isValidSlot(PayWayDealer.this.bindCardSource) ? PayWayDealer.this.activity.getString(ResourceIds.slotAddCardText) : PayWayDealer.this.activity.getString(ResourceIds.addCardText));
                                if (BankCardUtils.isValidSlot(PayWayDealer.this.bindCardSource)) {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("button_name", PayWayDealer.this.activity.getString(ResourceIds.addCardButtonName));
                                    DataReporter.trackTraceEventWithParams("079|008|01|033", params, 2);
                                }
                            }
                        }
                    }
                });
                this.listView.setScrollBarEnabled(true);
                // Shows the scroll bar from a later UI loop pass rather than during initView
                // itself.
                this.listView.post(new Runnable() {
                    @Override
                    public final void run() {
                        PayWayDealer.this.showScrollBar();
                    }
                });
            }
        }
    }

    /**
     * Fills both lists from the response taken from the arguments without touching the adapter, so
     * parseArguments must run first.
     */
    public void restoreQueryResponse() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9211, new Class[0], void.class).isSupported) {
            if (this.queryResponse != null && this.queryResponse.getData() != null) {
                LogUtils2.debug(LOG_TAG, "queryPayType onResponse:" + this.queryResponse.toString());
                updatePayWays(this.queryResponse.getData().getPayTypes());
                return;
            }
            LogUtils2.debug(LOG_TAG, "mQueryPayTypeResponse is null");
        }
    }

    public void cancelRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9221, new Class[0], void.class).isSupported) {
            return;
        }
        // Cancels requests tagged with LOG_TAG, the same tag onBindCardEvent passes to the
        // pay-type query.
        HttpManager.getInstance().cancelTag(LOG_TAG);
        this.presenter.detachView();
    }

    /**
     * Ignores null and disabled events. A successful one records the new card id, when detail is
     * present, and asks the presenter to query pay types again.
     */
    public void onBindCardEvent(BillDetailItem billDetailItem) {
        if (!PatchProxy.proxy(new Object[]{billDetailItem}, this, changeQuickRedirect, false, 9218, new Class[]{BillDetailItem.class}, void.class).isSupported) {
            if (billDetailItem == null) {
                return;
            }
            if (billDetailItem.isEnabled()) {
                LogUtils2.info(LOG_TAG, "onBindCardEvent success");
                if (billDetailItem.getDetail() != null) {
                    this.boundCardId = billDetailItem.getDetail().cardId;
                }
                this.presenter.queryPayType(LOG_TAG, this.payWayParams);
            }
        }
    }

    /**
     * Re-reads the arguments, rebuilds both lists from the stored response and redraws; it does
     * nothing before initView has created the adapter. Clearing boundCardId first means a pending
     * bind is not selected afterwards.
     */
    public void reloadPayWays() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9225, new Class[0], void.class).isSupported) {
            return;
        }
        if (this.payWayAdapter == null) {
            return;
        }
        this.boundCardId = "";
        parseArguments();
        restoreQueryResponse();
        this.payWayAdapter.notifyDataSetChanged();
    }

    public void setListMode(int mode) {
        this.listMode = mode;
    }

    public void setTextMapper(PayWayTextMapper mapper) {
        this.textMapper = mapper;
    }
}
