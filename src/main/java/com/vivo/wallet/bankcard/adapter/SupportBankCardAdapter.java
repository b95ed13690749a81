/*
 * Shows a sectioned bank list in a RecyclerView whose rows are SupportBankCard items, each
 * carrying its own view type: 0 card row, 1 section title, 2 status row, 3 bottom button.
 * createItemViewHolder picks a layout by that type, and onBindItem fills each kind, sending taps
 * on card rows, the button and a lone status row to one OnCardClickListener. setCardsWithKeyword
 * loads the list and stores the search text that highlightBankName colours inside each name;
 * appendCards extends the list, clearCards empties it, and both drop the keyword. replaceItems
 * recomputes singleItemMode, which turns a lone status row into a tappable one. reportBankCards
 * sends each card row's name with its rank among card rows.
 */
package com.vivo.wallet.bankcard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.torviria.widget.vclickdrawable.ClickHighlightDrawable;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.bankcard.bean.SupportBankCard;
import com.vivo.wallet.bankcard.utils.BankcardReportUtils;
import com.vivo.wallet.base.component.adapter.ListBaseAdapter;
import com.vivo.wallet.base.component.adapter.SuperViewHolder;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.utils.CollectionUtils2;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.utils.ViewStyleUtils;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import resources.ColorResourceIds;
import resources.DrawableResourceIds;
import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

