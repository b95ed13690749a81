/*
 * Shows the cashier's payment channels as radio-button rows; the row whose code is "WALLET_PAY" is
 * the wallet account and carries a pay-type sub-selector, while other rows show a channel name and
 * icon. onBindItem fills each row and keeps the wallet row's holder and channel in currentHolder
 * and selectedItem, so onPaySwitched and onPayTypeSelected can update that row later without a
 * rebind. The checked channel lives in selectedKey: replaceItems takes it from the channel flagged
 * as default, and row clicks set it. notifySelectionChanged then reports selectedKey to the
 * listener and rebinds every row with a Bundle payload keyed by that code, which
 * bindItemWithPayloads uses to toggle each radio button. Each method first asks PatchProxy.proxy
 * and returns early when the result reports isSupported.
 */
package com.vivo.wallet.pay.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.utils.TextUtils;
import com.torviria.widget.selection.VRadioButton;
import com.torviria.widget.vclickdrawable.ClickHighlightDrawable;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.adapter.ListBaseAdapter;
import com.vivo.wallet.base.component.adapter.SuperViewHolder;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.component.view.vivo.WalletRadioButton;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.CollectionUtils2;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DeviceTypeHelper;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.util.PayCallback;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.resources.bean.PayType;
import com.vivo.wallet.resources.utils.ViewStyleUtils;
import com.vivo.wallet.resources.utils.WalletUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import animation5.ViewPressUtils;

import app.expiry.PayChannel;

public class CashierFragmentAdapter extends ListBaseAdapter<PayChannel> implements PayCallback {
    private final Context context;
    /**
     * Code of the checked channel, compared against PayChannel.code when rows bind; starts as the
     * wallet channel.
     */
    private String selectedKey;
    /**
     * Holder of the most recently bound wallet row; null until that row has been bound once, and
     * the pay-type callbacks do nothing while it is null.
     */
    private SuperViewHolder currentHolder;
    /**
     * Channel bound in the wallet row; its payType is overwritten when a new pay type is picked.
     */
    private PayChannel selectedItem;
    /**
     * Told to dismiss when either pay-type container of the wallet row is tapped.
     */
    private final PayCallback.ActionCallback actionListener;
    /**
     * Receives selectedKey on every selection change; may stay null.
     */
    private PayCallback.StringCallback listener;
    public static ChangeQuickRedirect changeQuickRedirect;

    /** The pay channel code that is checked now. */
    public String getCurrentKey() {
        return selectedKey;
    }

    public CashierFragmentAdapter(Context context, PayCallback.ActionCallback mListener) {
        super(context);
        this.selectedKey = "WALLET_PAY";
        this.context = context;
        this.actionListener = mListener;
    }

    /**
     * Swaps the wallet row's arrow for a spinner (show true) or back (show false), acting on
     * whichever layout bindPayType made visible.
     */
    @Override // com.vivo.wallet.pay.util.PayCallback
    public void onPaySwitched(boolean show) {
        ImageView iconView2;
        ProgressBar loadingView;
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6706, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.currentHolder == null) {
            return;
        }
        ImageView iconView3 = (ImageView) this.currentHolder.findView(PayResourceIds.normalPayTypeArrow);
        ProgressBar loadingView2 = (ProgressBar) this.currentHolder.findView(PayResourceIds.normalPayTypeLoading);
        // The split layout is visible only when bindPayType chose the two-line form, so its own
        // arrow and spinner must be toggled, not the one-line ones.
        if (((RelativeLayout) this.currentHolder.findView(PayResourceIds.splitPayTypeLayout)).getVisibility() == View.VISIBLE) {
            iconView2 = (ImageView) this.currentHolder.findView(PayResourceIds.splitPayTypeArrow);
            loadingView = (ProgressBar) this.currentHolder.findView(PayResourceIds.splitPayTypeLoading);
        } else {
            iconView2 = iconView3;
            loadingView = loadingView2;
        }
        iconView2.setVisibility(show ? View.GONE : View.VISIBLE);
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Redraws the pay-type text on the stored wallet row and writes the type into selectedItem, so
     * a later full rebind (which reads channel.payType) shows the same type.
     */
    @Override // com.vivo.wallet.pay.util.PayCallback
    public void onPayTypeSelected(PayType payType) {
        if (PatchProxy.proxy(new Object[]{payType}, this, changeQuickRedirect, false, 6705, new Class[]{PayType.class}, Void.TYPE).isSupported || this.currentHolder == null) {
            return;
        }
        bindPayType(this.currentHolder, payType);
        if (this.selectedItem != null) {
            this.selectedItem.payType = payType;
        }
    }

