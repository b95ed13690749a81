/*
 * Bottom dialog offering two mutually exclusive rows, raldador and pay, with amounts taken from
 * the resource holder of the activity's CashierPayContentViewModel. onCreate fetches that holder;
 * onCreateDialog then inflates the layout, wires clicks in init and fills texts and check boxes in
 * refreshViews. Tapping the row that is not selected flips the check boxes, dismisses and reports
 * that row's text. Tapping the row already selected does nothing, and the close button only
 * dismisses.
 */
package com.vivo.wallet.pay.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.vivo.wallet.pay.PayLayoutIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayStyleIds;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.model.CashierPayContentViewModel;
import com.vivo.wallet.pay.util.CashierDataManager;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.resources.utils.WalletUtils;

import java.text.MessageFormat;

import app.pay.item.PayDataReporter;

public class CashierRaldaDorDialogFragment extends BaseNotifyDialogFragment implements View.OnClickListener {
    private ImageView closeButton;
    private TextView tipText;
    private TextView totalText;
    private TextView amountText;

    private RelativeLayout raldadorLayout;
    private RelativeLayout payLayout;
    private CheckBox raldadorCheckBox;
    private CheckBox payCheckBox;
    /**
     * Read for the amounts and the initial choice; onClick changes only the check boxes, never
     * this object's selection.
     */
    private CashierDataManager cashierInfo;

    /**
     * 刷新支付选择界面
     */
    private void refreshViews() {
        //总金额
        totalText.setText(MessageFormat.format(getString(ResourceIds.resId2131822349), WalletUtils.formatYuanWithGrouping(
                String.valueOf(cashierInfo.getChannelCount()))));
        //使用代金券支付
        amountText.setText(MessageFormat.format(getString(ResourceIds.resId2131822099), WalletUtils.formatFenWithGrouping(
                cashierInfo.getCashDeduction())));
        //优惠提示
        tipText.setText(MessageFormat.format(getString(ResourceIds.resId2131822043), WalletUtils.formatFenWithGrouping(
                cashierInfo.getCashDeduction()), 0, 4));
        // The two boxes start as opposites that mirror isSelected.
        raldadorCheckBox.setChecked(cashierInfo.isSelected());
        payCheckBox.setChecked(!cashierInfo.isSelected());
    }

    /**
     * 设置勾选状态
     *
     * @param isUseRaldaDor 是否使用代金券
     */
    private void setCheckedState(boolean isUseRaldaDor) {
        // Keeps exactly one of the two boxes checked.
        payCheckBox.setChecked(!isUseRaldaDor);
        raldadorCheckBox.setChecked(isUseRaldaDor);
    }

    /**
     * Clicks are taken on the row layouts and the close button, not on the check boxes.
     */
    private void init(View contentView) {
        amountText = (TextView) contentView.findViewById(PayResourceIds.amount_text);
        totalText = (TextView) contentView.findViewById(PayResourceIds.total_text);
        tipText = (TextView) contentView.findViewById(PayResourceIds.tip_text);
        raldadorCheckBox = (CheckBox) contentView.findViewById(PayResourceIds.raldador_check_box);
        payCheckBox = (CheckBox) contentView.findViewById(PayResourceIds.pay_check_box);
        raldadorLayout = (RelativeLayout) contentView.findViewById(PayResourceIds.raldador_layout);
        payLayout = (RelativeLayout) contentView.findViewById(PayResourceIds.pay_layout);
        closeButton = (ImageView) contentView.findViewById(PayResourceIds.close_button);
        payLayout.setOnClickListener(this);
        raldadorLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Example: with isSelected false, tapping the raldador row checks its box, dismisses, then
        // reports amountText's formatted deduction text.
        if (v.getId() == PayResourceIds.raldador_layout
                && !cashierInfo.isSelected()) {
            //使用vcoin 支付
            setCheckedState(true);
            dismiss();
            PayDataReporter.reportButtonOnly(amountText.getText().toString());
        }
        // The pay row acts only while the raldador option is selected, and it reports a fixed
        // string resource.
        if (v.getId() == PayResourceIds.pay_layout
                && cashierInfo.isSelected()) {
            //使用账户支付
            setCheckedState(false);
            dismiss();
            PayDataReporter.reportButtonOnly(getString(ResourceIds.resId2131821984));
        }
        // Close dismisses without touching the check boxes or reporting anything.
        if (v.getId() == PayResourceIds.close_button) {
            //关闭
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity-scoped, so the holder is shared with other fragments of the same activity.
        cashierInfo = ViewModelProviders.of(getActivity()).get(CashierPayContentViewModel.class).getResourceHolder();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getContext()).inflate(PayLayoutIds.fragment_raldador_dialog, null);
        Dialog dialog = new Dialog(getContext(), PayStyleIds.raldador_dialog_theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        // Outside touches do not close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        // PayUtil places the dialog at the bottom, given the value 500.0f.
        PayUtil.setDialogBottomLayout(getContext(), dialog, 500.0f);
        // init must run before refreshViews, which uses the views that init finds.
        init(contentView);
        refreshViews();
        return dialog;
    }
}