public class SupportBankCardAdapter extends ListBaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "SupportBankCardAdapter";

    private final LayoutInflater inflater;

    private final Context context;

    /**
     * One CircleCrop is shared by every logo load, so each bind crops its logo to a circle without
     * making a new transformation.
     */
    private final CircleCrop transformation = new CircleCrop();

    /**
     * True only when replaceItems leaves exactly one non-null item of view type 2; it is set
     * nowhere else, so setCardsWithKeyword, appendCards and clearCards leave it as it was.
     */
    private boolean singleItemMode = false;
    /**
     * Single receiver for every row tap; while it is null, taps do nothing.
     */
    private OnCardClickListener listener;

    /**
     * Text to colour inside bank names; null or empty shows the names plain.
     */
    private String keyword;

    public SupportBankCardAdapter(Context context) {
        super(context);
        this.context = context;

        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public SuperViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // When PatchProxy reports the call as handled, its result is returned and the rest is
        // skipped; most methods here start with the same check.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect,
                false, 53, new Class[]{ViewGroup.class, int.class}, SuperViewHolder.class);
        if (proxy.isSupported) {
            return (SuperViewHolder) proxy.result;
        }

        // Type 0, and any type not named below, uses the card row layout; for example type 2 gives
        // the status layout and type 5 the card layout.
        int layout = ResourceIds.supportBankCardItem;

        if (viewType == 2) {
            layout = ResourceIds.supportBankStatusItem;
        } else if (viewType == 3) {
            layout = ResourceIds.supportBankButtonItem;
        } else if (viewType == 1) {
            layout = ResourceIds.supportBankTitleItem;
        }

        View view = inflater.inflate(layout, parent, false);

        return new SuperViewHolder(view);
    }

    @Override
    public int getItemLayoutId() {
        // No single layout id is given; createItemViewHolder picks one per view type.
        return 0;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 52,
                new Class[]{}, int.class);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }

        // A null items list counts as empty rather than throwing.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public void replaceItems(Collection items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 50, new Class[]{Collection.class},
                Void.TYPE).isSupported) {
            return;
        }
        // singleItemMode is worked out only after the base class has replaced the items, because
        // it reads this.items.
        super.replaceItems(items);

        // Example: a list holding just one status item gives true; a status item plus a card, or
        // just one card, gives false.
        singleItemMode = !CollectionUtils2.isEmpty(this.items) && this.items.size() == 1
                && this.items.get(0) != null && ((SupportBankCard) this.items.get(0)).getMViewType() == 2;
    }

    private void updateDivider(SuperViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 55,
                new Class[]{SuperViewHolder.class, int.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The divider is shown by default on every bind, so a recycled holder cannot keep a
        // divider hidden for an earlier row.
        final WalletDivider divider = (WalletDivider) holder.findView(ViewResourceIds.divider);
        divider.updateDividerHeight();
        divider.setVisibility(View.VISIBLE);

        // With 6 rows, row 4 loses its divider when row 5 is the bottom button.
        if (position == getItemCount() - 2
                && getItemViewType(position + 1) == 3) {
            divider.setVisibility(View.GONE);
        }
        // position < count - 1 keeps the lookahead inside the list, so the last row never reads
        // past the end; a row followed by a section title also draws no divider.
        if (position < getItemCount() - 1
                && getItemViewType(position + 1) == 1) {
            divider.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect,
                false, 51, new Class[]{int.class}, int.class);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }

        // The type stored on the item wins; an empty list or a null item falls back to the base
        // class type.
        if (!CollectionUtils2.isEmpty(this.items)) {
            final SupportBankCard cardData = (SupportBankCard) this.items.get(position);

            if (cardData != null) {
                return cardData.getMViewType();
            }
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindItem(SuperViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 54,
                new Class[]{SuperViewHolder.class, int.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (CollectionUtils2.isEmpty(this.getItems())) {
            return;
        }

        // The cast means every item must be a SupportBankCard; null entries are logged and skipped
        // just below.
        final SupportBankCard bankCard = (SupportBankCard) this.getItems().get(position);

        if (bankCard == null) {
            LogUtils2.log(TAG, "onBindViewHolder null data, position= " + position);
            return;
        }

        if (getItemViewType(position) == 0) {//银行卡列表Item
            final ImageView logoIV = (ImageView) holder.findView(ViewResourceIds.logoId);
            final TextView nameIV = (TextView) holder.findView(ViewResourceIds.nameId);
            final ImageView arrowIV = (ImageView) holder.findView(ViewResourceIds.arrowId);

            // The arrow follows getMShowArrow, and its drawable is set again further down when the
            // arrow is shown.
            arrowIV.setVisibility(bankCard.getMShowArrow() ? View.VISIBLE : View.GONE);
            if (bankCard.getMShowArrow()) {
                ViewStyleUtils.setDefaultIcon(arrowIV);
            }

            // Glide loads the logo URL into logoIV with no fade-in and crops it through the shared
            // CircleCrop.
            RequestBuilder builder = (RequestBuilder) Glide.with(logoIV).load(bankCard.getMListLogoUrl()).dontAnimate();
            builder = (RequestBuilder) builder.transform(transformation);
            builder.into(logoIV);
            highlightBankName(bankCard, nameIV);

            // A fresh ClickHighlightDrawable on each bind gives the row its pressed colour.
            holder.itemView.setBackground(new ClickHighlightDrawable(context,
                    context.getColor(ColorResourceIds.itemClickColor)));

            // listener is read at click time, so a listener set after binding still gets the tap;
            // position is the one captured when this row was bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this,
                            changeQuickRedirect, false, 62, new Class[]{View.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    if (listener != null) {
                        listener.onCardClick(bankCard, position);
                    }
                }
            });
            nameIV.setTextColor(ContextCompat.getColor(context, ColorResourceIds.bankNameColor));

            if (bankCard.getMShowArrow()) {
                arrowIV.setImageDrawable(ContextCompat.getDrawable(context, DrawableResourceIds.arrowIcon));
            }
            // The divider is settled last because it depends on the type of the next row.
            updateDivider(holder, position);
        } else if (getItemViewType(position) == 1) {//银行卡列表标题
            final TextView title = (TextView) holder.findView(ViewResourceIds.titleLabelId);
            final WalletDivider titleDivider = (WalletDivider) holder.findView(ViewResourceIds.labelDividerId);

            final String label = bankCard.getMContentLabel();

            // A null or empty label hides both the title and its divider and logs the position.
            if (!TextUtils.isEmpty(label)) {
                title.setVisibility(View.VISIBLE);
                title.setText(label);

                char initial = label.charAt(0);

                // A cased letter gives a 15sp title with a divider; anything else gives 13sp and
                // no divider. For example "A" takes the first style, while "热门" or "1" take the
                // second, since CJK characters and digits are neither upper nor lower case.
                if (Character.isUpperCase(initial) || Character.isLowerCase(initial)) {
                    titleDivider.setVisibility(View.VISIBLE);
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                } else {
                    titleDivider.setVisibility(View.GONE);
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                }
            } else {
                title.setVisibility(View.GONE);
                titleDivider.setVisibility(View.GONE);
                LogUtils2.log(TAG, "bank title item null label, pos = " + position);
            }

        } else if (getItemViewType(position) == 3) {// 底部按钮
            final WalletButton buttonItem = (WalletButton) holder.findView(ViewResourceIds.buttonId);
            // The button reports the bound item and its position to the same listener as card rows
            // do.
            buttonItem.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this,
                            changeQuickRedirect, false, 63, new Class[]{View.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    if (listener != null) {
                        listener.onCardClick(bankCard, position);
                    }
                }
            });

            TextView button = buttonItem.getButtonTextView();
            int color = ContextCompat.getColor(context, ColorResourceIds.buttonTextColor);
            button.setTextColor(color);
        } else if (getItemViewType(position) == 2) {// 特殊状态显示样式
            // The bottom view shows only in singleItemMode.
            holder.findView(ViewResourceIds.bottomViewId).setVisibility(singleItemMode ? View.VISIBLE : View.GONE);

            if (singleItemMode) {
                ViewStyleUtils.setDefaultIcon(holder.findView(ViewResourceIds.bottomViewId));
            }

            final WalletDivider divider = (WalletDivider) holder.findView(ViewResourceIds.dividerId);
            divider.updateDividerHeight();

            // In singleItemMode the lone status row becomes tappable with a highlight and no
            // divider; otherwise its background is removed and it is made not clickable, since the
            // same holder may earlier have been bound in single-item mode.
            if (singleItemMode) {
                holder.itemView.setBackground(new ClickHighlightDrawable(context,
                        ContextCompat.getColor(context, ColorResourceIds.itemClickColor)));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this,
                                changeQuickRedirect, false, 64, new Class[]{View.class},
                                Void.TYPE).isSupported) {
                            return;
                        }
                        if (listener != null) {
                            listener.onCardClick(bankCard, position);
                        }
                    }
                });
                divider.setVisibility(View.GONE);
            } else {
                holder.itemView.setBackground(null);
                holder.itemView.setClickable(false);
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Colours the first match of keyword inside the bank name, and the text before and after it in
     * the default colour. Example: name "Xyz Bank" and keyword "Bank" give startIndex 4 and length
     * 4, so 0 to 4 is default, 4 to 8 is highlighted and 8 to 8 is an empty default span.
     */
    private void highlightBankName(SupportBankCard bankCard, TextView nameIV) {
        if (PatchProxy.proxy(new Object[]{bankCard, nameIV}, this,
                changeQuickRedirect, false, 56, new Class[]{SupportBankCard.class, TextView.class},
                Void.TYPE).isSupported) {
            return;
        }
        final String bankName = bankCard.getMBankName();

        if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(bankName)) {
            // Any exception while the spans are built is logged and not thrown on.
            try {
                final int startIndex = bankName.indexOf(keyword);

                // indexOf is case-sensitive, so a keyword that differs only in case shows the name
                // plain.
                if (startIndex < 0) {
                    nameIV.setText(bankName);
                } else {
                    final SpannableStringBuilder sb = new SpannableStringBuilder(bankName);
                    final int length = keyword.length();
                    final int nameLength = bankName.length();

                    sb.setSpan(new ForegroundColorSpan(context.getColor(ColorResourceIds.nameDefaultColor)),
                            0, startIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    sb.setSpan(new ForegroundColorSpan(context.getColor(ColorResourceIds.nameHighlightColor)),
                            startIndex, startIndex + length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    sb.setSpan(new ForegroundColorSpan(context.getColor(ColorResourceIds.nameDefaultColor)),
                            startIndex + length, nameLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    nameIV.setText(sb);
                }
            } catch (Exception e) {
                LogUtils2.log(TAG, e.getMessage());
            }
        } else {
            nameIV.setText(bankName);
        }
    }

    /**
     * Adds cards at the end and clears keyword, so every row bound from here on shows its name
     * without highlighting.
     */
    public void appendCards(@NonNull List<SupportBankCard> newCards) {
        if (PatchProxy.proxy(new Object[]{newCards}, this, changeQuickRedirect, false, 58,
                new Class[]{List.class},
                Void.TYPE).isSupported) {
            return;
        }
        keyword = null;
        // The former last row rebinds, so its divider is recomputed, and the new rows are inserted
        // after it. With 10 old items and 5 new, item 9 is refreshed and items 10 to 14 inserted.
        int oldSize = this.items.size();
        int start = oldSize;
        // With 0 or 1 old items start stays at oldSize, so no old row is refreshed; for example
        // with 1 old item the changed range is 1 to 1, which is empty.
        if (start > 1) {
            start -= 1;
        }
        this.items.addAll(newCards);
        notifyItemRangeChanged(start, oldSize - start);
        // The changed range is announced before the inserted one, and both are given in terms of
        // the list after addAll.
        notifyItemRangeInserted(oldSize, this.items.size() - oldSize);
    }

    public void reportBankCards(int source) {
        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 60,
                new Class[]{int.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Only card rows of type 0 count, and null items are skipped.
        if (CollectionUtils2.isEmpty(this.items)) {
            return;
        }
        final List<SupportBankCard> cardList = new LinkedList<>();

        for (Object obj : this.items) {
            if (obj == null
                    || ((SupportBankCard) obj).getMViewType() != 0) {
                continue;
            }
            cardList.add((SupportBankCard) obj);
        }

        if (cardList.isEmpty()) {
            return;
        }

        // i is the card's rank among card rows, not its adapter position; with title, card, card,
        // the two cards report 0 and 1.
        for (int i = 0; i < cardList.size(); i++) {
            SupportBankCard card = cardList.get(i);
            BankcardReportUtils.reportBankNamePos(source, card.getMBankName(), i);
        }
    }

    public void clearCards() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // The count is taken before the list is cleared, so the removal notice covers every row shown.
        int count = this.getItemCount();
        this.items.clear();
        // The keyword is dropped with the list, so a later appendCards or setCardsWithKeyword does
        // not inherit an old highlight.
        keyword = null;
        this.notifyItemRangeRemoved(0, count);
    }

    public void setOnCardClickListener(OnCardClickListener listener) {
        this.listener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setCardsWithKeyword(@NonNull List<SupportBankCard> cards, String keyword) {
        if (PatchProxy.proxy(new Object[]{cards, keyword}, this, changeQuickRedirect, false,
                57, new Class[]{List.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Items and keyword are replaced together and everything is redrawn, since any name may
        // need new highlighting.
        this.keyword = keyword;
        this.items.clear();
        this.items.addAll(cards);
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, viewType}, this,
                changeQuickRedirect, false, 61, new Class[]{ViewGroup.class, int.class},
                RecyclerView.ViewHolder.class);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }
        // Creation goes through createItemViewHolder, so the layout is chosen by view type.
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Receives taps from card rows, the bottom button and a lone status row, each with the tapped
     * item and its position at bind time.
     */
    public interface OnCardClickListener {
        /**
         * 卡列表点击回调
         *
         * @param data     列表数据
         * @param position 点击索引
         */
        void onCardClick(SupportBankCard data, int position);
    }
}
