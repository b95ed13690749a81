/*
 * Shows a list of bank cards in a RecyclerView, followed by one add-card button row. getItemCount
 * reserves one slot past the last card, getItemViewType marks that slot as type 2, and
 * createItemViewHolder inflates the layout that matches each type. onBindItem then fills card rows
 * from FastBankCard data or wires up the button. Tapping a card opens the card detail screen with
 * its account number; tapping the button routes to the bind-card screen carrying the value stored
 * through setHasBindBankCard. Every overridden method except getItemLayoutId first hands the call
 * to PatchProxy and returns early when that call reports itself as supported.
 */
package com.vivo.wallet.bankcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.bankcard.bean.FastBankCard;
import com.vivo.wallet.bankcard.utils.BankCardFilterUtils;
import com.vivo.wallet.bankcard.utils.BankcardReportUtils;
import com.vivo.wallet.bankcard.view.MoreBankCardInfoActivity;
import com.vivo.wallet.bankcard.widget.CardNoTextView;
import com.vivo.wallet.base.component.adapter.ListBaseAdapter;
import com.vivo.wallet.base.component.adapter.SuperViewHolder;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.resources.utils.WG2CornerUtil;
import com.vivo.wallet.resources.utils.WalletUtils;

import resources.ColorResourceIds;
import resources.DrawableResourceIds;
import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.StringResourceIds;
import app.bankcard.resources.ViewResourceIds;

import animation5.ViewPressUtils;

public class BankCardAdapter extends ListBaseAdapter {
    /**
     * Static hook that every PatchProxy.proxy call in this class receives.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Forwarded to the bind-card route; it stays null until setHasBindBankCard is called.
     */
    private String hasBindBankCard;

    public BankCardAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemLayoutId() {
        return 0;
    }

