/*
 * Shows a bottom sheet listing pay types, plus one extra row after the last type for the digital
 * RMB wallet. onCreate first copies the shared request state from activity-scoped view models,
 * then reads the list and the preselected index from the arguments. onCreateDialog builds the
 * sheet and the list from those fields, so it depends on onCreate having run. Tapping an ordinary
 * type notifies "selectRmbSubPayType" with the whole list and the chosen index, then closes.
 * Tapping the wallet row either sends the user to the app store or asks the presenter for a
 * redirect, which comes back through the AuthCallbackView methods. Night-mode changes rebuild the
 * colours of the dialog and the list.
 */
package com.vivo.wallet.pay.fragment;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.torviria.widget.vclickdrawable.ClickHighlightDrawable;
import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.component.view.vivo.responsive.WalletFastListView;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.pay.ColorIds;
import com.vivo.wallet.pay.LayoutIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.bean.request.PaySdkData;
import com.vivo.wallet.pay.model.CashierContentViewModel;
import com.vivo.wallet.pay.model.CashierParamsViewModel;
import com.vivo.wallet.pay.model.CashierPayContentViewModel;
import com.vivo.wallet.pay.util.ParamsUtils;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.pay.util.CashierReportHelper;
import com.vivo.wallet.resources.bean.BaseRequestParams;
import com.vivo.wallet.resources.bean.CashierParams;
import com.vivo.wallet.resources.bean.CashierRequestKeyParams;
import com.vivo.wallet.resources.bean.PayType;
import com.vivo.wallet.resources.utils.JumpUtils;

import java.util.List;

import app.effect.SpringEffectHelper;

import app.account.WalletAccountUtils;

import app.sheet.PayDialog;

import com.vivo.wallet.base.component.activity.BaseFragmentActivity;

import app.pay.item.PayDataReporter;

import app.expiry.NotifyData;

import app.pay.ui.PayWayListAdapter;

import app.pay.model2.PayTypeList;

import app.pay.dcep.DcepRedirectResponse;

import app.pay.nfc.TransactionRequest;

import app.cashier.presenter.RmbSubWalletPresenter;

import app.cashier.ui.AuthCallbackView;

/**
 * @Des: 支付方式列表弹窗
 */
public class RmbSubWalletFragment extends BaseSheetFragment implements AuthCallbackView {
    private PayWayListAdapter payTypeAdapter;
    private List<PayType> payTypes;
    private WalletFastListView listView;
    /**
     * Starts as the argument value, or 0 if it is absent, and is updated on each tap. A value
     * equal to payTypes.size() means the extra wallet row.
     */
    private int selectedPosition;
    private RmbSubWalletPresenter payPresenter;
    private PayDialog dialog;
    private CashierPayContentViewModel payContentViewModel;
    protected BaseRequestParams requestParams;
    protected BaseRequestParams mainRequestParams;
    protected CashierRequestKeyParams requestKeyParams;
    protected CashierParams cashierParams;
    protected String orderToken;
    protected int bindCardSource = 0;
    protected CashierParamsViewModel paramsViewModel;
    protected PaySdkData paySdkData;
    protected boolean isFromSdk = false;
    protected BaseRequestParams extraRequestParams;
    protected CashierReportHelper payFlowHelper;
    protected TransactionRequest payContentProvider;
    protected CashierContentViewModel contentViewModel;

    private String getFragmentTag(){
        return "RmbSubWalletFragment";
    }

