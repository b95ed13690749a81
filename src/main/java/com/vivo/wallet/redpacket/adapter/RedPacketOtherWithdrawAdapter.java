/*
 * Shows alternative withdrawal options as single-choice rows, each with a Glide-loaded logo, a
 * title, a description and a radio mark. onBindItem fills a row from its PayType and sets a click
 * handler that first notifies the PayTypeSelectListener and then calls selectItem. selectItem
 * flips the clicked item's checked flag and updates the radio views directly, without rebinding
 * the list. selectedHolder tracks the row whose radio shows as checked, so a new choice can
 * uncheck the old row; onBindItem keeps it in step as holders are recycled. clearSelection resets
 * every flag and rebinds the list, and findRedirectUrl reads the URL of the first item with pay
 * type code "15".
 */
package com.vivo.wallet.redpacket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torviria.widget.vclickdrawable.ClickHighlightDrawable;
import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.component.adapter.ListBaseAdapter;
import com.vivo.wallet.base.component.adapter.SuperViewHolder;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.component.view.vivo.WalletRadioButton;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.pay.PayColor;
import com.vivo.wallet.pay.PayDrawable;
import com.vivo.wallet.pay.PayId;
import com.vivo.wallet.pay.PayLayout;
import com.vivo.wallet.resources.bean.PayType;

/**
 * 其他提现方式列表适配器
 */
public class RedPacketOtherWithdrawAdapter extends ListBaseAdapter<PayType> {
    // 最近绑定的选框
    private WalletRadioButton selectedRadio;

    /**
     * Called on each row click with the clicked item and its bound position, before the adapter
     * changes any checked flags, so the item still has its pre-click state.
     */
    public interface PayTypeSelectListener {
        void onPayTypeSelected(PayType payType, int position);
    }

    /**
     * Holder whose radio is currently shown as checked, or null when none. selectItem compares it
     * by reference to decide which radios to toggle.
     */
    private SuperViewHolder selectedHolder;
    private PayTypeSelectListener listener;

    public RedPacketOtherWithdrawAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId() {
        return PayLayout.wallet_red_packet_item;
    }

    @Override
    public void onBindItem(SuperViewHolder holder, final int position) {
        // An empty list or a null entry returns early, so a recycled row keeps whatever it showed
        // before.
        if (items == null || items.isEmpty() || items.get(position) == null) {
            return;
        }
        final PayType payType = items.get(position);

        // 选项条目
        final RelativeLayout itemLayout = holder.findView(PayId.rl_item);
        itemLayout.setBackground(new ClickHighlightDrawable(context, BaseLib.getContext().getColor(PayColor.colorShadow)));

        // 获取组件并展示数据
        // 银行卡图标
        ImageView iconView = holder.findView(PayId.iv_logo);

        // 标题
        TextView titleView = holder.findView(PayId.tv_bank_name);
        titleView.setTextColor(ContextCompat.getColor(context, PayColor.colorPurple));

        // 提示内容
        TextView contentView = holder.findView(PayId.tv_describe);
        contentView.setTextColor(ContextCompat.getColor(context, PayColor.stringButton));

        // 分隔线
        WalletDivider divider = holder.findView(PayId.divider);
        // The divider separates a row from the one above it, so only the first row hides it.
        divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        // 选框
        selectedRadio = holder.findView(PayId.rb_select);
        DeviceInfo.setNightMode(selectedRadio, DeviceInfo.NIGHT_MODE_TYPE);
        selectedRadio.setRadioBackgroundAndFrameColor(ContextCompat.getColor(context, PayColor.colorTrack)
                , ContextCompat.getColor(context, PayColor.colorInputStroke));
        // The captured position is the one at bind time; selectItem checks it against the list
        // size before using it.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPayTypeSelected(payType, position);
                }

