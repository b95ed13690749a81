/*
 * Keeps a list of payment types together with a position into it, so getPayType can hand back the
 * entry at that position.
 */
package app.pay.model2;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.bean.PayType;

import java.util.List;

public class PayTypeList {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<PayType> payTypes;
    private int position;

    public PayTypeList(List<PayType> list, int i) {
        this.payTypes = list;
        this.position = i;
    }

    /**
     * Returns the type at position; a null list or an out-of-range position throws inside the try,
     * which is logged and turned into null, e.g. position 3 on a three-item list gives null.
     */
    public PayType getPayType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6868, new Class[0], PayType.class);
        if (proxy.isSupported) {
            return (PayType) proxy.result;
        }
        try {
            return this.payTypes.get(this.position);
        } catch (Exception e) {
            LogUtils2.e("RmbSubWalletFragmentJumpData", "getPayType error " + e.getMessage());
            return null;
        }
    }

    public List<PayType> getPayTypes() {
        return this.payTypes;
    }

    public int getPosition() {
        return this.position;
    }
}