    /**
     * Reads state from view models scoped to the host activity, so this sheet sees the same
     * request objects as the other cashier screens. isFromSdk is true only when pay SDK data
     * exists and flags it. bindCardSource stays 0 when there are no pay-way params.
     */
    private void initParams(){
        paramsViewModel = ViewModelProviders.of(getActivity()).get(CashierParamsViewModel.class);
        mainRequestParams = paramsViewModel.getTransParams();
        requestParams = paramsViewModel.getPayWayParams();
        cashierParams = paramsViewModel.getCashierParams();
        extraRequestParams = paramsViewModel.getSmsCodeParams();
        requestKeyParams = paramsViewModel.getRequestKeyParams();
        orderToken = paramsViewModel.getAppId();
        paySdkData = paramsViewModel.getPaySdkData();
        isFromSdk = paySdkData != null && paySdkData.mIsFromSdk;
        if(requestParams != null) {
            bindCardSource = requestParams.getBindCardSource();
        }

        contentViewModel = ViewModelProviders.of(getActivity()).get(CashierContentViewModel.class);
        payContentProvider = contentViewModel.getCashierHelper();
        payFlowHelper = new CashierReportHelper(contentViewModel,paramsViewModel);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // initParams runs before super.onCreate, so these fields are already set while the base
        // class's onCreate runs. The arguments are read after it.
        initParams();
        super.onCreate(savedInstanceState);
        restoreArguments();
        payPresenter = new RmbSubWalletPresenter(this);
        // This view model must exist before onCreateDialog, which passes its installment number to
        // the adapter.
        payContentViewModel = ViewModelProviders.of(getActivity()).get(CashierPayContentViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The content, title and edge-to-edge flag are all set on the PayDialog before
        // applyContentView is called.
        View v = getLayoutInflater().inflate(LayoutIds.fragment_rmb_sub_wallet, null, false);
        dialog = new PayDialog(context);
        dialog.setContentView(v);
        dialog.setTitle(ResourceIds.wallet_choose_pay_type);
        if (NavigationUtils.isImmersiveV2Supported()) {
            dialog.setEdgeToEdge(true);
        }
        dialog.applyContentView();
        dialog.setCloseButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The list is set up only after the dialog content is applied. It relies on payTypes and
        // selectedPosition having been filled in onCreate.
        setupListView(v);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        PayDataReporter.reportPopExposure(paySdkData,cashierParams);
    }

    private void showScrollBar() {
        if (listView != null) {
            listView.setScrollBarShow(true);
        }
    }

    public void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // Missing keys leave the position at 0 and the list null.
            selectedPosition = args.getInt("com.vivo.wallet.ikey.selectedposition", 0);
            payTypes = (List<PayType>) args.getSerializable("com.vivo.wallet.ikey.paytyperesopnse");
        }
    }

    public void setupListView(View v) {
        v.setClickable(true);
        payTypeAdapter = new PayWayListAdapter(getActivity(), payTypes, selectedPosition,
                payContentViewModel.getInstallmentNum());
        listView = v.findViewById(PayResourceIds.sub_wallet_list);
        // The highlight colour is resolved from the application context when the selector is
        // built. nightModeAdapter rebuilds it for that reason.
        listView.setSelector(new ClickHighlightDrawable(context, BaseLib.getContext().getColor(ColorIds.colorShadow)));
        SpringEffectHelper.applySpringEffect(getActivity(), listView, true);
        listView.setAdapter(payTypeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                // The label reported for a position past the last type is the wallet string
                // resource; any other position reports that type's name. For example, with 3
                // types, tapping position 3 reports the wallet label and tapping 1 reports
                // payTypes.get(1)'s name.
                PayDataReporter.reportPopButton(paySdkData, cashierParams,position == payTypes.size() ? getString(ResourceIds.standnard_new_pay_dcep) : payTypes.get(position).getPaymentWayName());

                if (selectedPosition == payTypes.size()) {
                    //选择数字人民币钱包
                    if (JumpUtils.getVersionCode(getActivity(), "cn.gov.pbc.dcep") <= 0) {
                        ToastUtils.showToast(getString(ResourceIds.wallet_open_dcep));
                        JumpUtils.jumpToAppStoreDetail(getActivity(), "cn.gov.pbc.dcep");
                        payContentViewModel.setAgreementChecked(true);
                        dismiss();
                    } else {
                        // When the app is installed, the presenter is asked for redirect info
                        // built from the cashier params, product, merchant and cached phone. The
                        // sheet stays open until onAuthResult or onAuthError arrives.
                        payPresenter.queryDcepSchemeUrlInfo(getFragmentTag(), ParamsUtils.buildRedirectParams(cashierParams, payContentViewModel.getProductName(),
                                payContentViewModel.getMerchantName(), WalletAccountUtils.getCachedPhoneNumber(getActivity())));
                    }
                } else {
                    // An ordinary type sends the full list together with the chosen index, and the
                    // receiver takes the choice from that pair.
                    dispatchNotify(new NotifyData("selectRmbSubPayType",
                            new PayTypeList(payTypes, selectedPosition)));
                    dismiss();
                }
            }
        });

        AccessibilityUtils.setClassNameToView(listView);
        listView.setScrollBarEnabled(true);
        // Posted to the list so the scroll bar is shown on a later pass of the main thread rather
        // than during setup.
        listView.post(() -> showScrollBar());
    }

    public void restoreArguments() {
        loadArguments();
    }

    @Override
    public void onAuthResult(DcepRedirectResponse data) {
        // Only non-empty redirect data opens the wallet delegate and closes the sheet. Otherwise
        // the sheet stays open and nothing is shown.
        if (data != null && !TextUtils.isEmpty(data.getRedirectHtmlData())) {
            PayUtil.openDcepDelegate(getActivity(), data.getRedirectHtmlData());
            payContentViewModel.setAgreementChecked(true);
            dismiss();
        }
    }

    @Override
    public void onAuthError(String msg) {
        // An empty or null message is ignored, so the sheet stays open without feedback.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
    }

    @Override
    public void onAuthSuccess() {
        // The redirect query runs under the cashier activity's loading dialog.
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).showLoadingDialog();
        }
    }


    @Override
    public void onAuthCancelled() {
        // Hides the loading dialog that onAuthSuccess showed, and only on the same kind of host.
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).hideLoadingDialog();
        }
    }

    private void nightModeAdapter(@NonNull Configuration newConfig) {
        // Without night-mode support nothing is refreshed. Otherwise the dialog is updated, the
        // selector is rebuilt with the re-resolved colour and the adapter redraws its rows.
        if (!DeviceInfo.isNightModeSupported()) {
            return;
        }
        dialog.updateForConfiguration(newConfig);
        listView.setSelector(new ClickHighlightDrawable(context, BaseLib.getContext().getColor(ColorIds.colorShadow)));
        payTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        nightModeAdapter(newConfig);
    }
}
