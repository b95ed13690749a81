/*
 * Binds each bank card in the list to one row. The row's title and subtitle show the card's bank,
 * type and number. A click on the row passes its position to a selection callback. The row's card
 * style depends on whether it is the first row, the last row or one in between. SimpleListAdapter
 * calls bindItemView from getView, which casts the item and passes it to bindCard.
 */
package app.bankcard.list;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.bankcard.bean.BankCard;
import com.vivo.wallet.bankcard.utils.CommonHelpers;
import com.vivo.wallet.bankcard.view.CardVerifyListActivity;
import com.vivo.wallet.base.component.view.vivo.WalletListContent;

import java.util.List;

import app.bankcard.resources.StringResourceIds;
import app.bankcard.resources.ViewResourceIds;

/**
 * Extends the raw SimpleListAdapter, so items arrive as Object; every element of the list must be
 * a BankCard or the cast in bindItemView throws ClassCastException.
 */
public class BankCardAdapter2 extends SimpleListAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Resources resources;
    /**
     * May be null, in which case row clicks do nothing.
     */
    private CardVerifyListActivity.CardSelectCallback listener;

    public BankCardAdapter2(Context context, List<BankCard> resouce, int resId, CardVerifyListActivity.CardSelectCallback listener) {
        super(context, resouce, resId);
        resources = context.getResources();
        this.listener = listener;
    }

    @Override
    public void bindItemView(int position, ViewHolder holder, Object item) {
        // When PatchProxy reports the call as supported, the method returns at once without
        // binding; otherwise the normal body runs. The same guard shape recurs in the other
        // methods here that call PatchProxy.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position), holder, item}, this, changeQuickRedirect, false, 36, new Class[]{Integer.TYPE, ViewHolder.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        bindCard(position, holder, (BankCard) item);
    }

    public void bindCard(final int position, ViewHolder holder, BankCard card) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position), holder, card}, this, changeQuickRedirect, false, 35, new Class[]{Integer.TYPE, ViewHolder.class, BankCard.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isFirst = false;
        boolean isLast = false;
        WalletListContent lc = (WalletListContent) holder.findView(ViewResourceIds.listContent);
        // A new listener is set on every bind and replaces the one from the row's earlier binding,
        // so a recycled row reports the position it is bound to now.
        lc.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onCardSelected(position);
                }
            }
        });
        // For a bank name "X" and a type name "Y", the title reads "X(Y)".
        lc.setTitle(card.getBankName() + "(" + CommonHelpers.getCardTypeName(this.context, card.getCardType()) + ")");
        lc.setSubtitle(resources.getString(StringResourceIds.cardNumberPrefix) + card.getCardNo());


        // Ties resolve toward first. In a one-item list, position 0 is also the last position, and
        // the chain below gives it style 2. For three cards, positions 0, 1 and 2 get styles 2, 4
        // and 3.
        if (position == 0) {
            isFirst = true;
        }

        if (position == this.getCount() - 1) {
            isLast = true;
        }

        if(isFirst){
            lc.setCardStyle(2);
        } else if(isLast){
            lc.setCardStyle(3);
        } else{
            lc.setCardStyle(4);
        }
    }
}
