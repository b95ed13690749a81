/*
 * Shows a single-choice list of payment ways, each with a Glide-loaded icon, a name and a radio
 * button. replaceItems sets the starting choice to the first recommended entry, or else the first
 * entry. A click moves the choice and refreshes only the old and new rows with a Bundle payload.
 * The payload maps the row position, as a string, to its checked state, and bindItemWithPayloads
 * applies it to the radio button alone. Without a payload, the whole row is bound again.
 * getSelectedPayWay reads the current choice.
 */
package com.vivo.wallet.raldador.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.torviria.widget.vclickdrawable.ClickHighlightDrawable;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.adapter.ListBaseAdapter;
import com.vivo.wallet.base.component.adapter.SuperViewHolder;
import com.vivo.wallet.base.component.view.vivo.WalletRadioButton;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.CollectionUtils2;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.raldador.bean.PayWayBean;

import java.util.Collection;
import java.util.List;

import thread2.ThreadUtils;

public class RaldaDorPayWayAdapter extends ListBaseAdapter<PayWayBean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Index of the chosen row, or -1 before any items are set. previousPosition holds the choice
     * from before the last click, and the two are equal when nothing has just changed.
     */
    private int selectedPosition = -1;
    private int previousPosition = -1;

    public RaldaDorPayWayAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId() {
        return PayResourceIds2.raldadorPayWayItem;
    }

    @Override
    public void onBindItem(final SuperViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 14947, new Class[]{SuperViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PayWayBean payWayBean = getPayWayAt(position);
        if (payWayBean == null) {
            return;
        }
        LinearLayout itemLayout = (LinearLayout) holder.findView(PayResourceIds.payWayItemLayout);
        itemLayout.setBackground(new ClickHighlightDrawable(context, context.getColor(ValueIds.colorSurface)));
        // The tag carries the position into the click handler, which reads it back as the new
        // selection.
        itemLayout.setTag(position);
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14950, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                previousPosition = selectedPosition;
                selectedPosition = (int) v.getTag();
                PayWaySelectionCallback callback = getSelectionCallback(RaldaDorPayWayAdapter.this);

                // Clicking the row that is already chosen sends no refresh. For example, moving
                // from row 0 to row 2 sends {"0": false} to row 0 and {"2": true} to row 2.
                if (previousPosition != selectedPosition) {
                    notifyItemRangeChanged(previousPosition, 1, buildCheckedPayload(previousPosition, false));
                    notifyItemRangeChanged(selectedPosition, 1, buildCheckedPayload(selectedPosition, true));
                }

                AccessibilityUtils.announceDelayed(itemLayout, "已选中");
            }
        });

        ImageView icon = (ImageView) holder.findView(PayResourceIds.payWayIcon);
        TextView title = (TextView) holder.findView(PayResourceIds.payWayName);

        DeviceInfo.setNightMode(title, DeviceInfo.featureFlagB);
        WalletRadioButton radioButton = (WalletRadioButton) holder.findView(PayResourceIds.payWayRadio);
        title.setTextColor(ContextCompat.getColor(context, ValueIds.colorPrimaryText));
        radioButton.setRadioBackgroundAndFrameColor(ContextCompat.getColor(context, ValueIds.colorTrack), ContextCompat.getColor(context, ValueIds.colorInputStroke));

        int iconResId = payWayBean.getDefaultIconResId();
        // A zero id falls back to the default pay-way icon. That id serves both as the placeholder
        // and as the fallback shown when the URL is null.
        if (iconResId == 0) {
            iconResId = PayDrawableIds.defaultPayWayIcon;
        }
        if (ActivityUtils.isContextAlive(context)) {
            Glide.with(context).load(payWayBean.getIconUrl())
                    .fallback(iconResId)
                    .placeholder(iconResId).into(icon);
        }

        title.setText(payWayBean.getPaymentWayName());

        if (selectedPosition == position) {
            // A row that has just become the choice is checked 50ms later by the posted task. A
            // row that was already chosen is checked at once.
            if (selectedPosition != previousPosition) {
                ThreadUtils.postDelayed(() -> checkButton(radioButton), 50L);
            } else {
                radioButton.setChecked(true);
            }
        } else {
            radioButton.setChecked(false);
        }
        AccessibilityUtils.setRadioButtonDescription(itemLayout, title.getText().toString(), radioButton);
    }

    //==============================================
    //===================部分刷新事件================
    //==============================================
    @Override
    public void bindItemWithPayloads(SuperViewHolder holder, int position, List<Object> payloads) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position), payloads}, this, changeQuickRedirect, false, 14946, new Class[]{SuperViewHolder.class, Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first payload is read, and only a key equal to this row's position changes its
        // radio button. A payload meant for another row is ignored here.
        if (!CollectionUtils2.isEmpty(payloads)) {
            Bundle bundle = (Bundle) payloads.get(0);
            for (String key : bundle.keySet()) {
                if (String.valueOf(position).equals(key)) {
                    WalletRadioButton button = (WalletRadioButton) holder.findView(PayResourceIds.payWayRadio);
                    button.setChecked(bundle.getBoolean(key));
                }
            }
        } else {
            onBindItem(holder, position);
        }
    }

    /**
     * Builds the payload for one row: a single boolean stored under the row position as a string.
     */
    private Bundle buildCheckedPayload(int position, boolean isChecked) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14948, new Class[]{Integer.TYPE, Boolean.TYPE}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(String.valueOf(position), isChecked);
        return bundle;
    }


    /**
     * Run by the delayed task posted in onBindItem, and it only checks the given button.
     */
    private static void checkButton(WalletRadioButton radioButton) {
        if (PatchProxy.proxy(new Object[]{radioButton}, null, changeQuickRedirect, true, 14949, new Class[]{WalletRadioButton.class}, Void.TYPE).isSupported) {
            return;
        }
        radioButton.setChecked(true);
    }

    @Override
    public void replaceItems(Collection<PayWayBean> toReplace) {
        if (PatchProxy.proxy(new Object[]{toReplace}, this, changeQuickRedirect, false, 14943, new Class[]{Collection.class}, Void.TYPE).isSupported) {
            return;
        }
        super.replaceItems(toReplace);

        // Null or empty input leaves both positions unchanged. Otherwise the first recommended
        // non-null bean becomes the choice. If none is recommended, a choice kept from an earlier
        // call stays, and only -1 becomes 0.
        if (toReplace != null && toReplace.size() > 0) {
            int index = 0;
            for (PayWayBean bean : toReplace) {
                if (bean != null && bean.isRecommend()) {
                    selectedPosition = index;
                    break;
                }
                index++;
            }
            if (selectedPosition == -1) {
                selectedPosition = 0;
            }
            // With both positions equal, the first bind after a reload checks the chosen row at
            // once rather than through the delayed task.
            previousPosition = selectedPosition;
        }
    }


    /**
     * Returns null for an unset list or an out-of-range position. So onBindItem skips such rows,
     * and getSelectedPayWay yields null while nothing is chosen.
     */
    public PayWayBean getPayWayAt(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 14944, new Class[]{Integer.TYPE}, PayWayBean.class);
        if (result.isSupported) {
            return (PayWayBean) result.result;
        }
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public PayWayBean getSelectedPayWay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14945, new Class[0], PayWayBean.class);
        if (result.isSupported) {
            return (PayWayBean) result.result;
        }
        return getPayWayAt(selectedPosition);
    }

    // 未设置选择回调
    static PayWaySelectionCallback getSelectionCallback(RaldaDorPayWayAdapter adapter) {
        return null;
    }


    public interface PayWaySelectionCallback {
    }
}
