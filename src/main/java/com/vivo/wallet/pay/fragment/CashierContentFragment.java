/*
 * Base for cashier pages that fill their protected fields from activity-scoped view models when
 * created. initViewModels reads request parameters, the order id and the SDK flag from
 * CashierParamsViewModel. It takes the transaction request from CashierContentViewModel and builds
 * a CashierReportHelper over both models. onCreate runs it before the parent's onCreate and then
 * sets up closeClickListener to send showGiveUpDialog.
 */
package com.vivo.wallet.pay.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.vivo.wallet.pay.bean.request.PaySdkData;
import com.vivo.wallet.pay.model.CashierContentViewModel;
import com.vivo.wallet.pay.model.CashierParamsViewModel;
import com.vivo.wallet.pay.util.CashierReportHelper;
import com.vivo.wallet.resources.bean.BaseRequestParams;
import com.vivo.wallet.resources.bean.CashierParams;
import com.vivo.wallet.resources.bean.CashierRequestKeyParams;
import com.vivo.wallet.resources.bean.PayType;

import app.pay.nfc.TransactionRequest;

public abstract class CashierContentFragment extends BaseCashierFragment {
    protected CashierParamsViewModel paramsViewModel;
    protected CashierContentViewModel contentViewModel;
    protected CashierReportHelper cashierHelper;
    protected PaySdkData paySdkData;
    protected BaseRequestParams baseRequestParams;
    protected BaseRequestParams bindCardParams;
    protected BaseRequestParams extraParams;
    protected CashierParams cashierParams;
    protected CashierRequestKeyParams requestKeyParams;

    protected String orderNo;
    protected boolean fromSdk;
    protected int bindCardSource = 0;
    protected View.OnClickListener closeClickListener;
    protected TransactionRequest cashierController;

    /**
     * Both view models are scoped to the activity, so every fragment of the same activity reads
     * the same instances.
     */
    private void initViewModels() {
        paramsViewModel = ViewModelProviders.of(getActivity()).get(CashierParamsViewModel.class);
        baseRequestParams =  paramsViewModel.getTransParams();
        bindCardParams = paramsViewModel.getPayWayParams();
        cashierParams = paramsViewModel.getCashierParams();
        extraParams = paramsViewModel.getSmsCodeParams();
        requestKeyParams = paramsViewModel.getRequestKeyParams();
        orderNo = paramsViewModel.getAppId();
        paySdkData = paramsViewModel.getPaySdkData();
        // Without PaySdkData the page is treated as not coming from the SDK.
        fromSdk = paySdkData == null ? false : paySdkData.mIsFromSdk;
        // bindCardSource keeps its default 0 when there are no pay-way params.
        if (bindCardParams != null) {
            bindCardSource = bindCardParams.getBindCardSource();
        }
        contentViewModel = ViewModelProviders.of(getActivity()).get(CashierContentViewModel.class);
        cashierController = contentViewModel.getCashierHelper();
        cashierHelper = new CashierReportHelper(contentViewModel, paramsViewModel);
    }

    /**
     * Depends on contentViewModel, so it needs onCreate to have run.
     */
    public PayType getPayType() {
        return contentViewModel.getPayType();
    }

    /** A page the user sees again closes the progress it still shows. */
    public void refreshOnVisible() {
        if (!isVisible()) {
            return;
        }
        dismissProgressDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the fields are already set while the parent's onCreate
        // runs.
        initViewModels();
        super.onCreate(savedInstanceState);
        closeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendNotify("showGiveUpDialog");
            }
        };
    }
}