    @Override
    public void onBindItem(final SuperViewHolder holder, int position) {
        // A supported proxy call replaces the whole bind, so nothing below runs.
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 11, new Class[]{SuperViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no cards there is no card to bind; the add-card button row, position 0 of a
        // one-item list, is still bound below.
        if ((getItems() == null || getItems().size() == 0) && getItemViewType(position) != 2) {
            return;
        }
        // Card rows: every view lookup below assumes the holder was inflated from the card item
        // layout, which createItemViewHolder chooses for any type other than 2.
        if (getItemViewType(position) == 1) {
            final FastBankCard card = (FastBankCard)getItems().get(position);
            RelativeLayout cardLayout = (RelativeLayout)holder.findView(ViewResourceIds.cardLayout);
            ViewPressUtils.setPressEffect(cardLayout, 1, 0.6f, 1.0f);
            ImageView bankLogo = (ImageView)holder.findView(ViewResourceIds.bankLogo);
            DeviceInfo.setNightMode(bankLogo, DeviceInfo.nightModeType);
            TextView bankNameView = (TextView)holder.findView(ViewResourceIds.bankNameView);
            TextView cardTypeView = (TextView)holder.findView(ViewResourceIds.cardTypeView);
            CardNoTextView cardNoView = (CardNoTextView)holder.findView(ViewResourceIds.cardNoView);
            ImageView watermarkView = (ImageView)holder.findView(ViewResourceIds.watermarkView);
            // Glide shows the placeholder logo while loading and also when logoUrl is null; the
            // watermark has no placeholder, so it stays empty until its image arrives.
            Glide.with(this.context).load(card.logoUrl).fallback(DrawableResourceIds.bankLogoPlaceholder).placeholder(DrawableResourceIds.bankLogoPlaceholder).into(bankLogo);
            Glide.with(this.context).load(card.watermarkUrl).into(watermarkView);
            bankNameView.setText(card.bankName);
            // cardType is a string code: "5" selects the debit label and "10" the credit label;
            // any other value leaves the text view as it is.
            if ("5".equals(card.cardType)) {
                cardTypeView.setText(this.context.getResources().getString(StringResourceIds.debitCardLabel));
            } else if ("10".equals(card.cardType)) {
                cardTypeView.setText(this.context.getResources().getString(StringResourceIds.creditCardLabel));
            }
            cardNoView.setText(card.cardNo);
            // Large system fonts get a taller card (150dp) with adjusted logo and card-number
            // margins; the instanceof checks apply a margin only when the view really sits in a
            // RelativeLayout.
            if (FontSizeUtils.isLargeFont()) {
                ViewGroup.LayoutParams layoutParams = cardLayout.getLayoutParams();
                layoutParams.height = WalletUtils.dpToPx(this.context, 150.0f);
                cardLayout.setLayoutParams(layoutParams);
                ViewGroup.LayoutParams bankLogoLayoutParams = bankLogo.getLayoutParams();
                if (bankLogoLayoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams)bankLogoLayoutParams).topMargin = WalletUtils.dpToPx(this.context, 36.0f);
                    bankLogo.setLayoutParams(bankLogoLayoutParams);
                }
                ViewGroup.LayoutParams cardNoParams = cardNoView.getLayoutParams();
                if (cardNoParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams)cardNoParams).rightMargin = WalletUtils.dpToPx(this.context, 22.0f);
                    ((RelativeLayout.LayoutParams)cardNoParams).bottomMargin = WalletUtils.dpToPx(this.context, 4.0f);
                    cardNoView.setLayoutParams(cardNoParams);
                }
            }
            // The card background is built from the card's list colour, then the item view gets
            // the default rounded outline.
            holder.itemView.setBackground(BankCardFilterUtils.getBankIconDrawable(card.cardListColor, this.context.getApplicationContext()));
            WG2CornerUtil.setViewsOutlineDefaultRadius(holder.itemView);
            // The listener captures this row's card, so a tap opens the details for that card even
            // after the list scrolls.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    String cardAcctNo = card.cardAcctNo;
                    MoreBankCardInfoActivity.start(BankCardAdapter.this.context, cardAcctNo);
                    // Reports the tap, then submits the card's toString() text with the card info
                    // title string.
                    BankcardReportUtils.reportCardButtonClick(card.cardAcctNo, "", "2", "11");
                    BankcardReportUtils.reportCardInfoSubmit(card.toString(), card.cardAcctNo, "", "2", BankCardAdapter.this.context.getString(StringResourceIds.cardInfoTitle));
                }
            });
            return;
        }
        // Button row; it is reached even when the card list is empty, because the early return
        // above lets type 2 through.
        if (getItemViewType(position) == 2) {
            WalletButton bindButton = (WalletButton)holder.findView(ViewResourceIds.bindButton);
            DeviceInfo.setNightMode(bindButton, DeviceInfo.nightModeType);
            bindButton.setTextColor(ContextCompat.getColor(this.context, ColorResourceIds.bindButtonTextColor));
            bindButton.setFillColor(ContextCompat.getColor(this.context, ColorResourceIds.bindButtonFillColor));
            bindButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Opens the bind-card screen through ARouter with source key 1, the stored
                    // hasBindBankCard value and the external pay-SDK scene flag, then reports the
                    // click.
                    ARouter.getInstance().build("/bankcard/bindcard_activity").withInt("BindCardSourceKey", 1).withString("has_bind_bank_card", BankCardAdapter.this.hasBindBankCard).withString("scene_external_use_pay_sdk", "1").navigation(BankCardAdapter.this.context);
                    BankcardReportUtils.reportCardButtonClick("", "", "2", "14");
                }
            });
        }
    }

    @Override
    public SuperViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 10, new Class[]{ViewGroup.class, Integer.TYPE}, SuperViewHolder.class);
        if (proxy.isSupported) {
            return (SuperViewHolder)proxy.result;
        }
        // View type 2 inflates the bind-button layout; every other type inflates the card layout,
        // which is what onBindItem's type-1 branch expects.
        return new SuperViewHolder(this.inflater.inflate(viewType == 2 ? ResourceIds.bindCardButtonLayout : ResourceIds.bankCardItemLayout, parent, false));
    }

    /**
     * Should be called before the add-card button is tapped, because the click handler reads the
     * field at tap time.
     */
    public void setHasBindBankCard(String hasBindBankCard) {
        this.hasBindBankCard = hasBindBankCard;
    }

    // One extra item for the add-card button.
    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer)proxy.result).intValue();
        }
        return super.getItemCount() + 1;
    }

    // Type 2 is the add-card button after the last card, type 1 a bank card.
    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer)proxy.result).intValue();
        }
        // Only the position right after the last card is type 2; with a null or empty list the
        // lone button row at position 0 is type 2.
        if (position != (getItems() == null ? 0 : getItems().size())) {
            return 1;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 12, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder)proxy.result;
        }
        // Routes RecyclerView's holder creation through createItemViewHolder, so the same
        // type-to-layout choice applies.
        return createItemViewHolder(parent, viewType);
    }
}