                selectItem(holder, position);
                AccessibilityUtils.announceDelayed(itemLayout, "已选中");
            }
        });

        // 赋值
        Glide.with(BaseLib.getContext())
                .load(payType.getLogoUrl())
                .placeholder(PayDrawable.defaultBankLogo)
                .error(PayDrawable.defaultBankLogo)
                .into(iconView);
        titleView.setText(payType.getBankName());
        contentView.setText(payType.getDescribe());
        // The radio takes its state from the model flag, so a recycled row never keeps the
        // previous item's check mark.
        selectedRadio.setChecked(payType.isChecked());
        AccessibilityUtils.setRadioButtonDescription(itemLayout, payType.getBankName() + "，"
                + payType.getDescribe(), selectedRadio);

        // If a holder tracked as selected is rebound to an unchecked item, the reference is
        // dropped, so selectItem will not uncheck a row that now shows a different item.
        if (payType.isChecked()) {
            selectedHolder = holder;
        } else if (selectedHolder == holder) {
            selectedHolder = null;
        }
    }

    @Override
    public SuperViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return super.createItemViewHolder(parent, viewType);
    }

    /**
     * 选择
     *
     * @param holder   被选择的holder
     * @param position,选中的位置
     */
    private void selectItem(SuperViewHolder holder, int position) {
        if (items == null || items.isEmpty()) {
            return;
        }

        if (position < 0 || position >= items.size() || items.get(position) == null) {
            return;
        }

        // A click on a checked item only unchecks that item. A click on an unchecked item checks
        // it and clears all others. Example: A is checked; clicking B gives isSelect false, so B
        // becomes true and A false; clicking B again gives isSelect true, so only B becomes false.
        boolean isSelect = items.get(position).isChecked();
        for (int index = 0; index < items.size(); index++) {
            if (items.get(index) == null) {
                continue;
            }

            if (index == position) {
                items.get(index).setChecked(!isSelect);
            } else if (!isSelect) {
                items.get(index).setChecked(false);
            }
        }

        // With no tracked holder, the radio is turned on only if the item ended up checked;
        // otherwise no view changes.
        if (null == selectedHolder) {
            if (items.get(position).isChecked()) {
                WalletRadioButton radioButton = holder.findView(PayId.rb_select);
                radioButton.setChecked(true);

                updateAccessibility(holder);

                selectedHolder = holder;
            }
        } else if (holder != selectedHolder) {
            WalletRadioButton radioButton = selectedHolder.findView(PayId.rb_select);
            radioButton.setChecked(false);

            radioButton = holder.findView(PayId.rb_select);
            radioButton.setChecked(true);

            updateAccessibility(selectedHolder);

            updateAccessibility(holder);

            selectedHolder = holder;
        } else {
            // A click on the tracked row itself deselects it, matching the flag cleared in the
            // loop above.
            selectedHolder = null;
            WalletRadioButton radioButton = holder.findView(PayId.rb_select);
            radioButton.setChecked(false);

            updateAccessibility(holder);
        }
    }

    /**
     * 清除选择状态
     */
    public void clearSelection() {
        if (items == null || items.isEmpty()) {
            return;
        }

        for (PayType item : items) {
            if (item != null) {
                item.setChecked(false);
            }
        }
        selectedHolder = null;

        // Rebinding every row makes each radio read the cleared flags, including rows not held in
        // selectedHolder.
        notifyDataSetChanged();
    }

    private void updateAccessibility(SuperViewHolder holder) {
        TextView textView = holder.findView(PayId.tv_bank_name);
        TextView describeView = holder.findView(PayId.tv_describe);
        // Builds the spoken text from what the row currently displays, with title and description
        // joined without a separator.
        String text = textView.getText().toString() + describeView.getText().toString();

        RelativeLayout itemLayout = holder.findView(PayId.rl_item);
        RadioButton actionRadio = holder.findView(PayId.rb_select);
        AccessibilityUtils.setRadioButtonDescription(itemLayout, text, actionRadio);
    }

    /**
     * Returns the redirect URL of the first non-null item whose pay type code is "15", or null if
     * the list is empty or has no such item.
     */
    public String findRedirectUrl() {
        if (items == null || items.isEmpty()) {
            return null;
        }

        for (PayType item : items) {
            if (item != null && "15".equals(item.getPayType())) {
                return item.getRedirectUrl();
            }
        }
        return null;
    }

    /**
     * A null listener is allowed; clicks then only update the selection.
     */
    public void setListener(PayTypeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Routes creation through createItemViewHolder, which defers to the base adapter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
