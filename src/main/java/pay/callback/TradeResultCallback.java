/*
 * Callback contract that delivers a trade result as a NotifyData object.
 */
package pay.callback;

import app.expiry.NotifyData;

public interface TradeResultCallback {
    public void onTradeResult(NotifyData data);
}
