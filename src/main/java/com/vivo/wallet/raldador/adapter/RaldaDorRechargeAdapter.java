/*
 * Feeds a RecyclerView of recharge amount rows from a list of PageState items. onCreateViewHolder
 * inflates a row and caches its RaldadorInputView, and onBindViewHolder restyles that row from its
 * item: a collapsed item shows its index formatted as an amount plus a unit, and an expanded item
 * becomes an editable field tied to the SafeKeyboard callback. Selection and highlight are two
 * adapter positions set from outside, and each bind compares the row's position with them to pick
 * its styling. Clicks and typed amounts go to one RechargeActionListener, and typed text is
 * written back into the bound PageState. Many methods first ask PatchProxy and return its result
 * instead of running their own body when it reports the call as supported.
 */
package com.vivo.wallet.raldador.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.SafeKeyboard;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.DrawableIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.resources.utils.LegacyAppUtils;
import com.vivo.wallet.raldador.view.RaldadorInputView;

import app.selection.PageState;

import java.util.List;

/**
 * Adapter for the recharge amount chips. Each row is a RaldadorInputView bound to one PageState; a
 * row whose state is expanded becomes an editable custom-amount field instead of a fixed amount.
 * Selection and highlight are tracked by adapter position.
 */
public class RaldaDorRechargeAdapter extends RecyclerView.Adapter {
    /**
     * Taken from the parent in createHolder and reused by bindHolder for select and deselect, so
     * it is only set once a holder has been created.
     */
    private Context context;
    private List<PageState> items;
    private RechargeActionListener listener;
    private SafeKeyboard callback;
    /**
     * Both positions start at NO_POSITION (-1), which matches no row, so no row is selected or
     * highlighted until a setter runs.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private int highlightPosition = RecyclerView.NO_POSITION;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only resets the two fields and does not notify, so rows keep their old styling until they
     * are bound again.
     */
    public void clearSelection() {
        selectedPosition = RecyclerView.NO_POSITION;
        highlightPosition = RecyclerView.NO_POSITION;
    }

