/*
 * Feeds a pager, backed by a RecyclerView adapter, with one page per BankCardOption, each holding
 * a tip text and up to four QueryGuideView steps. onCreateViewHolder hands off to
 * onCreateCardNumberViewHolder, which inflates a layout that fills its parent. bind casts its data
 * to BankCardOption and passes it to bindCardNumber, which fills the guide views from the option's
 * parallel indices and positions arrays. Each method that takes arguments asks PatchProxy first;
 * when it reports isSupported, its result replaces the method's own work.
 */
package com.vivo.wallet.bankcard.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.bankcard.bean.BankCardOption;
import com.vivo.wallet.bankcard.widget.QueryGuideView;

import java.util.ArrayList;

import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

public class QueryCardNumberPagerAdapter extends BasicAdapter {
    /**
     * Passed to the PatchProxy calls of this class only; the holder declares its own field of the
     * same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public QueryCardNumberViewHolder onCreateCardNumberViewHolder(@NonNull ViewGroup parent, int viewType) {
        // If PatchProxy reports the call as handled, its holder is returned and no view is
        // inflated.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect,
                false, 41, new Class[]{ViewGroup.class, int.class}, QueryCardNumberViewHolder.class);
        if (proxy.isSupported) {
            return (QueryCardNumberViewHolder) proxy.result;
        }
        // attachToRoot is false because the RecyclerView attaches the view itself; parent is still
        // passed so the layout's root params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.bankCardItemLayoutQueryCardNumber, parent, false);
        // -1 is MATCH_PARENT, so the page fills the pager in width and height and replaces the
        // inflated params.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return new QueryCardNumberViewHolder(view);
    }

    /**
     * The list is cleared first so only the given options remain, in their given order; addAll
     * throws if options is null.
     */
    public QueryCardNumberPagerAdapter(ArrayList<BankCardOption> options) {
        this.items.clear();
        this.items.addAll(options);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect,
                false, 42, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }
        // Every view type gets the same holder; viewType is passed on but picks no layout.
        return onCreateCardNumberViewHolder(parent, viewType);
    }

    public static final class QueryCardNumberViewHolder extends BasicViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final TextView titleView;
        private final QueryGuideView firstGuideView;
        private final QueryGuideView secondGuideView;
        private final QueryGuideView thirdGuideView;
        private final QueryGuideView fourthGuideView;

        /**
         * The tip text and the four guide views are found once here, so binding only sets their
         * values.
         */
        public QueryCardNumberViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(ViewResourceIds.tipText);

            firstGuideView = itemView.findViewById(ViewResourceIds.firstGuideView);
            secondGuideView = itemView.findViewById(ViewResourceIds.secondGuideView);
            thirdGuideView = itemView.findViewById(ViewResourceIds.thirdGuideView);
            fourthGuideView = itemView.findViewById(ViewResourceIds.fourthGuideView);
        }

        @Override
        public void bind(Object bindData, int position, int viewType) {
            if (PatchProxy.proxy(new Object[]{bindData, position, viewType}, this,
                    changeQuickRedirect, false, 44, new Class[]{Object.class, int.class, int.class},
                    Void.TYPE).isSupported) {
                return;
            }
            // The cast is unchecked, so every item must be a BankCardOption or this throws
            // ClassCastException.
            bindCardNumber((BankCardOption) bindData, position, viewType);
        }

        public void bindCardNumber(BankCardOption cardOption, int position, int viewType) {
            if (PatchProxy.proxy(new Object[]{cardOption, position, viewType}, this,
                    changeQuickRedirect, false, 43, new Class[]{BankCardOption.class, int.class, int.class},
                    Void.TYPE).isSupported) {
                return;
            }
            super.bind(cardOption, position, viewType);

            // The tip shows only for a selected option, but its text is set either way, so it is
            // already filled when the option becomes selected.
            titleView.setVisibility(cardOption.selected ? View.VISIBLE : View.GONE);
            titleView.setText(cardOption.code);

            // Slot k of indices and slot k of positions both feed guide view k; the first three
            // slots are read without a check, so both arrays need at least three entries.
            final int[] indices = cardOption.indices;
            final int[] positions = cardOption.positions;

            firstGuideView.setTextLabel(indices[0]);
            firstGuideView.setDrawableLabel(positions[0]);

            secondGuideView.setTextLabel(indices[1]);
            secondGuideView.setDrawableLabel(positions[1]);

            thirdGuideView.setTextLabel(indices[2]);
            thirdGuideView.setDrawableLabel(positions[2]);

            // Only the length of indices decides the fourth step: with three entries it is hidden,
            // and with four or more it shows slot 3, with any later entries ignored; positions
            // then needs a fourth entry as well.
            if (indices.length < 4) {
                fourthGuideView.setVisibility(View.GONE);
            } else {
                fourthGuideView.setVisibility(View.VISIBLE);
                fourthGuideView.setTextLabel(indices[3]);
                fourthGuideView.setDrawableLabel(positions[3]);
            }
        }
    }
}
