/*
 * Snapshot of one payment taken from a TransactionRequest, plus a display label and hint that are
 * set separately.
 */
package app.expiry;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.TimeUtils;
import com.vivo.wallet.pay.bean.response.PayWay;
import com.vivo.wallet.resources.bean.PayType;

import app.pay.nfc.TransactionRequest;

public class PayItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String label;
    public String hint;

    public PayType walletPayType;
    public PayWay payWay;
    public String timestamp;
    public String payAmount;

    public String authType;


    /**
     * A null order gives an item with every field null rather than throwing. Otherwise the
     * timestamp is taken at build time as text from TimeUtils, not from the order.
     */
    public static PayItem fromOrder(TransactionRequest order) {
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{order}, null, changeQuickRedirect, true, 6857, new Class[]{TransactionRequest.class}, PayItem.class);
        if (proxy2.isSupported) {
            return (PayItem) proxy2.result;
        }
        PayItem item = new PayItem();
        if (order == null) {
            return item;
        }
        item.authType = order.resolveAuthType();
        item.payAmount = order.getPayAmount();
        item.timestamp = TimeUtils.getCurrentTimeMillisText();
        item.walletPayType = order.getWalletPayType();
        item.payWay = order.getPayWay();
        return item;
    }

    /**
     * fromOrder never touches label or hint, so both stay null until this is called.
     */
    public void setLabelAndHint(String label, String hint) {
        this.label = label;
        this.hint = hint;
    }

    public void setPayWay(PayWay payWay) {
        this.payWay = payWay;
    }

}