    /**
     * Returns null instead of throwing when the list is unset or the position is out of range,
     * e.g. NO_POSITION (-1) or items.size().
     */
    public PageState getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 14955, new Class[]{Integer.TYPE}, PageState.class);
        if (result.isSupported) {
            return (PageState) result.result;
        }
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    /**
     * With no selection, selectedPosition is -1, so getItem's range check makes this return null.
     */
    public PageState getSelectedItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14956, new Class[0], PageState.class);
        if (result.isSupported) {
            return (PageState) result.result;
        } else {
            return getItem(selectedPosition);
        }
    }

    /**
     * Inflates without attaching (attachToRoot false), because RecyclerView adds the row itself;
     * the ViewHolder constructor then looks up amountInput.
     */
    @NonNull
    public ViewHolder createHolder(@NonNull ViewGroup viewGroup, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 14951, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        context = viewGroup.getContext();
        View itemView = LayoutInflater.from(context).inflate(PayResourceIds2.rechargeItemLayout, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @SuppressLint({"RecyclerView"})
    public void bindHolder(@NonNull final ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 14953, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A recycled row may still carry an animation or selected styling from its previous item,
        // so both are cleared before the new item is applied.
        holder.amountInput.cancelAnimations();
        holder.amountInput.deselect(context, false);

        // Unlike getItem, this does not check the range or a null list; a null entry leaves the
        // row reset but with no amount, click or change listener set.
        final PageState item = items.get(position);
        if (item == null) {
            return;
        }
        if (!item.isExpanded()) {
            // The item's index goes through formatAmountFromFen as a string and the amountUnit
            // resource is appended to form the displayed text.
            String amount = PayUtil.formatAmountFromFen(String.valueOf(item.getIndex())) + BaseLib.getContext().getString(ResourceIds.amountUnit);
            holder.amountInput.setAmount(amount);
        } else {
            // An expanded item shows its label as the current text and hands the SafeKeyboard
            // callback to the input view.
            holder.amountInput.setEditable(true, item.getLabel(), callback);
        }
        // With large fonts, outside debug mode, an expanded row gets a fixed width from a
        // dimension resource while a collapsed row fills its parent; both get a fixed height.
        if (FontSizeUtils.isLargeFont() && !LegacyAppUtils.isDebugMode()) {
            Resources resources = holder.itemView.getContext().getResources();
            ViewGroup.LayoutParams params = holder.amountInput.getLayoutParams();
            params.width = item.isExpanded() ? resources.getDimensionPixelSize(DrawableIds.paddingMedium) : ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = resources.getDimensionPixelSize(DrawableIds.chipSelected);
            holder.amountInput.setLayoutParams(params);
        }
        if (position == selectedPosition) {
            // The flag is true only when the selected row is not also the highlighted one; e.g.
            // selected 2 and highlight 2 passes false, selected 2 and highlight -1 passes true.
            holder.amountInput.select(context, selectedPosition != highlightPosition);
            AccessibilityUtils.sendAccessibilityEventDelayed(holder.amountInput);
        } else {
            // Unselected rows still show the highlight when their position equals
            // highlightPosition.
            holder.amountInput.deselect(context, position == highlightPosition);
        }
        holder.amountInput.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14959, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The position is the one captured at bind time, while selectedPosition is read
                // from the field at click time, so the listener sees the current selection and can
                // update it through the adapter it receives.
                if (RaldaDorRechargeAdapter.this.listener != null) {
                    RaldaDorRechargeAdapter.this.listener.onItemClick(position, selectedPosition, holder.amountInput, RaldaDorRechargeAdapter.this);
                }
            }
        });
        if (item.isExpanded()) {
            // Only expanded rows get a change listener, and it writes straight into the PageState
            // captured for this bind.
            holder.amountInput.setAmountChangeListener(new RaldadorInputView.AmountChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAmountChanged(String amount, View view) {
                    if (PatchProxy.proxy(new Object[]{amount, view}, this, changeQuickRedirect, false, 14960, new Class[]{String.class, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The raw text is stored first, so the label keeps the typed value even when
                    // the parsing below fails.
                    item.setLabel(amount);
                    if (TextUtils.isEmpty(amount)) {
                        // Empty input resets the index to 0 instead of trying to parse it.
                        item.setIndex(0);
                    } else {
                        try {
                            // The result of multiplyByHundred is parsed as a double and cast to
                            // int, dropping any fraction; e.g. a result of "1250.7" stores 1250.
                            item.setIndex((int) Double.parseDouble(PayUtil.multiplyByHundred(amount)));
                        } catch (Exception e) {
                            // On a parse failure the index keeps its previous value, and the
                            // listener below is still told of the new text.
                            LogUtils2.e("RaldaDorRechargeAdapter", e.getMessage());
                        }
                    }
                    if (RaldaDorRechargeAdapter.this.listener != null) {
                        RaldaDorRechargeAdapter.this.listener.onAmountChanged(amount);
                    }
                }
            });
        }
    }

    /**
     * Replaces the list reference and rebinds every row; selection and highlight positions are
     * left as they are.
     */
    public void setItems(List<PageState> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 14952, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(RechargeActionListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the position; rows show it once they are bound again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setCallback(SafeKeyboard callback) {
        this.callback = callback;
    }

    /**
     * Only stores the position; it affects rows at their next bind through the select and deselect
     * flags.
     */
    public void setHighlightPosition(int highlightPosition) {
        this.highlightPosition = highlightPosition;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14954, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return items == null ? 0 : items.size();
    }

    /**
     * Ids are just positions, so an item's id changes whenever the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint({"RecyclerView"})
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 14957, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because onCreateViewHolder only returns this adapter's ViewHolder, via
        // createHolder.
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 14958, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        } else {
            return createHolder(parent, viewType);
        }
    }

    /**
     * Holds the one RaldadorInputView found in the inflated row; amountInput stays null if the
     * lookup finds nothing.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public RaldadorInputView amountInput;

        public ViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        public void findViews(View itemView) {
            if (PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 14961, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (itemView == null) {
                return;
            }
            amountInput = (RaldadorInputView) itemView.findViewById(PayResourceIds.raldadorInputView);
        }
    }

    /**
     * onItemClick receives the clicked position, the selection at click time, the row's input view
     * and this adapter, so the handler can change selection state and refresh rows.
     */
    public interface RechargeActionListener {
        void onAmountChanged(String amount);

        void onItemClick(int position, int selectedPosition, View view, RaldaDorRechargeAdapter adapter);
    }
}
