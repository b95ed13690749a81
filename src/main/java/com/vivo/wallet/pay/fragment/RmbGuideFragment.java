package com.vivo.wallet.pay.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.bean.response.DcepConfig;
import com.vivo.wallet.pay.databinding.PayRmbDescGuideFragmentBinding;
import com.vivo.wallet.pay.model.CashierParamsViewModel;
import com.vivo.wallet.pay.model.CashierPayContentViewModel;
import com.vivo.wallet.pay.model.RmbGuideFragmentViewModel;
import com.vivo.wallet.pay.util.ParamsUtils;
import com.vivo.wallet.pay.util.PayUtil;

import java.util.List;

import app.account.WalletAccountUtils;
import app.pay.dcep.DcepRedirectResponse;

/**
 * The digital RMB guide of the cashier: it shows the guide that the DCEP config holds (its title
 * and lines). Confirming asks the gateway for the DCEP app's redirect page and opens it in
 * DcepDelegateActivity; cancelling goes back to the cashier.
 */
public class RmbGuideFragment extends Hilt_RmbGuideFragment {
    private DcepConfig dcepConfig;
    private RmbGuideFragmentViewModel viewModel;
    private CashierParamsViewModel paramsViewModel;
    private CashierPayContentViewModel payContentViewModel;

    @Override
    public int getLayoutId() {
        return PayResourceIds2.payRmbDescGuideFragment;
    }

    @Override
    public String getPageName() {
        return "RmbDescriptionGuideFragment";
    }

    @Override
    public void initViews() {
        Bundle arguments = getArguments();
        // Without the argument the config stays null, and bindViews leaves the title and lines as
        // the layout has them.
        dcepConfig = arguments != null ? arguments.getParcelable("com.vivo.wallet.ikey.rmbdescriptionguide") : null;
        viewModel = new ViewModelProvider(this).get(RmbGuideFragmentViewModel.class);
        // These models come from the activity, so the cashier's params and product are shared with
        // its other pages. The guide's own model is scoped to this fragment.
        paramsViewModel = ViewModelProviders.of(getActivity()).get(CashierParamsViewModel.class);
        payContentViewModel = ViewModelProviders.of(getActivity()).get(CashierPayContentViewModel.class);
    }

    @Override
    public void bindViews(View view) {
        PayRmbDescGuideFragmentBinding binding = PayRmbDescGuideFragmentBinding.bind(view);
        if (dcepConfig != null) {
            binding.titleText.setText(dcepConfig.getTitle());
            List<String> contents = dcepConfig.getContents();
            // TextUtils.join fails on a null list, so missing lines show as an empty description.
            binding.descText.setText(contents == null ? "" : TextUtils.join("\n", contents));
        }
        binding.confirmButton.setOnClickListener(v -> requestRedirect());
        binding.cancelButton.setOnClickListener(v -> handleBackClick());
        // Observing with the view's lifecycle owner stops delivery after the view is destroyed,
        // and keeps a re-created view from adding a second observer.
        viewModel.getSchemeUrlInfo().observe(getViewLifecycleOwner(), this::onRedirect);
    }

    private void requestRedirect() {
        viewModel.queryDcepSchemeUrlInfo(getPageName(), ParamsUtils.buildRedirectParams(paramsViewModel.getCashierParams(),
                payContentViewModel.getProductName(), payContentViewModel.getMerchantName(),
                WalletAccountUtils.getCachedPhoneNumber(getActivity())));
    }

    /** The gateway's redirect page is opened on code "10000" with biz code "S"; else its message shows. */
    private void onRedirect(DcepRedirectResponse response) {
        if (response == null) {
            return;
        }
        // All three must hold. A success answer without HTML falls through to the toast with its
        // biz message.
        if ("10000".equals(response.getCode()) && "S".equals(response.getBizCode()) && !TextUtils.isEmpty(response.getRedirectHtmlData())) {
            PayUtil.openDcepDelegate(getActivity(), response.getRedirectHtmlData());
        } else {
            // With code "10000" the gateway answered the business call, so its biz message
            // explains the refusal. Any other code carries its own message.
            ToastUtils.showToast("10000".equals(response.getCode()) ? response.getBizMsg() : response.getMsg());
        }
    }
}
