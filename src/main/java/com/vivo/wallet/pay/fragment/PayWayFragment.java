/*
 * Shows the pay-way list in a PayDialog, reading order and request data from activity-scoped
 * ViewModels. It acts as its own pay-type callback and bank-card text mapper for a PayWayDealer.
 * onCreate loads the ViewModels before super.onCreate and builds the dealer after it, and
 * onCreateDialog builds the dialog that initView wires up. A selected pay type is reported, stored
 * in the content ViewModel and sent on as a selectType notification, and then the dialog is
 * cancelled. Becoming visible again reloads the list, and onStart posts a showPayWayAfterAnim
 * message through the dialog window.
 */
package com.vivo.wallet.pay.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.torviria.widget.vclickdrawable.ClickHighlightDrawable;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.pay.PayTypeView;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.bean.request.PaySdkData;
import com.vivo.wallet.pay.model.CashierContentViewModel;
import com.vivo.wallet.pay.model.CashierParamsViewModel;
import com.vivo.wallet.pay.util.PayWayDealer;
import com.vivo.wallet.pay.util.CashierReportHelper;
import com.vivo.wallet.resources.bean.BaseRequestParams;
import com.vivo.wallet.resources.bean.CashierParams;
import com.vivo.wallet.resources.bean.CashierRequestKeyParams;
import com.vivo.wallet.resources.bean.PayType;
import com.vivo.wallet.resources.bean.QueryPayTypeResponse;
import com.vivo.wallet.resources.utils.BankCardUtils;

import analytics.DataReporter;

import app.expiry.NotifyData;

import app.pay.nfc.TransactionRequest;

import app.cashier.presenter.PayWayPresenter;

import app.callback2.PayTypeCallback;

import app.event2.BillDetailItem;

import app.sheet.PayDialog;

public class PayWayFragment extends BaseSheetFragment implements PayTypeView, PayTypeCallback, PayWayDealer.PayWayTextMapper {
    /**
     * Checked at the top of each method through PatchProxy; a supported result ends the method
     * early, returning the proxy's result where the method returns a value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built in initPresenter with this fragment as view, callback and text mapper; only
     * applyConfiguration and onBecomeVisible check it for null, so the other callers rely on
     * onCreate having run.
     */
    private PayWayDealer presenter;

    /**
     * Package-visible; created in onCreateDialog and needed by initView, onPayTypeSelected,
     * applyConfiguration and onStart.
     */
    PayDialog dialog;

    private ListView listView;

    /**
     * These fields are all filled by initViewModels during onCreate from the activity's
     * CashierParamsViewModel and CashierContentViewModel.
     */
    protected CashierReportHelper payWayController;
    protected PaySdkData sdkData;
    protected TransactionRequest payWayInfo;
    protected CashierParams cashierParams;
    protected String orderToken;
    protected BaseRequestParams mainRequestParams;
    protected BaseRequestParams bindRequestParams;
    protected BaseRequestParams extraRequestParams;
    protected CashierRequestKeyParams requestKeyParams;
    protected boolean isFromSdk;
    protected CashierContentViewModel contentViewModel;
    protected CashierParamsViewModel paramsViewModel;
    /**
     * Stays 0 when the pay-way params are missing; onResume checks it before tracking an event.
     */
    protected int bindCardSource = 0;

    /**
     * Returned by isShowingPayWay; it is cleared only in onDestroy, and every other write in this
     * class sets it to true.
     */
    private boolean isShowing = false;

    /**
     * ViewModelProviders.of(getActivity()) returns activity-scoped instances, so the values read
     * here are shared with the rest of the activity; getActivity() must be non-null, which holds
     * while onCreate runs.
     */
    private void initViewModels() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paramsViewModel = ViewModelProviders.of(getActivity()).get(CashierParamsViewModel.class);
        bindRequestParams = paramsViewModel.getTransParams();

        mainRequestParams = paramsViewModel.getPayWayParams();
        cashierParams = paramsViewModel.getCashierParams();
        extraRequestParams = paramsViewModel.getSmsCodeParams();
        requestKeyParams = paramsViewModel.getRequestKeyParams();
        orderToken = paramsViewModel.getAppId();

        sdkData = paramsViewModel.getPaySdkData();
        // isFromSdk is true only when SDK data exists and its mIsFromSdk flag is set; absent data
        // counts as not from the SDK.
        isFromSdk = sdkData != null && sdkData.mIsFromSdk;

        if (mainRequestParams != null) {
            bindCardSource = mainRequestParams.getBindCardSource();
        }

        contentViewModel = ViewModelProviders.of(getActivity()).get(CashierContentViewModel.class);
        payWayInfo = contentViewModel.getCashierHelper();

