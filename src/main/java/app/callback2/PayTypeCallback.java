/*
 * Single-method callback that hands one chosen PayType to its implementer.
 */
package app.callback2;

import com.vivo.wallet.resources.bean.PayType;

public interface PayTypeCallback {
    void onPayTypeSelected(PayType payType);
}