    /**
     * Tap on the one-line pay-type container: dismiss first, then select the wallet channel and
     * broadcast the change.
     */
    private void onWalletPayRowClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6710, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.actionListener != null) {
            this.actionListener.onDismiss();
        }
        this.selectedKey = "WALLET_PAY";
        notifySelectionChanged();
    }

    /**
     * Tap on the two-line pay-type container; it behaves the same as the one-line handler.
     */
    private void onAccountRowClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6709, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.actionListener != null) {
            this.actionListener.onDismiss();
        }
        this.selectedKey = "WALLET_PAY";
        notifySelectionChanged();
    }

    /**
     * Fills the wallet row's pay-type name in one of two mutually exclusive layouts, one shown and
     * the other hidden.
     */
    private void bindPayType(SuperViewHolder holder, PayType payType) {
        if (PatchProxy.proxy(new Object[]{holder, payType}, this, changeQuickRedirect, false, 6707, new Class[]{SuperViewHolder.class, PayType.class}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout normalContainer = (LinearLayout) holder.findView(PayResourceIds.normalPayTypeLayout);
        RelativeLayout singleContainer = (RelativeLayout) holder.findView(PayResourceIds.splitPayTypeLayout);
        String payTypeName = WalletUtils.getPayTypeDisplayName(payType);
        Resources res = this.context.getResources();
        // Above font level 6 the name is split over two lines, except for the listed names and on fold/pad screens
        if (FontSizeUtils.getFontLevel() <= 6 || res.getString(ResourceIds.unsplitPayTypeName).equals(payTypeName) || res.getString(ResourceIds.unsplitPayTypeNameOther).equals(payTypeName) || DeviceTypeHelper.isFoldAndScreenAsPad()) {
            normalContainer.setVisibility(View.VISIBLE);
            singleContainer.setVisibility(View.GONE);
            TextView payNameView1 = (TextView) holder.findView(PayResourceIds.normalPayTypeName);
            DeviceInfo.setNightMode(payNameView1, DeviceInfo.featureFlagB);
            payNameView1.setTextColor(ContextCompat.getColor(this.context, ValueIds.payTypeTextColor));
            payNameView1.setText(payTypeName);
        } else {
            normalContainer.setVisibility(View.GONE);
            singleContainer.setVisibility(View.VISIBLE);
            TextView payNameView2 = (TextView) holder.findView(PayResourceIds.splitPayTypeFirstLine);
            DeviceInfo.setNightMode(payNameView2, DeviceInfo.featureFlagB);
            payNameView2.setTextColor(ContextCompat.getColor(this.context, ValueIds.colorGray));
            TextView payNameView22 = (TextView) holder.findView(PayResourceIds.splitPayTypeSecondLine);
            DeviceInfo.setNightMode(payNameView22, DeviceInfo.featureFlagB);
            payNameView22.setTextColor(ContextCompat.getColor(this.context, ValueIds.colorGray));
            // Index where the name is cut so the first part fits 181dp; e.g. an index of 4 on an
            // eight-character name puts characters 0–3 on the first line and 4–7 on the second.
            int payNameLimitLength = WalletUtils.getTruncateIndex(payTypeName, payNameView2, WalletUtils.dpToPx(this.context, 181.0f));
            // A negative index leaves both line texts as they were.
            if (payNameLimitLength >= 0) {
                payNameView2.setText(payTypeName.substring(0, payNameLimitLength));
                payNameView22.setText(payTypeName.substring(payNameLimitLength));
            }
        }
        // Set in both branches: the row is announced as the wallet title, a comma, then the
        // pay-type name.
        AccessibilityUtils.setRadioButtonDescription(holder.itemView, this.context.getString(ResourceIds.walletPayTitle) + "," + payTypeName, (RadioButton) holder.findView(PayResourceIds.payRadioButton));
    }

    @Override // com.vivo.wallet.base.component.adapter.ListBaseAdapter
    public int getItemLayoutId() {
        return PayResourceIds2.cashierPayItem;
    }

    @Override // com.vivo.wallet.base.component.adapter.ListBaseAdapter
    public void onBindItem(SuperViewHolder holder, int position) {
        Drawable icon;
        // Returns without binding when the list is null or empty or the position is outside it.
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6702, new Class[]{SuperViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported || this.items == null || this.items.isEmpty() || position < 0 || position >= this.items.size()) {
            return;
        }
        holder.itemView.setBackground(new ClickHighlightDrawable(this.context, BaseLib.getContext().getColor(ValueIds.itemPressedColor)));
        ImageView payIconView = (ImageView) holder.findView(PayResourceIds.payIcon);
        VRadioButton payRadioButton = (WalletRadioButton) holder.findView(PayResourceIds.payRadioButton);
        payRadioButton.setRadioBackgroundAndFrameColor(ContextCompat.getColor(this.context, ValueIds.radioBackgroundColor), ContextCompat.getColor(this.context, ValueIds.radioFrameColor));
        RelativeLayout accountLayout = (RelativeLayout) holder.findView(PayResourceIds.walletPayLayout);
        TextView payNameView = (TextView) holder.findView(PayResourceIds.payName);
        DeviceInfo.setNightMode(payNameView, DeviceInfo.featureFlagB);
        payNameView.setTextColor(ContextCompat.getColor(this.context, ValueIds.payNameTextColor));
        TextView cardInfoView = (TextView) holder.findView(PayResourceIds.payChannelName);
        DeviceInfo.setNightMode(cardInfoView, DeviceInfo.featureFlagB);
        cardInfoView.setTextColor(ContextCompat.getColor(this.context, ValueIds.payNameTextColor));
        PayChannel channel = this.items.get(position);
        // The wallet row shows the account layout and hides the channel-name text; other rows do
        // the reverse.
        boolean isAccount = "WALLET_PAY".equals(channel.code);
        accountLayout.setVisibility(isAccount ? View.VISIBLE : View.GONE);
        cardInfoView.setVisibility(isAccount ? View.GONE : View.VISIBLE);
        if (isAccount) {
            // Remembered so the pay-type callbacks can reach this row after binding.
            this.currentHolder = holder;
            this.selectedItem = channel;
            LinearLayout normalContainer = (LinearLayout) holder.findView(PayResourceIds.normalPayTypeLayout);
            ImageView normalImageView = (ImageView) holder.findView(PayResourceIds.normalPayTypeArrow);
            ViewStyleUtils.setColoredIcon(normalImageView, ValueIds.arrowTintColor, PayDrawableIds.payTypeArrow);
            RelativeLayout singleContainer = (RelativeLayout) holder.findView(PayResourceIds.splitPayTypeLayout);
            ImageView singleImageView = (ImageView) holder.findView(PayResourceIds.splitPayTypeArrow);
            ViewStyleUtils.setColoredIcon(singleImageView, ValueIds.arrowTintColor, PayDrawableIds.payTypeArrow);
            // Press effect for both containers; only the one bindPayType makes visible can be
            // tapped.
            ViewPressUtils.enablePressEffect(normalContainer, 1);
            ViewPressUtils.enablePressEffect(singleContainer, 1);
            normalContainer.setOnClickListener(v -> {
                onWalletPayRowClick(v);
            });
            singleContainer.setOnClickListener(v2 -> {
                onAccountRowClick(v2);
            });
            payNameView.setText(ResourceIds.walletPayTitle);
            bindPayType(holder, channel.payType);
            payIconView.setBackground(ContextCompat.getDrawable(this.context, PayDrawableIds.walletPayIcon));
        } else {
            // Only the two listed codes get an icon; when the name is empty or no icon matched,
            // the name, icon and description are left unset.
            String payName = channel.paymentMethod;
            icon = null;
            if ("WECHAT_APP".equals(channel.code)) {
                icon = ContextCompat.getDrawable(this.context, PayDrawableIds.wechatPayIcon);
            } else if ("ALIPAY_APP".equals(channel.code)) {
                icon = ContextCompat.getDrawable(this.context, PayDrawableIds.alipayIcon);
            }
            if (!TextUtils.isEmpty(payName) && icon != null) {
                cardInfoView.setText(payName);
                payIconView.setBackground(icon);
                AccessibilityUtils.setRadioButtonDescription(holder.itemView, payName, (RadioButton) holder.findView(PayResourceIds.payRadioButton));
            }
        }
        // Checked only when selectedKey is non-empty and equals this channel's code, so at most
        // the row(s) with that code are checked.
        payRadioButton.setChecked((TextUtils.isEmpty(this.selectedKey) || !this.selectedKey.equals(channel.code)) ? false : true);
        // Tapping anywhere else on the row selects this channel.
        holder.itemView.setOnClickListener(v3 -> {
            onItemClick(channel, v3);
        });
        ((WalletDivider) holder.findView(PayResourceIds.payDivider)).setVisibility(position != getItemCount() - 1 ? 0 : 8);
    }

    @Override // com.vivo.wallet.base.component.adapter.ListBaseAdapter
    public void bindItemWithPayloads(SuperViewHolder holder, int position, List<Object> payloads) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position), payloads}, this, changeQuickRedirect, false, 6701, new Class[]{SuperViewHolder.class, Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (CollectionUtils2.isEmpty(payloads)) {
            onBindItem(holder, position);
            return;
        }
        Iterator<Object> it = payloads.iterator();
        while (it.hasNext()) {
            Object payLoad = it.next();
            PayChannel channel = this.items.get(position);
            VRadioButton payRadioButton = (WalletRadioButton) holder.findView(PayResourceIds.payRadioButton);
            if (payLoad instanceof Bundle) {
                // createPayload puts one key, the selected code, so e.g. with "ALIPAY_APP"
                // selected only the row with that code ends up checked and all others unchecked.
                for (String key : ((Bundle) payLoad).keySet()) {
                    payRadioButton.setChecked(channel != null && key.equals(channel.code));
                }
            }
        }
    }

    /**
     * Builds the payload read by bindItemWithPayloads; only the key matters there, not the stored
     * true.
     */
    private Bundle createPayload(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 6704, new Class[]{String.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle bundle = new Bundle();
        // String.valueOf turns a null code into the key "null", so the payload still has a key.
        bundle.putBoolean(String.valueOf(name), true);
        return bundle;
    }

    private void onItemClick(PayChannel item, View v) {
        if (PatchProxy.proxy(new Object[]{item, v}, this, changeQuickRedirect, false, 6708, new Class[]{PayChannel.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Selects the tapped channel by its code.
        this.selectedKey = item.code;
        notifySelectionChanged();
    }

    /**
     * Reports the selection and refreshes every row's radio button.
     */
    private void notifySelectionChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6703, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.listener != null) {
            this.listener.onResult(this.selectedKey);
        }
        // The range covers all rows so the previously checked row is cleared as well as the new
        // one checked.
        notifyItemRangeChanged(0, getItemCount(), createPayload(this.selectedKey));
    }

    @Override // com.vivo.wallet.base.component.adapter.ListBaseAdapter
    public void replaceItems(Collection<PayChannel> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 6700, new Class[]{Collection.class}, Void.TYPE).isSupported) {
            return;
        }
        // Items are stored first; then the last channel flagged isDefault sets selectedKey, e.g.
        // flags on the 1st and 3rd items leave the 3rd's code; with no flag the previous key
        // stays.
        super.replaceItems(items);
        for (PayChannel channel : items) {
            if (channel.isDefault) {
                this.selectedKey = channel.code;
            }
        }
    }

    /**
     * Returns the same field as getCurrentKey.
     */
    public String getSelectedKey() {
        return this.selectedKey;
    }

    public void setListener(PayCallback.StringCallback listener) {
        this.listener = listener;
    }
}