        // The report helper is built last because it needs both ViewModels.
        payWayController = new CashierReportHelper(contentViewModel, paramsViewModel);
    }

    /**
     * Only with night mode support: updates the dialog for the new configuration, gives the list a
     * new highlight selector and reloads the pay ways if the dealer exists.
     */
    private void applyConfiguration(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 8186, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DeviceInfo.isNightModeSupported()) {
            dialog.updateForConfiguration(newConfig);
            listView.setSelector(new ClickHighlightDrawable(context, BaseLib.getContext().getColor(ValueIds.colorSurface)));
            if (presenter != null) {
                presenter.reloadPayWays();
            }
        }
    }


    /**
     * Set as the dealer's text mapper in initPresenter; each string is answered by the content
     * ViewModel's getBankCardSign.
     */
    @Override
    public String mapText(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 8182, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return contentViewModel.getBankCardSign(text);
    }

    @Override
    public void showPayTypes(QueryPayTypeResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8174, new Class[]{QueryPayTypeResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        presenter.onQueryPayTypeResponse(response);
    }

    /**
     * Needs payWayInfo from initViewModels: setListMode gets its marketing id, or -1 when there is
     * none. The PayWayPresenter is attached before parseArguments and restoreQueryResponse, and
     * the text mapper is set last.
     */
    public void initPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        presenter = new PayWayDealer(getActivity(), this, this);
        presenter.presenter = new PayWayPresenter(this);
        presenter.parseArguments();
        presenter.setListMode(payWayInfo != null ? payWayInfo.getMarketingId() : -1);
        presenter.restoreQueryResponse();
        presenter.setTextMapper(this);
    }

    /**
     * Called from onCreateDialog after the dialog exists, since it installs the close and key
     * listeners on it.
     */
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8179, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A clickable root consumes touches, so taps on empty parts of the content do not reach
        // views below it.
        view.setClickable(true);
        presenter.initView(view);
        dialog.setCloseButtonListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8187, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                presenter.dismissPayWayDialog();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 8188, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // Back key released
                if (getActivity() != null && keyCode == 4 && event.getAction() == 1) {
                    // Back never finishes the activity here: on release the dealer notifies the
                    // current choice, the dialog is cancelled and true consumes the event.
                    presenter.notifyPayWaySelected();
                    PayWayFragment.this.dialog.cancel();
                    return true;
                }
                return false;
            }
        });
        // The list is looked up only after the dealer has set up the view.
        listView = view.findViewById(PayResourceIds.payWayList);
        listView.setSelector(new ClickHighlightDrawable(context, BaseLib.getContext().getColor(ValueIds.colorSurface)));
        AccessibilityUtils.setClassNameToView(listView);
    }

    public boolean isShowingPayWay() {
        return this.isShowing;
    }

    /**
     * Runs when the fragment is shown again after being hidden; it sets the flag and asks the
     * dealer, if built, to reload the pay ways.
     */
    public void onBecomeVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8181, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.log("PayWayFragment", "payWayFragment hideToVisible");
        isShowing = true;
        if (presenter != null) {
            presenter.reloadPayWays();
        }
    }

    @Override
    public void dismissLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The end of loading is where the dealer may show its pay-way toast.
        presenter.showPayWayToast();
    }

    @Override
    public void onPayTypeSelected(PayType payType) {
        if (PatchProxy.proxy(new Object[]{payType}, this, changeQuickRedirect, false, 8180, new Class[]{PayType.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null pay type is ignored, with no report, no stored value and no dialog change.
        if (payType == null) {
            return;
        }
        // The order is report, store in the shared content ViewModel, notify with a selectType
        // message carrying the pay type, then cancel the dialog.
        payWayController.reportPayTypeSelected(payType);
        contentViewModel.setPayType(payType);
        dispatchNotify(new NotifyData("selectType", payType));
        dialog.cancel();
    }


    public void onBindCardEvent(BillDetailItem event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8173, new Class[]{BillDetailItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when the fragment is not added to an activity; otherwise the dealer handles
        // the event.
        if (!isAdded()) {
            return;
        }
        presenter.onBindCardEvent(event);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 8185, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        applyConfiguration(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8170, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // initPresenter runs after super.onCreate and after initViewModels, because it reads the
        // payWayInfo that initViewModels sets.
        initViewModels();
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8171, new Class[]{Bundle.class}, Dialog.class);
        if (proxy.isSupported) {
            return (Dialog) proxy.result;
        }
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(PayResourceIds2.fragmentPayWay, null, false);
        dialog = new PayDialog(context);
        dialog.setContentView(view);
        // The title here always comes from the payWayTitle resource, with no override from
        // arguments.
        dialog.setTitle(ResourceIds.payWayTitle);
        if (NavigationUtils.isImmersiveV2Supported()) {
            dialog.setEdgeToEdge(true);
        }
        dialog.applyContentView();
        // initView needs the dialog built above; the flag is set only once the view is wired.
        initView(view);
        isShowing = true;
        return dialog;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8176, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        isShowing = false;
        // The flag is cleared before the dealer is asked to cancel its pending request.
        presenter.cancelRequest();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The boolean reaches the proxy as a Byte of 1 or 0, against a Boolean.TYPE signature.
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8183, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        LogUtils2.log("PayWayFragment", getClass().getSimpleName() + " onHiddenChanged:" + hidden);
        // Showing again goes through onBecomeVisible and reloads the list; hiding only writes the
        // flag.
        if (!hidden) {
            onBecomeVisible();
        } else {
            isShowing = true;
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8177, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        isShowing = true;
        // Tracked on every resume while bindCardSource passes isValidSlot, so it can fire more
        // than once for the same fragment.
        if (BankCardUtils.isValidSlot(bindCardSource)) {
            DataReporter.trackTraceEvent("079|008|02|033", 1);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // onCreateDialog has run by onStart, so the window exists; posting to its decor view sends
        // showPayWayAfterAnim on the main thread only after onStart and any work already queued
        // ahead of it.
        dialog.getWindow().getDecorView().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8189, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                PayWayFragment.this.notifyMessage("showPayWayAfterAnim");
            }
        });
    }
}
